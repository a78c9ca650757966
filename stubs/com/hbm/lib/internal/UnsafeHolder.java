// Stand-in for the HBM Nuclear Tech base mod (unsafe memory access), written for this project; not that program's code.
package com.hbm.lib.internal;
import java.lang.reflect.Field;
import sun.misc.Unsafe;
public final class UnsafeHolder {
    public static final Unsafe U;
    static {
        try { Field f = Unsafe.class.getDeclaredField("theUnsafe"); f.setAccessible(true); U = (Unsafe) f.get(null); } catch (ReflectiveOperationException e) { throw new ExceptionInInitializerError(e); }
    }
    public static final long BA_BASE = U.arrayBaseOffset(byte[].class), IA_BASE = U.arrayBaseOffset(int[].class);
    public static final java.util.Set<String> EXPORTS = new java.util.HashSet<>();
    public static void exportJavaBasePackage(String pkg, Module to) { EXPORTS.add(pkg + " to " + to); }
}
