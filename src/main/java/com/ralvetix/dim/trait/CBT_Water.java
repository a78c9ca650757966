/*
 * A celestial-body trait that holds one fluid, water by default, saved to NBT by registry name and
 * synced over the network by numeric registry id.
 */
package com.ralvetix.dim.trait;

import com.hbm.inventory.fluid.NTMFluids;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class CBT_Water extends CelestialBodyTrait {

    public Fluid fluid = Fluids.WATER;

    public CBT_Water() {}

    public CBT_Water(Fluid fluid) {
        this.fluid = fluid;
    }

    @Override
    public void writeToNBT(CompoundTag nbt) {
        nbt.putString("fluid", BuiltInRegistries.FLUID.getKey(this.fluid).toString());
    }

    @Override
    public void readFromNBT(CompoundTag nbt) {
        this.fluid = BuiltInRegistries.FLUID.getValue(Identifier.parse(nbt.getStringOr("fluid", "")));
        // An absent tag reads as an empty name, and a read that resolves to NTMFluids.NONE is
        // replaced with water.
        if(this.fluid == NTMFluids.NONE) this.fluid = Fluids.WATER;
    }

    @Override
    public void writeToBytes(ByteBuf buf) {
        // Numeric ids depend on registry order, so both sides must share the same fluid registry;
        // readFromBytes reverses this with byId.
        buf.writeInt(BuiltInRegistries.FLUID.getId(this.fluid));
    }

    @Override
    public void readFromBytes(ByteBuf buf) {
        this.fluid = BuiltInRegistries.FLUID.byId(buf.readInt());
    }
}
