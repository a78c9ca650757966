/*
 * Lists extra Watz fuel pellet types, each an enum constant carrying colors, passive rate, heat
 * emission, mud content and two response functions for burn and heat division. The getters expose
 * these through the Watz fuel interface. Yield is the same for every type, no type has an
 * absorption function, and the depleted stack is built from the constant itself.
 */
package com.ralvetix.items.machine;

import com.hbm.items.machine.WatzPelletItem;
import com.hbm.util.ResponseFunction;
import com.ralvetix.items.FuelItemsSpace;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public enum WatzTypesSpace implements WatzPelletItem.WatzFuel {
    /**
     * Constructor order is light color, dark color, passive, heat emission, mud content, burn
     * function, heat divisor; the mud value written here is halved on construction.
     */
    PU241(0x78817E, 0x060400, 1950, 25,   .0025, ResponseFunction.linear(1.3),  ResponseFunction.root(0.14777777777777779).withOffset(576)),
    AMRG (0x93767B, 0x66474D, 2888, 48, .0035,  ResponseFunction.linear(1.33), ResponseFunction.root(0.16980392156862745).withOffset(784)),
    AMF  (0x93767B, 0x66474D, 2333, 44, .0030, ResponseFunction.linear(1.33), ResponseFunction.root(0.18513513513513516).withOffset(729)),
    CMRG (0xD8C2C4, 0xAD9799, 2999, 50, 0.005, ResponseFunction.linear(1.5), ResponseFunction.root(11d / 51).withOffset(840)),
    CMF  (0xD8C2C4, 0xAD9799, 2444, 48, .0045, ResponseFunction.linear(1.8), ResponseFunction.root(3d / 12).withOffset(624)),
    BK247(0xC2C9C7, 0x8D9592, 3000, 55, 0.0120, ResponseFunction.linear(1.5),  ResponseFunction.root(12d / 47).withOffset(100d)),
    CF251(0x7879B4, 0x4D4E89, 1250, 60, 0.0010,  ResponseFunction.linear(1.7),  ResponseFunction.root(0.28297872340425534).withOffset(100d)),
    CF252(0x7879B4, 0x4D4E89, 1050, 120, 0.0015, ResponseFunction.linear(1.8),  ResponseFunction.root(0.30729166666666663).withOffset(100d)),
    ES253(0xB9BFB2, 0x594E44, 3750, 70, 0.0001, ResponseFunction.linear(1.3), ResponseFunction.root(0.2527075812274368).withOffset(100d));

    private final int colorLight;
    private final int colorDark;
    private final double passive;
    private final double heatEmission;
    private final double mudContent;
    private final ResponseFunction burnFunc;
    private final ResponseFunction heatDiv;

    /// Fixed yield shared by every fuel type
    private static final double YIELD = 1_000_000_000;




    private WatzTypesSpace(int light, int dark, double p, double e, double mudContent, ResponseFunction burn, ResponseFunction heat) {
        colorLight = light;
        colorDark = dark;
        passive = p;
        heatEmission = e;
        // Only this field is scaled: PU241's .0025 is stored and returned by mudContent as .00125.
        this.mudContent = mudContent / 2;
        burnFunc = burn;
        heatDiv = heat;
    }

    @Override
    public double yield() {
        return YIELD;
    }

    @Override
    public double mudContent() {
        return mudContent;
    }

    @Override
    public ResponseFunction burnFunc() {
        return burnFunc;
    }

    @Override
    public ResponseFunction heatDiv() {
        return heatDiv;
    }

    @Override
    public @Nullable ResponseFunction absorbFunc() {
        // Every constant returns null here, so callers must handle a missing absorption function.
        return null;
    }

    @Override
    public int colorLight() {
        return colorLight;
    }

    @Override
    public int colorDark() {
        return colorDark;
    }

    @Override
    public double passive() {
        return passive;
    }

    @Override
    public double heatEmission() {
        return heatEmission;
    }

    @Override
    public ItemStack depletedStack() {
        // The depleted pellet stack is keyed by this constant, so each fuel type has its own
        // depleted form.
        return FuelItemsSpace.WATZ_PELLET_DEPLETED.stack(this);
    }
}
