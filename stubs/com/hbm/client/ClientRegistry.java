// Stand-in for the HBM Nuclear Tech base mod (client), written for this project; not that program's code.
package com.hbm.client;
import java.util.List;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
public final class ClientRegistry {
    public static final Identifier GUN_CLIENT_SETUP_ID = Identifier.fromNamespaceAndPath("hbm", "gun_client_setup");
    public interface MenuScreenRegistrar { <M extends AbstractContainerMenu, U extends Screen> void accept(MenuType<? extends M> type, MenuScreens.ScreenConstructor<M, U> factory); }
    public interface BlockEntityRendererRegistrar { <T extends BlockEntity, S extends BlockEntityRenderState> void accept(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider); }
    public interface EntityRendererRegistrar { <T extends Entity> void accept(EntityType<? extends T> type, EntityRendererProvider<T> provider); }
    public interface BlockTintRegistrar { void accept(List<BlockTintSource> sources, Block... blocks); }
}
