/*
 * While the item sits in a server player's inventory, this reads the atmosphere at that player
 * from ChunkAtmosphereManager and sends one inform line per fluid whose pressure is above 0.0001
 * atm, shown to four decimals. If there is no atmosphere, or no fluid passes that threshold, it
 * sends a single near-vacuum line under the base id instead.
 */
package com.ralvetix.items.tool;

import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.packet.PacketWire;
import com.hbm.packet.layout.PlayerInformLayout;
import com.hbm.util.TickPhase;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.AtmosphereText;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** Shows the atmosphere's fluid names and pressures at the player while in their inventory. */
public class AtmosphereScannerItem extends Item {

    /**
     * Base inform id: the fluid at list index i is sent as INFO_ID + i, so each fluid gets its own
     * line, and the third entry uses 971.
     */
    public static final int INFO_ID = 969;

    /**
     * Passed as the third argument of every PlayerInformLayout.encode call this item makes.
     */
    private static final int MILLIS = 4000;

    public AtmosphereScannerItem(Properties props) {
        super(props);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        if (!(entity instanceof ServerPlayer player)) return;
        // The work runs only on ticks that TickPhase.every accepts for a period of 5.
        if (!TickPhase.every(entity, 5)) return;

        CBT_Atmosphere atmo = ChunkAtmosphereManager.proxy.getAtmosphere(player);
        boolean any = false;
        // Checking atmo for null inside the loop condition makes a missing atmosphere skip the
        // loop, which leaves any false and leads to the near-vacuum line.
        for (int i = 0; atmo != null && i < atmo.fluids.size(); i++) {
            CBT_Atmosphere.FluidEntry entry = atmo.fluids.get(i);
            if (entry.pressure <= 0.0001) continue;
            // The pressure is rounded to four places and then padded, so 0.21 prints as "0.2100".
            String pressure = String.format(Locale.ROOT, "%.4f", AtmosphereText.roundDecimal(entry.pressure, 4));
            Component line = NTMFluidProperties.getDisplayName(entry.fluid).copy().withStyle(ChatFormatting.AQUA)
                    .append(Component.literal(": " + pressure + "atm").withStyle(ChatFormatting.RESET));
            // The id comes from the list index, not from a count of lines sent, so fluids skipped
            // for low pressure leave gaps in the ids.
            PacketWire.sendTo(PlayerInformLayout.encode(line, INFO_ID + i, MILLIS), player);
            any = true;
        }
        // The near-vacuum line reuses INFO_ID, the same id as the first fluid line.
        if (!any) {
            Component line = Component.translatable("desc.ralvetix.atmosphereScanner.nearVacuum")
                    .withStyle(ChatFormatting.YELLOW);
            PacketWire.sendTo(PlayerInformLayout.encode(line, INFO_ID, MILLIS), player);
        }
    }
}
