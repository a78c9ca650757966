// Stand-in for the HBM Nuclear Tech base mod (deuterium extractor block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankAccess;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class DeuteriumExtractorBlockEntity extends MachineBlockEntity implements EnergyHandler, FluidTankAccess, FluidTankHandler {
    public static final long CONSUMPTION = 1_000;
    public static final int FEED_PER_TICK = 100, PRODUCT_PER_TICK = 20;
    public final FluidTankNTM feed, product;
    public final FluidTankNTM[] tanks;
    public long energy;
    public DeuteriumExtractorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int feedCapacity, int productCapacity) {
        super(type, pos, state, 0);
        feed = new FluidTankNTM(NTMFluids.byName("WATER"), feedCapacity);
        product = new FluidTankNTM(NTMFluids.byName("HEAVYWATER"), productCapacity);
        tanks = new FluidTankNTM[] { feed, product };
    }
    /** Each powered tick turns some feed into product while the product tank has room. */
    public void tickServer() {
        if (energy < CONSUMPTION || feed.getFill() < FEED_PER_TICK || product.getFill() + PRODUCT_PER_TICK > product.getMaxFill()) return;
        energy -= CONSUMPTION;
        feed.setFill(feed.getFill() - FEED_PER_TICK);
        product.setFill(product.getFill() + PRODUCT_PER_TICK);
        setChanged();
    }
    public boolean energyReady() { return energy > 0; }
    public long getPower() { return energy; }
    public void setPower(long power) { this.energy = power; }
    public long getMaxPower() { return 10_000; }
    public int tankCount() { return tanks.length; }
    public FluidTankNTM tank(int index) { return tanks[index]; }
    public FluidTankNTM[] getReceivingTanks() { return new FluidTankNTM[] { feed }; }
    public FluidTankNTM[] getSendingTanks() { return new FluidTankNTM[] { product }; }
}
