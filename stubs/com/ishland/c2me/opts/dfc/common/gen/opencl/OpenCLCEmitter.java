// Stand-in for C2ME (world generation mod), written for this project; not that program's code.
package com.ishland.c2me.opts.dfc.common.gen.opencl;
public interface OpenCLCEmitter<T> {
    String emit(T node, OpenCLCGenFunctionContext context, String storeTo);
}
