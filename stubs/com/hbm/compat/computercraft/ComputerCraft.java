// Stand-in for the HBM Nuclear Tech base mod (ComputerCraft compatibility), written for this project; not that program's code.
package com.hbm.compat.computercraft;
import com.hbm.blockentity.machine.storage.CapacitorBlockEntity;
import com.hbm.registration.RegistryHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class ComputerCraft {
    public static final boolean LOADED = present("dan200.computercraft.api.lua.LuaFunction");
    public record Addon(Class<?> type, Function<?, ?> factory, boolean mainThread, RegistryHandle<?>[] blocks) {}
    public static final List<Addon> ADDONS = new ArrayList<>();
    static { addon(CapacitorBlockEntity.class, CapacitorPeripheral::new, false, new RegistryHandle<?>[0]); }
    private static boolean present(String name) {
        try { Class.forName(name, false, ComputerCraft.class.getClassLoader()); return true; } catch (ClassNotFoundException e) { return false; }
    }
    public static <T extends BlockEntity> void addon(Class<T> type, Function<T, ? extends BlockEntityPeripheral<T>> factory, boolean mainThread, RegistryHandle<?>[] blocks) {
        ADDONS.add(new Addon(type, factory, mainThread, blocks));
    }
    public static void extend(Class<? extends BlockEntity> type, RegistryHandle<?>[] blocks) {
        for (int i = 0; i < ADDONS.size(); i++) {
            Addon a = ADDONS.get(i);
            if (a.type() != type) continue;
            RegistryHandle<?>[] all = java.util.Arrays.copyOf(a.blocks(), a.blocks().length + blocks.length);
            System.arraycopy(blocks, 0, all, a.blocks().length, blocks.length);
            ADDONS.set(i, new Addon(type, a.factory(), a.mainThread(), all));
            return;
        }
        ADDONS.add(new Addon(type, null, false, blocks));
    }
}
