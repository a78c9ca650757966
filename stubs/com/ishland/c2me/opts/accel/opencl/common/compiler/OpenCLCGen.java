// Stand-in for C2ME (world generation mod), written for this project; not that program's code.
package com.ishland.c2me.opts.accel.opencl.common.compiler;
public class OpenCLCGen {
}
