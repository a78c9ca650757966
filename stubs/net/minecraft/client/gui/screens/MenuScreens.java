// Stand-in for Minecraft client (MenuScreens), written for this project; not that program's code.
package net.minecraft.client.gui.screens;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
public final class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    /**
     * Here a second registration for a type replaces the first, while the game's MenuScreens
     * throws IllegalStateException on a duplicate.
     */
    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { SCREENS.put(type, factory); }
    /** The client opens the screen registered for the menu's type on the menu the server opened (one process, so one menu); a type without one opens none. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void create(AbstractContainerMenu menu, Minecraft minecraft, Component title) {
        ScreenConstructor constructor = SCREENS.get(menu.getType());
        if (constructor != null) minecraft.setScreen(constructor.create(menu, minecraft.player.getInventory(), title));
    }
    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
