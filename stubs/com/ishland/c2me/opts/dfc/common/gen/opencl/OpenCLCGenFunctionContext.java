// Stand-in for C2ME (world generation mod), written for this project; not that program's code.
package com.ishland.c2me.opts.dfc.common.gen.opencl;
public class OpenCLCGenFunctionContext {
    private final OpenCLCGenContext globalContext;
    public OpenCLCGenFunctionContext(OpenCLCGenContext globalContext) {
        this.globalContext = globalContext;
    }
    public OpenCLCGenContext getGlobalContext() {
        return globalContext;
    }
}
