// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
public final class SyncWire {
    public static final ThreadLocal<ByteBuf> SCRATCH = ThreadLocal.withInitial(Unpooled::buffer);
    public static final Map<Class<?>, Integer> LAYOUTS = new ConcurrentHashMap<>();
    public static final Set<Object> RETAINED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong REVISION = new AtomicLong();
    public static boolean replay;
    public static boolean replayCompat() { return replay; }
    public static long nextRevision() { return REVISION.incrementAndGet(); }
    public static int initialLayout(Class<?> type) { return LAYOUTS.getOrDefault(type, 0); }
    public static void retain(Object owner) { RETAINED.add(owner); }
    public static void release(Object owner) { RETAINED.remove(owner); }
}
