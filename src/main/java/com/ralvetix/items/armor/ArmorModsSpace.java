package com.ralvetix.items.armor;

import com.hbm.handler.ArmorModHandler;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.items.CreativeContents;
import com.hbm.packet.PacketWire;
import com.hbm.packet.layout.BlockDustBurstLayout;
import com.hbm.particle.EffectKinds;
import com.hbm.particle.helper.ParticleCreators;
import com.hbm.registration.Reg;
import com.hbm.sound.EntitySounds;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.jspecify.annotations.Nullable;

/**
 * Space's armor mods, their creative tab placement, and the V1 mod's hit and
 * kill effects.
 */
public final class ArmorModsSpace {

    public static final Reg.Handle<ModV1Item> V1 = RalveTix.REG.item("v1", ModV1Item::new, Item.Properties::new);
    public static final Reg.Handle<ModFlippersItem> FLIPPERS = RalveTix.REG.item("flippers", ModFlippersItem::new, Item.Properties::new);
    /**
     * Equippable only in the feet slot, drawn with the ralvetix:heavy_boots equipment asset.
     */
    public static final Reg.Handle<ModHeavyBootsItem> HEAVY_BOOTS = RalveTix.REG.item(
            "heavy_boots",
            ModHeavyBootsItem::new,
            () -> new Item.Properties().component(
                    DataComponents.EQUIPPABLE,
                    Equippable.builder(EquipmentSlot.FEET)
                            .setAsset(ResourceKey.create(
                                    EquipmentAssets.ROOT_ID,
                                    Identifier.fromNamespaceAndPath("ralvetix", "heavy_boots")))
                            .build()));

    /** Fraction of the victim's max health healed on a kill. */
    private static final float KILL_HEAL = 0.25F;
    /** Fraction of the dealt damage healed on a hit. */
    private static final float HIT_HEAL = 0.5F;

    static {
        // Anchors are HBM item paths; the entries go into the consumables tab.
        after("medal_liquidator", V1);
        after("armor_battery_mk3", FLIPPERS, HEAVY_BOOTS);
    }

    /** Places each entry in the consumables tab after the anchor item. */
    @SafeVarargs
    private static void after(String anchor, Reg.Handle<? extends Item>... entries) {
        for (Reg.Handle<? extends Item> entry : entries) {
            CreativeContents.insertAfter(
                    CreativeContents.Tab.CONSUMABLES,
                    RegistryUtil.id(anchor),
                    () -> new ItemStack(entry.get()));
        }
    }

    /**
     * On a hit by a player wearing the V1 mod, bursts redstone dust from the
     * victim and heals a nearby attacker by part of the damage.
     */
    public static void onHurt(LivingEntity victim, DamageSource source, float amount) {
        // This is null unless the responsible entity is a player whose chestplate holds V1.
        Player attacker = v1Attacker(source);
        // Effects and healing run only on the server; on a client level this does nothing.
        if (attacker != null && victim.level() instanceof ServerLevel level) {
            // The burst is centred at half the victim's bounding-box height.
            double y = victim.getY() + victim.getBbHeight() * 0.5;
            // The particle count is half the victim's max health, truncated and capped at 250. For
            // example, 20 gives 10, 15 gives 7, and 1000 gives 250.
            PacketWire.sendToAllAround(
                    BlockDustBurstLayout.encode(
                            Block.BLOCK_STATE_REGISTRY.getId(Blocks.REDSTONE_BLOCK.defaultBlockState()),
                            victim.getX(), y, victim.getZ(), (int) Math.min(victim.getMaxHealth() / 2.0F, 250.0F), 0.1),
                    new TargetPoint(level, victim.getX(), victim.getY(), victim.getZ(), 50.0));
            // The squared distance 25 means the attacker must be strictly within 5 blocks. The
            // heal is half the damage, so 8 damage heals 4.
            if (attacker.distanceToSqr(victim) < 25.0) {
                attacker.heal(amount * HIT_HEAL);
            }
        }
    }

    /**
     * On a kill by a player wearing the V1 mod, gibs the victim and heals a
     * nearby attacker by part of the victim's max health.
     */
    public static void onDeath(LivingEntity victim, DamageSource source) {
        Player attacker = v1Attacker(source);
        if (attacker != null && victim.level() instanceof ServerLevel level) {
            // The gibs and sound play for any V1 kill; only the heal depends on distance.
            ParticleCreators.giblets(level, victim, EffectKinds.GibletType.MEAT, 0);
            EntitySounds.play(
                    victim, victim.getX(), victim.getY(), victim.getZ(),
                    SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.HOSTILE,
                    2.0F, 0.95F + level.getRandom().nextFloat() * 0.2F);
            // The squared distance 100 means strictly within 10 blocks. The heal is a quarter of
            // the victim's max health, so 20 heals 5.
            if (attacker.distanceToSqr(victim) < 100.0) {
                attacker.heal(victim.getMaxHealth() * KILL_HEAL);
            }
        }
    }

    /**
     * The attacking player if their chestplate carries the V1 mod in mod slot 1,
     * otherwise null.
     */
    private static @Nullable Player v1Attacker(DamageSource source) {
        // getEntity is the responsible entity, so projectiles a player fires also count.
        if (!(source.getEntity() instanceof Player player)) return null;
        ItemStack plate = player.getItemBySlot(EquipmentSlot.CHEST);
        // Checked before pryMods so that non-armor chestplates never reach it.
        if (!ArmorModHandler.isArmor(plate)) return null;
        // Only mod slot 1 is checked; V1 in any other slot gives null.
        return ArmorModHandler.pryMods(plate)[1].is(V1.get()) ? player : null;
    }

    private ArmorModsSpace() {}
}
