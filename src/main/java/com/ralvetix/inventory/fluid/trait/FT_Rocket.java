/*
 * Fluid trait holding two fixed numbers, a specific impulse as an int and a thrust as a long. Both
 * are set once in the constructor and read back through the getters, which the codec in
 * FluidTraitsSpace uses to encode the trait and rebuilds it through the constructor. describe
 * turns the numbers into tooltip lines: the two headers always appear, and each value line appears
 * only when its value is positive.
 */
package com.ralvetix.inventory.fluid.trait;

import com.hbm.inventory.fluid.trait.FluidTrait;
import com.hbm.util.NumberFormatter;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class FT_Rocket implements FluidTrait {

    private final int isp;
    private final long thrust;

    public FT_Rocket(int isp, long thrust) {
        this.isp = isp;
        this.thrust = thrust;
    }

    public int getISP() {
        return isp;
    }

    public long getThrust() {
        return thrust;
    }

    @Override
    public void describe(Consumer<Component> info) {
        // The rocket header is always emitted, even when isp is zero or negative.
        info.accept(Component.literal("[").append(Component.translatable("hbmfluid.trait.rocket")).append("]").withStyle(ChatFormatting.LIGHT_PURPLE));

        // A non-positive isp skips its value line. For example, isp 0 with thrust 5000 gives three
        // lines: the rocket header, the thrust header and the thrust value.
        if(isp > 0)
            info.accept(Component.empty()
                    .append(Component.translatable("hbmfluid.trait.provides").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" ").withStyle(ChatFormatting.YELLOW))
                    .append(Component.translatable("hbmfluid.trait.rocket.isp", NumberFormatter.formatCompact(this.isp)).withStyle(ChatFormatting.RED))
                    .append(Component.literal(" ").withStyle(ChatFormatting.YELLOW))
                    .append(Component.translatable("hbmfluid.trait.perBucket").withStyle(ChatFormatting.YELLOW))
            );

        // The thrust header comes after any isp line and is printed whether or not thrust is
        // positive.
        info.accept(Component.literal("[").append(Component.translatable("hbmfluid.trait.thrust")).append("]").withStyle(ChatFormatting.RED));

        // The same guard applies to thrust, compared as a long.
        if(thrust > 0L)
            info.accept(Component.empty()
                    .append(Component.translatable("hbmfluid.trait.provides").withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" ").withStyle(ChatFormatting.YELLOW))
                    .append(Component.translatable("hbmfluid.trait.thrust.newtons", NumberFormatter.formatCompact(this.thrust)).withStyle(ChatFormatting.RED))
                    .append(Component.literal(" ").withStyle(ChatFormatting.YELLOW))
                    .append(Component.translatable("hbmfluid.trait.thrust.perBucket").withStyle(ChatFormatting.YELLOW))
            );
    }
}
