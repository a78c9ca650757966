/*
 * This steam condenser adds a damaged state, kept by ThermalMachineDamage, to the powered
 * condenser. While damaged, the server tick sends a sync packet, zeroes the water timer and
 * throughput, and skips the normal condensing logic. repair clears the flag, and REPAIR_MATERIALS
 * lists what a repair asks for. The flag is saved under "damaged" and also carried as item
 * components. On removal from the tag, the keys listed by ThermalMachineDamage are discarded so
 * the state travels only as components.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.PersistentDrop;
import com.hbm.blockentity.machine.thermal.PoweredCondenserBlockEntity;
import com.hbm.interfaces.Extinguishable;
import com.hbm.interfaces.RepairHandler;
import com.hbm.inventory.material.MaterialTagRegistry;
import com.hbm.inventory.recipes.ingredient.CountIngredient;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class CondenserPoweredSpaceBlockEntity extends PoweredCondenserBlockEntity implements RepairHandler, Extinguishable, PersistentDrop {

    /**
     * Three repair entries, with the counts given as the second argument.
     */
    private static final List<CountIngredient> REPAIR_MATERIALS = List.of(
            CountIngredient.of(MaterialTagRegistry.STEEL.plateWelded(), 4),
            CountIngredient.of(MaterialTagRegistry.STEEL.pipe(), 12),
            CountIngredient.of(MaterialTagRegistry.ANY_RESISTANTALLOY.plateWelded(), 2)
    );

    public @Nullable Explosion lastExplosion;

    public CondenserPoweredSpaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public boolean isDamaged() {
        return ThermalMachineDamage.damaged(this);
    }

    public void damage() {
        // The water timer is cleared before the flag is set, so a damaged condenser restarts from
        // zero once repaired.
        hbm$syncSet$SteamCondenserBlockEntity$waterTimer(0);
        ThermalMachineDamage.set(this, true);
    }

    @Override
    public void tickServer() {
        if (isDamaged()) {
            // Sent before the reset, so clients are still updated every tick while damaged.
            networkPackNT(150);
            hbm$syncSet$SteamCondenserBlockEntity$waterTimer(0);
            // Zeroed so readouts show no flow while the normal tick is skipped.
            throughput = 0;
            return;
        }
        super.tickServer();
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
        // Discards every persistent key from the tag, so the copy held in components is the only
        // one.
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
