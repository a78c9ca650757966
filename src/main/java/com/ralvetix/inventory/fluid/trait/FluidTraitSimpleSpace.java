/*
 * Holds two flag traits with no parameters, each a singleton built once behind a private
 * constructor. Every user therefore shares the INSTANCE that FluidTraitsSpace registers as a flag.
 * Both print a single bracketed, coloured label, and they do so through describeDetails rather
 * than describe.
 */
package com.ralvetix.inventory.fluid.trait;

import com.hbm.inventory.fluid.trait.FluidTrait;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class FluidTraitSimpleSpace {

    private FluidTraitSimpleSpace() {
    }

    public static final class FT_ULTRAKILL implements FluidTrait {
        public static final FT_ULTRAKILL INSTANCE = new FT_ULTRAKILL();

        /**
         * The constructor is private so that INSTANCE stays the only object of this type.
         */
        private FT_ULTRAKILL() {
        }

        @Override
        public void describeDetails(Consumer<Component> info) {
            info.accept(Component.literal("[").append(Component.translatable("hbmfluid.trait.ultrakill")).append("]").withStyle(ChatFormatting.DARK_RED));
        }
    }

    public static final class FT_EXPLOSIVE implements FluidTrait {
        public static final FT_EXPLOSIVE INSTANCE = new FT_EXPLOSIVE();

        private FT_EXPLOSIVE() {
        }

        @Override
        public void describeDetails(Consumer<Component> info) {
            info.accept(Component.literal("[").append(Component.translatable("hbmfluid.trait.explosive")).append("]").withStyle(ChatFormatting.RED));
        }
    }

}
