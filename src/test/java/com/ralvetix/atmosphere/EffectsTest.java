/*
 * Checks the effects that space and atmosphere have on living things, each against a fresh server
 * that adds the Mun and orbit levels. Tests either tick the server to drive handlers or call a
 * handler directly, then read health, motion, gravity, neutron fields, doses, impact traits and
 * carved blocks. Several expected values are derived from the inputs, such as inverse-square dose,
 * friction scaling and the bowl's depth.
 */
package com.ralvetix.atmosphere;

import static com.ralvetix.TestHost.PLAYER;
import static com.ralvetix.atmosphere.Atmo.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.explosion.spiral.SpiralExplosion;
import com.hbm.extprop.LivingHazards;
import com.hbm.hazard.*;
import com.hbm.hazard.transformer.HazardTransformer;
import com.hbm.items.ModDataComponents;
import com.hbm.saveddata.TomSaveData;
import com.hbm.util.ContaminationUtil;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.ralvetix.TestHost;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.*;
import com.ralvetix.dim.trait.*;
import com.ralvetix.explosion.ExplosionAntimatter;
import com.ralvetix.handler.atmosphere.EveDeath;
import com.ralvetix.hazard.NeutronExposureSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.armor.ArmorModsSpace;
import com.ralvetix.lib.ModDamageTypesSpace;
import com.ralvetix.mixin.MixinBlockEntityDecon;
import com.ralvetix.potion.HbmPotionSpace;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** What the living feel in space beyond their breath: Eve's corrosive air, slippery ground, neutrons, and impact scars on bodies. */
class EffectsTest {
    /**
     * JUnit makes a new instance per test by default, so every test gets its own server and
     * levels.
     */
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.ORBIT);
    private final ServerLevel kerbin = server.overworld(), mun = server.getLevel(SpaceDimensions.MUN);

    @Test
    void eveAirCorrodesThePlayerAndMeltsTheDead() {
        // The Mun is given Eve's air at pressure 1, so the corrosion can be tested without the Eve
        // level.
        CelestialBody.getBody(mun).modifyTraits(SolarSystemWorldSavedData.get(server), new CBT_Atmosphere(FluidsSpace.eveair(), 1));
        ServerPlayer player = player(mun, 0.5, 64, 0.5);
        mun.addFreshEntity(player);
        float health = player.getHealth();
        // 40 ticks is two seconds at twenty ticks a second.
        for (int i = 0; i < 40; i++) server.tickServer();
        assertEquals(health - 4, player.getHealth()); // 2 a second; the oxygen lasts longer

        // The death handler is called directly with Eve damage instead of killing the player.
        EveDeath.onDeath(player, mun.damageSources().source(ModDamageTypesSpace.EVE));
        assertSame(AtmosphereBlocksSpace.FLESH_BLOCK.get(), mun.getBlockState(player.blockPosition()).getBlock());
        // These two cases must leave no flesh: one dies from drowning, and the other dies where
        // stone already fills its cell.
        ServerPlayer drowned = player(mun, 5.5, 64, 0.5), onStone = player(mun, 9.5, 64, 0.5);
        mun.setBlock(onStone.blockPosition(), Blocks.STONE.defaultBlockState(), 3);
        EveDeath.onDeath(drowned, mun.damageSources().drown());
        EveDeath.onDeath(onStone, mun.damageSources().source(ModDamageTypesSpace.EVE));
        assertTrue(mun.getBlockState(drowned.blockPosition()).isAir());
        assertSame(Blocks.STONE, mun.getBlockState(onStone.blockPosition()).getBlock());
    }

    @Test
    void geysersHurtWhatStandsInTheirColumns() {
        kerbin.setBlock(new BlockPos(0, 64, 0), TerrainBlocksSpace.GEYSIR_CHLORIC.get().defaultBlockState(), 3);
        kerbin.setBlock(new BlockPos(20, 64, 0), TerrainBlocksSpace.GEYSIR_ELECTRIC.get().defaultBlockState(), 3);
        // One player stands in the chloric geyser's column and one stands three blocks aside; at
        // 20 health a tenth is 2, raised to 3, so they end at 17 and 20.
        List<ServerPlayer> players = List.of(player(kerbin, 0.5, 70, 0.5), player(kerbin, 3.5, 70, 0.5), player(kerbin, 20.5, 90, 0.5));
        players.forEach(kerbin::addFreshEntity);
        server.tickServer();
        assertEquals(List.of(17F, 20F), List.of(players.get(0).getHealth(), players.get(1).getHealth())); // a tenth of its health, at least 3, each tick
        for (int i = 0; i < 500 && players.get(2).isAlive(); i++) server.tickServer(); // charged within 500 ticks, the bolt takes all its health
        assertFalse(players.get(2).isAlive());
    }

    @Test
    void slipperyEntitiesSlideOnAnyGroundAsOnIce() {
        // onGround is forced true so that ground friction applies without the player having to
        // land.
        ServerPlayer slipping = new ServerPlayer(PLAYER, kerbin) { public boolean onGround() { return true; } };
        slipping.setPos(0.5, 64, 0.5);
        kerbin.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        slipping.setDeltaMovement(0.6, -0.1, 0.3);
        kerbin.addFreshEntity(slipping);
        server.tickServer();
        assertEquals(0.6, slipping.getDeltaMovement().x); // no effect, no sliding
        slipping.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(HbmPotionSpace.SLIPPERY.get()), 100, 0));
        server.tickServer();
        assertEquals(0.98, slipping.getDeltaMovement().x, 1e-6); // stone's 0.6 friction given back up to ice's 0.98
        // z is scaled by the same factor as x: 0.3 × 0.98 / 0.6 = 0.49.
        assertEquals(0.49, slipping.getDeltaMovement().z, 1e-6);
    }

    @Test
    void heavyBootsPullASneakingWearerInTheAirAtFullWeight() {
        ServerPlayer player = player(mun, 0.5, 80, 0.5);
        mun.addFreshEntity(player);
        double light = player.getAttributes().getValue(Attributes.GRAVITY);
        player.setShiftKeyDown(true);
        assertEquals(light, SpaceGravity.effective(player, light)); // as the mixin asks in getEffectiveGravity
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ArmorModsSpace.HEAVY_BOOTS.get()));
        // With heavy boots on, the result is 0.08, the game's default gravity, whatever light
        // value is passed in.
        assertEquals(0.08, SpaceGravity.effective(player, light), 1e-6);
    }

    @Test
    void neutronsDoseByDistanceAndShieldingAndActivateItems() {
        // Eyes 5 blocks from the source's centre at 0.5, 64.5, 0.5; a vent (resistance 6) shields the third
        double feet = 64.5 - 1.8 * 0.85;
        // open is 5 blocks along +x, young 5 along −x, and shielded 5 along +z behind the vent at
        // z 2.
        ServerPlayer open = player(kerbin, 5.5, feet, 0.5), young = player(kerbin, -4.5, feet, 0.5), shielded = player(kerbin, 0.5, feet, 5.5);
        for (ServerPlayer p : new ServerPlayer[] { open, young, shielded }) kerbin.addFreshEntity(p);
        // young keeps tickCount 0, which is what makes it count as too newly spawned.
        open.tickCount = shielded.tickCount = 200;
        kerbin.setBlock(new BlockPos(0, 64, 2), AtmosphereBlocksSpace.AIR_VENT.get().defaultBlockState(), 3);
        ItemStack sticks = new ItemStack(Items.STICK, 4);
        open.getInventory().setItem(0, sticks);

        NeutronExposureSpace.radiate(kerbin, BlockPos.ZERO.above(64), 100);
        assertEquals(4, LivingHazards.neutron(open), 1e-4); // 100 / 5²
        // The open dose of 4 is divided by the vent's resistance of 6.
        assertEquals(4 / 6.0, LivingHazards.neutron(shielded), 1e-4);
        assertEquals(0, LivingHazards.neutron(young)); // too newly spawned, though the field is read
        assertEquals(40, LivingHazards.fieldThisSecond(young), 1e-3);
        assertEquals(0.1F, NeutronExposureSpace.activation(sticks), 1e-5); // 4 / 4 items / 10

        List<HazardEntry> entries = new ArrayList<>();
        // Every registered transformer that applies to the sticks runs; exactly one radiation
        // entry must match their activation of 0.1.
        for (HazardTransformer t : HazardSystem.TRANSFORMERS) if (t.appliesTo(sticks)) t.transform(sticks, entries);
        assertEquals(1, entries.size());
        assertSame(HazardRegistry.RADIATION, entries.get(0).type);
        assertEquals(0.1, entries.get(0).baseLevel, 1e-5);

        // One tick turns the exposure into a 0.2 radiation dose and scales the neutron level down
        // by 0.998816.
        NeutronExposureSpace.tick(open);
        assertEquals(0.2, ContaminationUtil.DOSES.get(ContaminationUtil.HazardType.RADIATION).get(open), 1e-5);
        assertEquals(4 * 0.998816, LivingHazards.neutron(open), 1e-4);
        NeutronExposureSpace.decay(sticks, 1e-5F);
        assertFalse(sticks.has(ModDataComponents.NEUTRON_ACTIVATION.get()));
    }

    @Test
    void aDeconTakesATenthOfTheNeutronsOffAtItsRadiationCall() throws Exception {
        ServerPlayer player = player(kerbin, 5.5, 64.5 - 1.8 * 0.85, 0.5);
        kerbin.addFreshEntity(player);
        player.tickCount = 200;
        NeutronExposureSpace.radiate(kerbin, BlockPos.ZERO.above(64), 100);
        // MixinBlockEntityDecon's handler, around the decon's radiation call on the player inside (the base decon's own call is not rebuilt).
        Method decon = java.util.Arrays.stream(MixinBlockEntityDecon.class.getDeclaredMethods()).filter(m -> m.getName().equals("ralvetix$deconActivation")).findFirst().orElseThrow();
        decon.setAccessible(true);
        // An empty anonymous subclass supplies an instance, and the Operation does nothing, so
        // only the handler's own effect shows.
        decon.invoke(new MixinBlockEntityDecon() {}, player, 0.0, (Operation<Void>) args -> null);
        // The decon leaves 0.899916 of the field and records the same 0.2 dose that a tick does.
        assertEquals(4 * 0.899916, LivingHazards.neutron(player), 1e-4);
        assertEquals(0.2, ContaminationUtil.DOSES.get(ContaminationUtil.HazardType.RADIATION).get(player), 1e-5);
    }

    @Test
    void impactDustScarsTheBodyOnceButNotInOrbit() {
        TomSaveData dust = new TomSaveData();
        dust.dust = 0.5F;
        TomSaveData.PUBLISHED.put(mun, dust);
        // The orbit level gets the same dust data, so the last check shows that only a body level
        // records a scar.
        TomSaveData.PUBLISHED.put(server.getLevel(SpaceDimensions.ORBIT), dust);
        mun.setDayTime(50_000); // the star map reads the scar against game time, not the day clock
        for (int i = 0; i < 20; i++) server.tickServer(); // looked for once a second
        // The time of the first scar is kept so the second second can show it was not renewed.
        long struck = mun.getGameTime();
        for (int i = 0; i < 20; i++) server.tickServer(); // a scar is kept, not renewed
        assertEquals(struck, CelestialBody.getTrait(mun, CBT_Impact.class).time);
        assertNull(CelestialBody.getTrait(kerbin, CBT_Impact.class)); // orbit's dust marks no body
    }

    @Test
    void antimatterEmptiesARoundBowlUpToTheSky() {
        // The blast is centred at 0, 64, 0 with radius 10.
        SpiralExplosion blast = new SpiralExplosion(kerbin, 0, 64, 0, 10, ExplosionAntimatter.INSTANCE);
        // Stone pillars at x 0, 6 and 10 run from 50 to 100, and each column is then processed
        // directly.
        for (int y = 50; y <= 100; y++) for (int x : new int[] { 0, 6, 10 }) kerbin.setBlock(new BlockPos(x, y, 0), Blocks.STONE.defaultBlockState(), 3);
        for (int x : new int[] { 0, 6, 10 }) ExplosionAntimatter.INSTANCE.processColumn(blast, x, 0);
        assertTrue(kerbin.getBlockState(new BlockPos(0, 54, 0)).isAir());
        assertFalse(kerbin.getBlockState(new BlockPos(0, 53, 0)).isAir()); // 10 deep under the centre
        // Six out, the depth is √(10² − 6²) = 8, so 56 is open and 55 stays; at the 10-block rim
        // the depth is zero.
        assertTrue(kerbin.getBlockState(new BlockPos(6, 56, 0)).isAir());
        assertFalse(kerbin.getBlockState(new BlockPos(6, 55, 0)).isAir()); // 8 deep, 6 out
        assertFalse(kerbin.getBlockState(new BlockPos(10, 100, 0)).isAir()); // the rim is left
    }
}
