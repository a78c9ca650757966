package com.ralvetix.audit;

import com.hbm.packet.SyncUnitSchema;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.TestHost;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import org.junit.jupiter.api.Test;

class ProbeTest {
    static Method m(Class<?> c, String n, Class<?>... p) { for (Class<?> k = c; k != null; k = k.getSuperclass()) try { Method x = k.getDeclaredMethod(n, p); x.setAccessible(true); return x; } catch (NoSuchMethodException e) {} return null; }
    static String ds(Object o) { if (o instanceof Map<?,?> mm) { StringBuilder sb = new StringBuilder("{"); for (var en : mm.entrySet()) sb.append(en.getKey()).append("=").append(ds(en.getValue())).append(","); return sb + "}"; } if (o instanceof int[] a) return Arrays.toString(a); if (o instanceof long[] a) return Arrays.toString(a); if (o instanceof Object[] a) return Arrays.deepToString(a); if (o instanceof List<?> l) { StringBuilder sb = new StringBuilder("["); for (Object v : l) sb.append(ds(v)).append(","); return sb + "]"; } return String.valueOf(o); }
    static void scramble(Object e, Class<?> stop) throws Exception {
        int k = 3;
        for (Class<?> c = e.getClass(); c.getName().startsWith("com.ralvetix"); c = c.getSuperclass()) for (Field fl : c.getDeclaredFields()) {
            if (Modifier.isStatic(fl.getModifiers()) || Modifier.isFinal(fl.getModifiers())) continue;
            fl.setAccessible(true); k++;
            Class<?> ft = fl.getType();
            if (ft == int.class) fl.setInt(e, k); else if (ft == long.class) fl.setLong(e, k); else if (ft == double.class) fl.setDouble(e, k + 0.5);
            else if (ft == float.class) fl.setFloat(e, k + 0.25f); else if (ft == boolean.class) fl.setBoolean(e, true); else if (ft == short.class) fl.setShort(e, (short) k); else if (ft == byte.class) fl.setByte(e, (byte) k);
        }
    }
    @Test
    void probeEntities() throws Exception {
        TestHost.start();
        ServerLevel level = TestHost.server().overworld();
        for (var h : RalveTix.REG.handles) {
            if (!(h instanceof Reg.EntityHandle<?> eh)) continue;
            String id = h.id().toString();
            try {
                var type = eh.get();
                var e = type.create(level, net.minecraft.world.entity.EntitySpawnReason.LOAD);
                if (e == null) { System.out.println("PROBE " + id + " null entity"); continue; }
                try { e.tick(); } catch (Throwable t) { System.out.println("PROBE " + id + " tick threw " + t); }
                scramble(e, null);
                ValueOutput o1 = new ValueOutput(); m(e.getClass(), "addAdditionalSaveData", ValueOutput.class).invoke(e, o1);
                var e2 = type.create(level, net.minecraft.world.entity.EntitySpawnReason.LOAD);
                m(e2.getClass(), "readAdditionalSaveData", ValueInput.class).invoke(e2, new ValueInput(o1.values()));
                ValueOutput o2 = new ValueOutput(); m(e2.getClass(), "addAdditionalSaveData", ValueOutput.class).invoke(e2, o2);
                System.out.println("OKE " + id + " " + ds(o1.values()));
                if (!ds(o1.values()).equals(ds(o2.values()))) System.out.println("PROBE " + id + " save/load differ\n  " + ds(o1.values()) + "\n  " + ds(o2.values()));
            } catch (Throwable t) {
                Throwable c = t instanceof InvocationTargetException i ? i.getCause() : t;
                System.out.println("PROBE " + id + " threw " + c);
                StackTraceElement[] st = c.getStackTrace();
                for (int i = 0; i < Math.min(4, st.length); i++) System.out.println("    at " + st[i]);
            }
        }
    }
    @Test
    void probe() throws Exception {
        TestHost.start();
        ServerLevel level = TestHost.server().overworld();
        int x = 0;
        for (var h : RalveTix.REG.handles) {
            if (!(h instanceof Reg.BeHandle<?> be)) continue;
            String id = h.id().toString();
            try {
                BlockEntityType<?> type = be.get();
                Field f = BlockEntityType.class.getDeclaredField("validBlocks"); f.setAccessible(true);
                Block block = ((Set<Block>) f.get(type)).iterator().next();
                BlockState st = block.defaultBlockState();
                if (block instanceof MultiblockCoreBlock) st = st.setValue(MultiblockCoreBlock.FACING, Direction.NORTH);
                BlockPos pos = new BlockPos(x += 40, 64, 0);
                level.setBlock(pos, st, 3);
                BlockEntity e = level.getBlockEntity(pos);
                if (e == null) { System.out.println("PROBE " + id + " no BE placed"); continue; }
                if (e.getType() != type) System.out.println("PROBE " + id + " type mismatch " + e.getClass());
                Method ts0 = m(e.getClass(), "tickServer");
                if (ts0 != null) for (int i = 0; i < 3; i++) ts0.invoke(e);
                int k = 3;
                for (Class<?> c = e.getClass(); c.getName().startsWith("com.ralvetix"); c = c.getSuperclass()) for (Field fl : c.getDeclaredFields()) {
                    if (Modifier.isStatic(fl.getModifiers())) continue;
                    fl.setAccessible(true); k++;
                    Class<?> ft = fl.getType();
                    if (Modifier.isFinal(fl.getModifiers())) {
                        Object v = fl.get(e);
                        if (v instanceof com.hbm.inventory.fluid.tank.FluidTankNTM tk) tk.setFill(k);
                        if (v instanceof com.hbm.inventory.fluid.tank.FluidTankNTM[] tks) for (var tk : tks) tk.setFill(++k);
                        if (v instanceof int[] ia) for (int i = 0; i < ia.length; i++) ia[i] = ++k;
                        continue;
                    }
                    if (ft == int.class) fl.setInt(e, k); else if (ft == long.class) fl.setLong(e, k); else if (ft == double.class) fl.setDouble(e, k + 0.5);
                    else if (ft == float.class) fl.setFloat(e, k + 0.25f); else if (ft == boolean.class) fl.setBoolean(e, true); else if (ft == short.class) fl.setShort(e, (short) k); else if (ft == byte.class) fl.setByte(e, (byte) k);
                }
                ValueOutput o1 = new ValueOutput(); m(e.getClass(), "saveAdditional", ValueOutput.class).invoke(e, o1);
                BlockEntity e2 = type.create(pos.above(20), st); e2.setLevel(level);
                m(e2.getClass(), "loadAdditional", ValueInput.class).invoke(e2, new ValueInput(o1.values()));
                ValueOutput o2 = new ValueOutput(); m(e2.getClass(), "saveAdditional", ValueOutput.class).invoke(e2, o2);
                System.out.println("OK " + id + " " + ds(o1.values()));
                if (!ds(o1.values()).equals(ds(o2.values()))) System.out.println("PROBE " + id + " save/load differ\n  " + o1.values() + "\n  " + o2.values());
                if (e instanceof SyncUnitSchema s) {
                    long mask = s.syncUnitMask();
                    for (int u = 0; u < 64; u++) if ((mask >> u & 1) != 0) {
                        ByteBuf b = Unpooled.buffer(); s.writeSyncUnit(u, b); int n = b.readableBytes();
                        ((SyncUnitSchema) e2).readSyncUnit(u, b);
                        if (b.readableBytes() != 0) System.out.println("PROBE " + id + " unit " + u + " left " + b.readableBytes() + " of " + n);
                        ByteBuf b2 = Unpooled.buffer(); ((SyncUnitSchema) e2).writeSyncUnit(u, b2);
                        if (!b.resetReaderIndex().equals(b2)) System.out.println("PROBE " + id + " unit " + u + " rewrite differs");
                    }
                }
                Method ts = ts0;
                if (be.serverTicker == null && ts != null && ts.getDeclaringClass().getName().startsWith("com.ralvetix")) System.out.println("PROBE " + id + " has tickServer but no ticker");
            } catch (Throwable t) {
                Throwable c = t instanceof InvocationTargetException i ? i.getCause() : t;
                System.out.println("PROBE " + id + " threw " + c);
                StackTraceElement[] st = c.getStackTrace();
                for (int i = 0; i < Math.min(4, st.length); i++) System.out.println("    at " + st[i]);
            }
        }
    }
}
