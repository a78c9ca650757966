package com.ralvetix.items.armor;

import com.hbm.items.CreativeContents;
import com.hbm.items.armor.ModInsertItem;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Registrations for the Spaceship module's armor items: the oxygen PLSS,
 * the CMB insert and the LOX tank.
 *
 * <p>Creative-tab entries are placed through {@code CreativeContents}, after
 * existing entries looked up via {@link RegistryUtil#id(String)}.
 */
public final class ModArmorItemsSpace {

    public static final Reg.Handle<ModOxyItem> OXY_PLSS = RalveTix.REG.item("oxy_plss",
            p -> new ModOxyItem(p, 16_000, 10, 1), Item.Properties::new);

    public static final Reg.Handle<ModInsertItem> INSERT_CMB = RalveTix.REG.item("insert_cmb",
            p -> new ModInsertItem(p, 9999, 0.7f, 0.9f, 0.4f, 1.0f), Item.Properties::new);
    /**
     * Only the LOX tank changes its stack size, to 16; the other two keep default properties.
     */
    public static final Reg.Handle<LoxTankItem> LOX_TANK = RalveTix.REG.item("lox_tank",
            LoxTankItem::new, () -> new Item.Properties().stacksTo(16));

    static {
        // The supplier defers OXY_PLSS.get() until the stack is built, so this static block never
        // resolves a registry handle itself.
        CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES, RegistryUtil.id("anchor_remote"),
                () -> new ItemStack((ItemLike) OXY_PLSS.get()));
        // Each new entry goes right after an existing item looked up by id, which keeps related
        // consumables next to each other in the tab.
        CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES, RegistryUtil.id("insert_ghiorsium"),
                () -> new ItemStack((ItemLike) INSERT_CMB.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.CONSUMABLES, RegistryUtil.id("jetpack_tank"),
                () -> new ItemStack((ItemLike) LOX_TANK.get()));
    }

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private ModArmorItemsSpace() {
    }
}
