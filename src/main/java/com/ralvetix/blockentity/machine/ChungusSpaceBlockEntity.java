/*
 * This turbine adds a damaged state, kept by ThermalMachineDamage, to the Leviathan turbine. While
 * damaged, the server tick zeroes the power buffer, the first three info entries, the operational
 * flag and the turn timer, sends a sync packet and skips the normal turbine logic. repair clears
 * the flag, and REPAIR_MATERIALS lists what a repair asks for. The flag is saved under "damaged"
 * and also carried as item components so it survives breaking and placing. A lever pull steps the
 * steam grade of both tanks.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.PersistentDrop;
import com.hbm.blockentity.machine.thermal.LeviathanTurbineBlockEntity;
import com.hbm.interfaces.Extinguishable;
import com.hbm.interfaces.RepairHandler;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.material.MaterialTagRegistry;
import com.hbm.inventory.recipes.ingredient.CountIngredient;
import com.hbm.items.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class ChungusSpaceBlockEntity extends LeviathanTurbineBlockEntity implements RepairHandler, Extinguishable, PersistentDrop {

    /**
     * Five repair entries. The flywheel entry uses the single-argument form.
     */
    private static final List<CountIngredient> REPAIR_MATERIALS = List.of(
            CountIngredient.of(MaterialTagRegistry.STEEL.plateWelded(), 6),
            CountIngredient.of(MaterialTagRegistry.STEEL.pipe(), 8),
            CountIngredient.of(MaterialTagRegistry.ANY_RESISTANTALLOY.ingot(), 8),
            CountIngredient.of(MaterialTagRegistry.GOLD.wireDense(), 24),
            CountIngredient.of((ItemLike) ModItems.FLYWHEEL_BERYLLIUM.get())
    );

    public @Nullable Explosion lastExplosion;

    public ChungusSpaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public boolean isDamaged() {
        return ThermalMachineDamage.damaged(this);
    }

    /**
     * The turn timer is reset before the flag is set, so a damaged turbine starts from a stopped
     * timer.
     */
    public void damage() {
        hbm$syncSet$LeviathanTurbineBlockEntity$turnTimer(0);
        ThermalMachineDamage.set(this, true);
    }

    @Override
    public void tickServer() {
        if (isDamaged()) {
            hbm$syncSet$TurbineBaseBlockEntity$powerBuffer(0L);
            info[0] = info[1] = info[2] = 0;
            hbm$syncSet$TurbineBaseBlockEntity$operational(false);
            hbm$syncSet$LeviathanTurbineBlockEntity$turnTimer(0);
            // Sent even while damaged so clients see the zeroed values.
            networkPackNT(150);
            return;
        }
        super.tickServer();
    }

    /**
     * Cycles the input through STEAM, HOTSTEAM, SUPERHOTSTEAM and ULTRAHOTSTEAM, with the output
     * one grade below. Any other type, ULTRAHOTSTEAM included, wraps to STEAM in and SPENTSTEAM
     * out. Both tanks are emptied, so no fluid of the old type remains.
     */
    public void onLeverPull() {
        Fluid old = tanks[0].getTankType();
        Fluid input;
        Fluid output;
        if (old == NTMFluids.STEAM) {
            input = NTMFluids.HOTSTEAM;
            output = NTMFluids.STEAM;
        } else if (old == NTMFluids.HOTSTEAM) {
            input = NTMFluids.SUPERHOTSTEAM;
            output = NTMFluids.HOTSTEAM;
        } else if (old == NTMFluids.SUPERHOTSTEAM) {
            input = NTMFluids.ULTRAHOTSTEAM;
            output = NTMFluids.SUPERHOTSTEAM;
        } else {
            input = NTMFluids.STEAM;
            output = NTMFluids.SPENTSTEAM;
        }

        tanks[0].setTankType(input);
        tanks[0].setFill(0);

        tanks[1].setTankType(output);
        tanks[1].setFill(0);

        setChanged();
    }

    @Override
    public List<CountIngredient> getRepairMaterials() {
        return REPAIR_MATERIALS;
    }

    public void repair(Player player) {
        ThermalMachineDamage.set(this, false);
    }

    public void tryExtinguish(Level level, BlockPos pos, Agent agent) { }

    public void writePersistent(DataComponentMap.Builder components) {
        ThermalMachineDamage.write(this, components);
    }

    public void readPersistent(DataComponentGetter components) {
        ThermalMachineDamage.read(this, components);
    }

    public String[] persistentKeys() {
        return ThermalMachineDamage.PERSISTENT_KEYS;
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key keeps the current flag, for example one already applied from item
        // components.
        ThermalMachineDamage.set(this, input.getBooleanOr("damaged", isDamaged()));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("damaged", isDamaged());
    }

    public void stripPersistent(ValueOutput output) {
        // Discards every persistent key, so the data carried as components is not also kept in the
        // tag.
        for (String key : persistentKeys()) {
            output.discard(key);
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Writes the damage flag into the item's components when the block is collected.
        writePersistent(components);
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        // Restores the damage flag from components when the block is placed from an item.
        readPersistent(components);
    }

    @Override
    public void removeComponentsFromTag(ValueOutput output) {
        super.removeComponentsFromTag(output);
        stripPersistent(output);
    }
}
