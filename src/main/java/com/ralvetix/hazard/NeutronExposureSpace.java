/*
 * Keeps track of neutron activation on item stacks and a neutron dose on living entities, and
 * registers the hazard that produces both. Activation is a float data component. Items gain it
 * through apply and lose it through decay, and a registered transformer reports it as ordinary
 * radiation. Entity dose builds up in LivingHazards.neutron through contaminate. tick and decon
 * turn it into radiation while it decays geometrically. radiate is a block-centred emitter that
 * weakens its output through blocks and over distance, then feeds irradiate. Most entry points
 * check enabled(); the item component helpers do not.
 */
package com.ralvetix.hazard;

import com.hbm.data.RadiationData;
import com.hbm.extprop.LivingHazards;
import com.hbm.hazard.HazardEntry;
import com.hbm.hazard.HazardRegistry;
import com.hbm.hazard.HazardSystem;
import com.hbm.hazard.transformer.HazardTransformer;
import com.hbm.items.ModDataComponents;
import com.hbm.util.ContaminationUtil;
import com.hbm.util.SectionAccess;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Neutron-activation hazard.
 * Activated item stacks are reported as {@link HazardRegistry#RADIATION} unless they
 * already carry their own radiation component.
 */
public final class NeutronExposureSpace {

	/**
	 * Single shared instance, registered under ralvetix:neutron.
	 */
	public static final HazardTypeNeutronSpace NEUTRON = new HazardTypeNeutronSpace();

	/**
	 * Only static members, so no instances are made.
	 */
	private NeutronExposureSpace() {
	}

	/**
	 * Registers the shared type under ralvetix:neutron and adds a transformer so activated stacks
	 * give off radiation.
	 */
	public static void register() {
		HazardRegistry.registerType(Identifier.fromNamespaceAndPath("ralvetix", "neutron"), NEUTRON);
		HazardSystem.addTransformer(new HazardTransformer() {
			@Override
			public boolean readsLiveStorage() { return true; }
			@Override
			public boolean appliesTo(ItemStack stack) {
				// Stacks with their own radiation component are skipped, so they are not counted
				// twice; transform reads the activation again when it runs.
				return NeutronExposureSpace.activation(stack) > 0f
						&& !stack.has(ModDataComponents.HAZ_RADIATION.get());
			}
			@Override
			public void transform(ItemStack stack, List<HazardEntry> out) {
				out.add(new HazardEntry(HazardRegistry.RADIATION, NeutronExposureSpace.activation(stack)));
			}
		});
	}

	/** Whether neutron activation is enabled. */
	public static boolean enabled() {
		return RadiationData.NEUTRON_ACTIVATION.get();
	}

	// --- Item activation ---

	public static float activation(ItemStack stack) {
		// A stack without the component reads as 0, and appliesTo then rejects it.
		return stack.getOrDefault(ModDataComponents.NEUTRON_ACTIVATION.get(), 0.0F);
	}

	/**
	 * Splits the dose over the stack and divides by 10: rad 0.1 on a stack of 5 adds 0.002. Empty
	 * stacks return first, so getCount is never 0 here.
	 */
	public static void apply(ItemStack stack, float rad) {
		if (stack.isEmpty()) return;
		stack.set(ModDataComponents.NEUTRON_ACTIVATION.get(),
				activation(stack) + rad / stack.getCount() / 10.0F);
	}

	public static void decay(ItemStack stack, float keepFactor) {
		if (stack.isEmpty() || !stack.has(ModDataComponents.NEUTRON_ACTIVATION.get())) return;
		float next = activation(stack) * keepFactor;
		// Values under 1.0E-5 are removed instead of stored, which ends the transformer's
		// radiation for that stack.
		if (next < 1.0E-5F) {
			stack.remove(ModDataComponents.NEUTRON_ACTIVATION.get());
		} else {
			stack.set(ModDataComponents.NEUTRON_ACTIVATION.get(), next);
		}
	}

	public static void applyInventory(Player player, float rad) {
		Inventory inv = player.getInventory();
		// Goes over indices 0 to 40 inclusive, which is 41 slots.
		for (int i = 0; i <= 40; i++) {
			apply(inv.getItem(i), rad);
		}
	}

	public static void decayInventory(Player player, float keepFactor) {
		Inventory inv = player.getInventory();
		for (int i = 0; i <= 40; i++) {
			decay(inv.getItem(i), keepFactor);
		}
	}

	// --- Exposure method bodies ---

	public static boolean contaminate(LivingEntity entity, ContaminationUtil.ContaminationType type, double rad) {
		// Runs on the server only; a null entity returns false.
		if (entity == null || entity.level().isClientSide()) return false;
		if (!enabled()) return false;
		// The field value is recorded before the player exemptions below, so exempt players still
		// have it recorded.
		LivingHazards.setFieldThisSecond(entity, LivingHazards.fieldThisSecond(entity) + rad * 10);

		if (entity instanceof Player player) {
			// Spectators, protected or spared players, and players under 200 ticks old get no
			// dose.
			if (player.isSpectator() || type.protects(player) || type.spares(player) || player.tickCount < 200)
				return false;
		}

		float actually = (float) (rad * type.radiationMod(entity));
		LivingHazards h = LivingHazards.getOrCreate(entity);
		// Clamped at zero so a negative amount cannot leave a negative dose.
		h.neutron = Math.max(0.0F, (float) h.neutron + actually);
		return true;
	}

	public static void tick(LivingEntity entity) {
		if (entity.level().isClientSide()) return;
		if (!enabled()) return;
		if (ContaminationUtil.isRadImmune(entity)) return;

		LivingHazards h = LivingHazards.getIfPresent(entity);
		if (h == null) return;
		float neutron = (float) h.neutron;

		if (neutron > 0) {
			// Each tick gives one twentieth of the dose as radiation that skips protection.
			ContaminationUtil.contaminate(entity, ContaminationUtil.HazardType.RADIATION, ContaminationUtil.ContaminationType.RAD_BYPASS, neutron / 20.0F);
			// A factor of 0.998816 per tick halves the dose in about 585 ticks.
			h.neutron = neutron * 0.998816F;
		}
		// Checks the value from before decay and snaps tiny doses to zero so they stop being
		// handled.
		if (neutron < 1.0E-5F) h.neutron = 0;
	}

	public static void decon(LivingEntity entity) {
		if (enabled()) {
			float neutron = (float) LivingHazards.neutron(entity);
			if (neutron > 0) {
				// Gives the same one-twentieth dose as tick.
				ContaminationUtil.contaminate(entity, ContaminationUtil.HazardType.RADIATION, ContaminationUtil.ContaminationType.RAD_BYPASS, neutron / 20.0F);
				// A factor of 0.899916 halves the dose in about 6.6 calls, much faster than tick.
				LivingHazards.setNeutron(entity, neutron * 0.899916F);
			}
		}
		// Inventory activation decays regardless of the gate.
		if (entity instanceof Player player) {
			decayInventory(player, 0.899916F);
		}
	}

	// --- Neutron radiation field emitter ---

	public static void radiate(ServerLevel level, BlockPos pos, float rad) {
		if (!enabled()) return;
		// Works from the block centre so that rays and distances start at the middle of the block.
		double cx = pos.getX() + 0.5;
		double cy = pos.getY() + 0.5;
		double cz = pos.getZ() + 0.5;
		BlockPos.MutableBlockPos rayCursor = new BlockPos.MutableBlockPos();
		SectionAccess.LoadedReader reader = new SectionAccess.LoadedReader(level);

		/* entities */
		List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class,
				new AABB(cx, cy, cz, cx, cy, cz).inflate(25));

		for (LivingEntity entity : entities) {
			/* offset to the entity's eyes */
			Vec3 pos2 = new Vec3(entity.getX() - cx, entity.getEyeY() - cy, entity.getZ() - cz);
			double length = pos2.length();
			pos2 = pos2.normalize();

			float res = 0F;
			boolean seesBlock = true;
			// Steps along the ray one block at a time from distance 1 and adds up the explosion
			// resistance of the blocks it passes.
			for (int i = 1; i < length; i++) {
				rayCursor.set(cx + pos2.x * i, cy + pos2.y * i, cz + pos2.z * i);
				BlockState block = reader.read(rayCursor);

				/* unloaded section: skip this entity */
				if (block == null) { seesBlock = false; break; }

				/* blast resistance */
				res += block.getBlock().getExplosionResistance();
			}

			if (seesBlock) {
				// Resistance has a minimum of 1, so open air does not increase the dose.
				if (res < 1) res = 1;

				float damage = rad;
				damage /= res;

				if (length != 0) {
					// Inverse square: rad 100 at distance 5 with res 1 gives 100/25 = 4. The zero
					// check avoids dividing by zero for an entity at the centre.
					damage /= (float) (length * length);
				}

				irradiate(entity, damage);
			}
		}
	}

	/**
	 * Adds dose to the entity and, for players, activates the inventory with the same amount.
	 */
	public static void irradiate(LivingEntity entity, float amount) {
		if (!enabled()) return;
		contaminate(entity, ContaminationUtil.ContaminationType.CREATIVE, amount);
		if (entity instanceof Player player) {
			applyInventory(player, amount);
		}
	}
}
