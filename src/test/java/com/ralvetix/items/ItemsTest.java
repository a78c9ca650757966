/*
 * Drives the add-on's items through a test server whose extra dimension is Mun, mostly by calling
 * an item's use and then ticking the server. The items covered are tools, food, callers,
 * satellites, tooltips and save upgrades. Mixin handlers are reached by reflection and called
 * directly with hand-built callback infos, so their effects can be checked without the base code
 * that would normally call them. JUnit builds a new instance for each test, so every test gets its
 * own server and overworld.
 */
package com.ralvetix.items;

import static com.ralvetix.TestHost.PLAYER;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.entity.logic.BomberEntity;
import com.hbm.blocks.machine.PressBlock;
import com.hbm.blocks.multiblock.MultiblockCellBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.handler.ArmorModHandler;
import com.hbm.interfaces.ToolType;
import com.hbm.items.ModItems;
import com.hbm.items.SatelliteFrequencyProvider;
import com.hbm.items.armor.ModArmorItem;
import com.hbm.items.special.*;
import com.hbm.packet.PacketWire;
import com.hbm.saveddata.SatelliteSavedData;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.ralvetix.blocks.SkyBlocksSpace;
import com.ralvetix.dim.*;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.inventory.container.RocketryMenusSpace;
import com.ralvetix.items.FoodItemsSpace;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.SkyItemsSpace;
import com.ralvetix.items.armor.ArmorModsSpace;
import com.ralvetix.items.armor.ModArmorItemsSpace;
import com.ralvetix.items.food.FlaskSpaceItem;
import com.ralvetix.items.special.CelestialBedrockOre;
import com.ralvetix.items.tool.*;
import com.ralvetix.mixin.MixinItemEmetic;
import com.ralvetix.mixin.MixinPlayerShield;
import com.ralvetix.mixin.MixinToolUse;
import com.ralvetix.packet.layout.SpaceSatelliteSettings;
import com.ralvetix.potion.HbmPotionSpace;
import com.ralvetix.saveddata.satellites.SatelliteDysonRelay;
import com.ralvetix.util.datafix.SpaceDataFixers;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ItemsTest {
    /**
     * Each test instance builds its own server, so block, time and player changes never carry from
     * one test into another.
     */
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN);
    private final ServerLevel level = server.overworld();

    /**
     * Puts the stack in hotbar slot 0, which the tests read back as the main hand. The player is
     * not added to the player list, so tests that need ticking or menus must call placeNewPlayer
     * themselves.
     */
    private ServerPlayer holding(ItemStack stack) {
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.getInventory().setItem(0, stack);
        return player;
    }

    @Test
    void timeWandTurnsTheLevelAQuarterDayOn() {
        // The wand moves the time from 1000 to 7000, a step of 6000 ticks, which is one quarter of
        // a 24000-tick day.
        ServerPlayer player = holding(new ItemStack(WandTimeItemsSpace.WAND_TIME.get()));
        level.setDayTime(1_000);
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(7_000, level.getDayTime());
    }

    @Test
    void eatingAndDrinkingGiveTheirEffectsAndUseOneUp() {
        // The player is given two teacups so that one is left after eating, which shows that
        // eating uses up exactly one.
        ServerPlayer player = holding(new ItemStack(FoodItemsSpace.TEACUP.get(), 2));
        server.getPlayerList().placeNewPlayer(player);
        player.setHealth(10);
        eat(player);
        // Eating the teacup takes health from 10 to 13.
        assertEquals(13F, player.getHealth());
        assertTrue(player.hasEffect(MobEffects.RESISTANCE));
        assertEquals(1, player.getMainHandItem().getCount());

        player.getInventory().setItem(0, new ItemStack(FoodItemsSpace.S_CREAM.get()));
        eat(player);
        assertTrue(player.hasEffect(MobEffects.REGENERATION));
        // Eating the single cream leaves the hand empty.
        assertTrue(player.getMainHandItem().isEmpty());

        player.getInventory().setItem(0, new ItemStack(FoodItemsSpace.FLASK_INFUSION.handle(FlaskSpaceItem.EnumInfusion.NITAN).get(), 2));
        eat(player);
        // Drinking a two-flask stack of nitan infusion leaves one flask.
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void animanMakesItsEaterSickThenRunsHimIntoABlast() {
        ServerPlayer player = holding(new ItemStack(FoodItemsSpace.ANIMAN.get(), 2));
        server.getPlayerList().placeNewPlayer(player);
        eat(player);
        assertTrue(player.hasEffect(MobEffects.HUNGER));
        // The second use is refused straight after eating, before any ticks pass.
        assertEquals(InteractionResult.PASS, player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND)); // potion sickness
        // The loop ticks at most 200 times and stops early once the player has died.
        for (int i = 0; i < 200 && player.isAlive(); i++) server.tickServer();
        assertFalse(player.isAlive()); // the run ends in its blast
    }

    @Test
    void theThirdNitanDoseKills() {
        ServerPlayer player = holding(new ItemStack(FoodItemsSpace.FLASK_INFUSION.handle(FlaskSpaceItem.EnumInfusion.NITAN).get(), 3));
        server.getPlayerList().placeNewPlayer(player);
        // Two doses only give the effect, and the player lives until the third dose.
        eat(player);
        eat(player);
        assertTrue(player.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(HbmPotionSpace.NITAN.get())));
        assertTrue(player.isAlive());
        eat(player);
        assertFalse(player.isAlive());
    }

    @Test
    void nitansPoolTakesTheHitsLeftPastTheShieldAndAnEmeticStartsTheDosesOver() throws Exception {
        ServerPlayer player = holding(new ItemStack(FoodItemsSpace.FLASK_INFUSION.handle(FlaskSpaceItem.EnumInfusion.NITAN).get(), 4));
        server.getPlayerList().placeNewPlayer(player);
        // Two doses are eaten here, which builds a 20-point pool.
        eat(player);
        eat(player);
        // MixinPlayerShield's handler, at the return of the shield's absorb: the two doses' pool of 20 takes 14, then the 6 left of the next 14.
        assertEquals(List.of(0F, 8F), List.of(absorbed(player, 14F), absorbed(player, 14F)));
        // MixinItemEmetic's handler, at the return of the emetic's finishUsingItem: the nitan is purged, so two more doses don't kill.
        handler(MixinItemEmetic.class).invoke(new MixinItemEmetic() {}, ItemStack.EMPTY, level, player, new CallbackInfoReturnable<>("finishUsingItem", false, ItemStack.EMPTY));
        assertFalse(player.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(HbmPotionSpace.NITAN.get())));
        eat(player);
        eat(player);
        assertTrue(player.isAlive());
    }

    /**
     * Starts the callback info at the damage left past the shield. It returns whatever the handler
     * set, so 14 in with a pool of 14 or more gives 0.
     */
    private static float absorbed(ServerPlayer player, float past) throws Exception {
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("absorb", true, past);
        // The handler is static, so it is invoked with no receiver, and it writes its result into
        // the callback info.
        handler(MixinPlayerShield.class).invoke(null, player, past, cir);
        return cir.getReturnValue();
    }

    @Test
    void aHandDrillTakesAPressCellAwayAndLeavesThePress() throws Exception {
        PressBlock press = new PressBlock(BlockBehaviour.Properties.of());
        // The cell sits one block above the core. The CELL_CORES entry is what ties the cell to
        // its core, because the two blocks alone do not show that link.
        BlockPos core = new BlockPos(40, 64, 40), cell = core.above();
        level.setBlock(core, press.defaultBlockState(), 3);
        level.setBlock(cell, new MultiblockCellBlock(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        MultiblockSurface.CELL_CORES.put(cell.asLong(), core.asLong());
        ServerPlayer player = holding(new ItemStack(ModItems.HAND_DRILL.get()));
        // MixinToolUse's handler, at the head of the base mod's tool handling, which the drill's use on the cell reaches.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("useOn", true);
        // The hit result targets the cell block rather than the core.
        handler(MixinToolUse.class).invoke(null, new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, cell, false)), ToolType.HAND_DRILL, cir);
        assertTrue(cir.getReturnValue());
        assertTrue(level.getBlockState(cell).isAir());
        // Only the cell is turned to air, and the core block at the press position is still that
        // same press instance.
        assertSame(press, level.getBlockState(core).getBlock());
    }

    /**
     * Picks the first declared method whose name starts with "ralvetix$". Declared-method order is
     * not fixed, so this only picks reliably when a mixin has one such method, and it throws when
     * it has none. setAccessible lets the handler be invoked even when it is private.
     */
    private static Method handler(Class<?> mixin) {
        Method m = java.util.Arrays.stream(mixin.getDeclaredMethods()).filter(h -> h.getName().startsWith("ralvetix$")).findFirst().orElseThrow();
        m.setAccessible(true);
        return m;
    }

    /** The player starts eating what it holds, and the server ticks until it is eaten. */
    private void eat(ServerPlayer player) {
        // Use must succeed, which starts eating, and then 32 ticks let the use finish.
        assertEquals(InteractionResult.SUCCESS, player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND));
        for (int i = 0; i < 32; i++) server.tickServer();
    }

    @Test
    void airlinerCallerSendsTheAirlinerAtTheBlockInSightAndIsUsedUp() {
        ServerPlayer player = holding(new ItemStack(BombCallerItemsSpace.AIRLINER.get()));
        // Putting the player 10 blocks up with a pitch of 90 makes them look straight down at the
        // origin.
        player.setPos(0.5, 10, 0.5);
        player.setXRot(90);
        // With no block below, the call passes and the caller is kept.
        assertEquals(InteractionResult.PASS, player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND));
        assertFalse(player.getMainHandItem().isEmpty());

        level.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(player.getMainHandItem().isEmpty());
        // Takes the first entity in the level, so the test relies on the bomber being the only
        // entity there.
        BomberEntity bomber = (BomberEntity) level.getAllEntities().iterator().next();
        assertEquals(9, bomber.style);
        // The target height of about 1.0 is the top face of the stone block at y 0.
        assertEquals(1.0, bomber.targetY, 0.1);
        assertNotNull(BomberEntity.LOOPS.get(9));
    }

    @Test
    void excavatorsDrillEachBodysOwnOreAndKerbinKeepsTheBaseOnes() {
        // The add-on's function is taken from the installed map under the "ralvetix" key.
        Function<Level, BedrockOreKind> kind = BedrockOreNewItem.LEVEL_KIND.installed().get("ralvetix");
        assertSame(CelestialBedrockOre.get(SolarSystem.Body.MUN), kind.apply(server.getLevel(SpaceDimensions.MUN)));
        // The overworld maps to no kind, which leaves the base ores in place there, and a Kerbin
        // sample is empty.
        assertNull(kind.apply(level));
        assertTrue(CelestialBedrockOre.sample(SolarSystem.Body.KERBIN).isEmpty());
    }

    @Test
    void oldSavesGetTheAddOnsIdsAndAreStamped() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        list.add(StringTag.valueOf("hbm:hydrobay"));
        list.add(StringTag.valueOf("hbm:flask_infusion_nitan"));
        // Two ids sit in a list, and a third id sits in a nested compound, so the upgrade must
        // reach both places.
        tag.put("ids", list);
        CompoundTag inner = new CompoundTag();
        inner.putString("id", "hbm:machine_cryo_distill");
        tag.put("inner", inner);
        SpaceDataFixers.upgrade(tag);
        assertEquals(StringTag.valueOf("ralvetix:hydrobay"), list.get(0));
        // Only ids that the add-on owns are renamed, so the base mod's flask id keeps its
        // namespace.
        assertEquals(StringTag.valueOf("hbm:flask_infusion_nitan"), list.get(1));
        assertEquals("ralvetix:machine_cryo_distill", inner.getStringOr("id", ""));
        // The tag is stamped with the current version. A missing stamp reads as 0.
        assertEquals(SpaceDataFixers.VERSION, tag.getIntOr(SpaceDataFixers.VERSION_KEY, 0));

        // A second upgrade of the stamped tag leaves a newly written old id alone, so a tag is
        // only rewritten once.
        inner.putString("id", "hbm:hydrobay");
        SpaceDataFixers.upgrade(tag);
        assertEquals("hbm:hydrobay", inner.getStringOr("id", ""));
    }

    @Test
    void usingASatelliteOpensItsOrbitSettingsWhoseEditorBecomesItsOwner() {
        // The player is named Ada, and the packet below carries the name "Bo". The owner must
        // still come out as Ada, the player who sent the edit.
        ServerPlayer player = new ServerPlayer(PLAYER, level, "Ada");
        player.getInventory().setItem(0, new ItemStack(ModItems.SATELLITE_RELAY.get()));
        server.getPlayerList().placeNewPlayer(player);
        assertEquals(InteractionResult.SUCCESS, player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND));
        assertSame(RocketryMenusSpace.SATELLITE_SETTINGS.get(), player.containerMenu.getType());
        // The packet is addressed to the open menu's container id.
        PacketWire.sendToServer(SpaceSatelliteSettings.encode(player.containerMenu.containerId, "Bo", 100, 0, 0, false, 1, 255, 255, 255));
        assertEquals("Ada", player.getMainHandItem().get(ModDataComponentsSpace.SATELLITE_ORBIT.get()).owner());
    }

    @Test
    void aDysonRelayAboveTheReceiverKeepsItReceivingThroughTheNight() {
        BlockPos pos = new BlockPos(300, 0, 0);
        // The receiver sits at x 300, z 0, and the satellite data below is looked up at those same
        // coordinates.
        level.setBlock(pos, SkyBlocksSpace.DYSON_RECEIVER.get().defaultBlockState(), 3);
        DysonReceiverBlockEntity receiver = (DysonReceiverBlockEntity) level.getBlockEntity(pos);
        ItemStack chip = new ItemStack(ModItems.SAT_CHIP.get());
        SatelliteFrequencyProvider.setFrequency(chip, 4);
        receiver.setItem(0, chip);
        // A swarm goes up on frequency 4, which matches the chip in the receiver's slot 0.
        CBT_Dyson.launch(level, 4, 1);
        level.setDayTime(18_000);
        server.tickServer();
        server.tickServer();
        // At night time 18000, two ticks with the swarm alone leave the receiver idle.
        assertFalse(receiver.isReceiving);
        SatelliteSavedData.at(level, pos.getX(), pos.getZ()).sats.put(4, new SatelliteDysonRelay());
        server.tickServer();
        // Adding a Dyson relay on frequency 4 to that spot's satellite data makes the receiver
        // start receiving after one tick.
        assertTrue(receiver.isReceiving);
    }

    private static List<String> tooltip(ItemLike item) {
        // Passes null for every context argument and turns each tooltip line into plain text.
        return new ItemStack(item).getTooltipLines(null, null, null).stream().map(Component::getString).toList();
    }

    @Test
    void baseSatellitesMissilePartsInsertsSuitsAndBedrockOresShowTheAddOnsTooltipLines() {
        List<String> lines = tooltip(SkyItemsSpace.SAT_DYSON_RELAY.get());
        // Index 1 is checked because index 0 is the item's name line.
        assertEquals("Relays a Dyson swarm's power to the ground", lines.get(1));
        assertTrue(lines.contains("Mass: 4000kg"), lines::toString);
        assertTrue(tooltip(ModItems.MP_THRUSTER_20_KEROSENE.get()).contains("item.hbm.missile.part.maxPayload: 100000.0kg"));
        assertTrue(tooltip(ModItems.MP_WARHEAD_15_NUCLEAR_SHARK.get()).contains("item.hbm.missile.part.size: 1.5m"));
        assertTrue(tooltip(ModArmorItemsSpace.INSERT_CMB.get()).contains("Protects from corrosion"));
        // a sealing suit with the V1 installed names both
        ItemStack suit = new ItemStack(new ModArmorItem(new Item.Properties(), ModArmorItem.Suit.ENVSUIT));
        ArmorModHandler.applyMod(suit, new ItemStack(ArmorModsSpace.V1.get()));
        // Skipping the name line leaves exactly two lines: the suit's seal line and the mod's
        // line.
        assertEquals(List.of("Seals against vacuum", "item.ralvetix.v1: moves faster"), suit.getTooltipLines(null, null, null).stream().skip(1).map(Component::getString).toList());
        // a body's bedrock ore is named for its body and lists what processing gives
        List<String> ore = CelestialBedrockOre.sample(SolarSystem.Body.MUN).getTooltipLines(null, null, null).stream().map(Component::getString).toList();
        // The first line ends with the body's name in brackets. It is followed by a "Processing
        // gives:" header and then a "Main: " line.
        assertTrue(ore.get(0).endsWith(" (Mun)") && ore.get(1).equals("Processing gives:") && ore.get(2).startsWith("Main: "), ore::toString);
    }
}
