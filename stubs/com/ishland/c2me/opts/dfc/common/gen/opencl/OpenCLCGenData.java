// Stand-in for C2ME (world generation mod), written for this project; not that program's code.
package com.ishland.c2me.opts.dfc.common.gen.opencl;
import java.util.LinkedHashMap;
import java.util.Map;
public final class OpenCLCGenData {
    public static final Registry REGISTRY = new Registry();
    private OpenCLCGenData() {}
    public static final class Registry {
        public final Map<Class<?>, OpenCLCEmitter<?>> exact = new LinkedHashMap<>();
        public <T> void registerExactMatch(Class<T> type, OpenCLCEmitter<? super T> emitter) {
            exact.put(type, emitter);
        }
    }
}
