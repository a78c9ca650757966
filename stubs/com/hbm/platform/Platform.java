// Stand-in for the HBM Nuclear Tech base mod (loader platform), written for this project; not that program's code.
package com.hbm.platform;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
public final class Platform {
    public static final Set<String> LOADED_MODS = new HashSet<>();
    public static boolean isModLoaded(String modId) { return LOADED_MODS.contains(modId); }
    public static boolean canHarvestBlock(Level level, BlockPos pos, BlockState state, Player player) { return !player.isSpectator(); }
    public record DataMenu(MenuProvider provider, Object data) implements MenuProvider {
        public Component getDisplayName() { return provider.getDisplayName(); }
        public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return provider.createMenu(id, inventory, player); }
    }
}
