// Stand-in for the HBM Nuclear Tech base mod (ComputerCraft compatibility), written for this project; not that program's code.
package com.hbm.compat.computercraft;
import com.hbm.blockentity.machine.storage.CapacitorBlockEntity;
public class CapacitorPeripheral extends BlockEntityPeripheral<CapacitorBlockEntity> {
    public CapacitorPeripheral(CapacitorBlockEntity capacitor) { super(capacitor, "ntm_energy_storage"); }
}
