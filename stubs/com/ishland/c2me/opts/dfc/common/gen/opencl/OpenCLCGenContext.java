// Stand-in for C2ME (world generation mod), written for this project; not that program's code.
package com.ishland.c2me.opts.dfc.common.gen.opencl;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
public class OpenCLCGenContext {
    public final StringBuilder source = new StringBuilder();
    public final List<Object> constData = new ArrayList<>();
    private long size;
    public void appendRaw(String code) {
        source.append(code);
    }
    public long allocGlobalConstData(Object array, int alignment) {
        Class<?> c = array.getClass().getComponentType();
        int unit = c == byte.class ? 1 : c == short.class || c == char.class ? 2 : c == long.class || c == double.class ? 8 : 4;
        long at = (size + alignment - 1) / alignment * alignment;
        constData.add(array);
        size = at + (long) Array.getLength(array) * unit;
        return at;
    }
    public long allocGlobalConstDataObject(Object array) {
        return allocGlobalConstData(array, 8);
    }
}
