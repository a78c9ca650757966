// Stand-in for the HBM Nuclear Tech base mod (item data components), written for this project; not that program's code.
package com.hbm.items;
import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.items.machine.FluidIdentifierData;
import com.hbm.items.special.BedrockOreNewItem;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
public final class ModDataComponents {
    static <T> RegistryHandle<DataComponentType<T>> component(String name) { return Registrar.registerDataComponent("hbm:" + name, DataComponentType.<T>builder().build()); }
    public static final RegistryHandle<DataComponentType<Float>> NEUTRON_ACTIVATION = component("neutron_activation"), HAZ_RADIATION = component("haz_radiation");
    public static final RegistryHandle<DataComponentType<List<FluidStackNTM>>> TANK_CONTENTS = component("tank_contents");
    public static final RegistryHandle<DataComponentType<FluidIdentifierData>> FLUID_IDENTIFIER = component("fluid_identifier");
    public static final RegistryHandle<DataComponentType<BlockPos>> REACTOR_POS = component("reactor_pos");
    public static final RegistryHandle<DataComponentType<Integer>> SAT_FREQUENCY = component("sat_frequency"), FILL = component("fill"), PELLET_STAGE = component("pellet_stage");
    public static final RegistryHandle<DataComponentType<BedrockOreNewItem.Ore>> BEDROCK_ORE = component("bedrock_ore");
    public static final RegistryHandle<DataComponentType<Long>> BATTERY_CHARGE = component("battery_charge");
}
