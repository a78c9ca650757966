// Stand-in for Minecraft (equippable component), written for this project; not that program's code.
package net.minecraft.world.item.equipment;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
/**
 * Keeps only slot and asset, without the game's equip sound, overlay and other fields.
 */
public record Equippable(EquipmentSlot slot, Optional<ResourceKey<EquipmentAsset>> assetId) {
    public static Builder builder(EquipmentSlot slot) { return new Builder(slot); }
    public static class Builder {
        private final EquipmentSlot slot;
        private Optional<ResourceKey<EquipmentAsset>> assetId = Optional.empty();
        private Builder(EquipmentSlot slot) { this.slot = slot; }
        public Builder setAsset(ResourceKey<EquipmentAsset> asset) { assetId = Optional.of(asset); return this; }
        public Equippable build() { return new Equippable(slot, assetId); }
    }
}
