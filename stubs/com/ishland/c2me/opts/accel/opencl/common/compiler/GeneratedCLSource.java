// Stand-in for C2ME (world generation mod), written for this project; not that program's code.
package com.ishland.c2me.opts.accel.opencl.common.compiler;
import java.nio.file.Path;
import java.util.Map;
public record GeneratedCLSource(int getOrdinal, String getGeneratedSource, byte[] getConstData, long[] getGlobalDynamicDataOffsets,
        Object getFlatCachePrefills, Object getCache2dPrefills, Object getInterpolatorPrefills, Map<String, String> getDefines,
        Object getBiomeMappings, Path getDumpedPath) {
}
