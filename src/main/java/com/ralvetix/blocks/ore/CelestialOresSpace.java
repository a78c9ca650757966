/*
 * Registers the space ore blocks and their items for every CelestialOre family, once, when the
 * class is first loaded. The static block first builds each SPACE-hosted family's host block and
 * one block per body through factory and properties. It stores those handles in the ore's bodies
 * map. Only after that does it mark the rare exotics uncommon, place every entry on the creative
 * blocks tab, hook the oil, gas and brine blocks into the survey scanner and neutrino lens, and
 * install the reserve lookup. listInBlockTab reads the handles that the first loop stores, so it
 * must run after that loop.
 */
package com.ralvetix.blocks.ore;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.generic.OreNetherFireBlock;
import com.hbm.blocks.generic.OutgasBlock;
import com.hbm.items.CreativeContents;
import com.hbm.items.armor.ModLensItem;
import com.hbm.items.tool.SurveyScannerItem;
import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.dim.SolarSystem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

import org.jspecify.annotations.Nullable;

public final class CelestialOresSpace {

    /** Morkite's footstep sound. */
    public static final RegistryHandle<SoundEvent> STEP_MORKITE
            = Registrar.registerSound("ralvetix:step.morkite");

    /**
     * Plain stone is the backing texture for the orbit and Kerbin forms and for every space host
     * block.
     */
    private static final String HOST_STONE = "minecraft:block/stone";

    /** Per-body host stone texture the ore overlay is laid on. */
    private static final Map<SolarSystem.Body, String> STONES = new EnumMap<>(Map.of(
            SolarSystem.Body.LAYTHE, "minecraft:block/stone",
            SolarSystem.Body.MUN, "ralvetix:block/moon_rock",
            SolarSystem.Body.MINMUS, "ralvetix:block/minmus_stone",
            SolarSystem.Body.DUNA, "ralvetix:block/duna_rock",
            SolarSystem.Body.MOHO, "ralvetix:block/moho_stone",
            SolarSystem.Body.DRES, "ralvetix:block/dresbase",
            SolarSystem.Body.EVE, "ralvetix:block/eve_stone_2",
            SolarSystem.Body.IKE, "ralvetix:block/ike_stone",
            SolarSystem.Body.TEKTO, "hbm:block/basalt"));

    /** The first NTM ore on the blocks tab; ores without an anchor are listed ahead of it. */
    private static final Identifier FIRST_NTM_ORE = RegistryUtil.id("ore_uranium");

    static {
        // Walks the families in declaration order; listInBlockTab later walks the same order, so
        // the tab layout follows it too.
        for (CelestialOre ore : CelestialOre.values()) {
            // Only SPACE-hosted families get a block named after the family itself. It is built
            // with the ORBIT body's factory, so a reserve family's host drains into the ORBIT
            // block of its drained family.
            if (ore.spec.host == CelestialOre.Host.SPACE) {
                // Space-hosted ores get their own host block on plain stone.
                ore.spaceHost = declare(
                        RalveTix.REG.blockItem(ore.name, factory(ore, SolarSystem.Body.ORBIT), () -> properties(ore.spec)),
                        ore, HOST_STONE);
            }
            // Each body form is registered under ore.id(body). Its handle is kept in ore.bodies,
            // which listInBlockTab and the scanner setup read back later.
            for (SolarSystem.Body body : ore.bodies()) {
                // The rare exotics get an uncommon block item.
                Reg.Handle<Block> block = (ore == CelestialOre.RARE || ore == CelestialOre.AUSTRALIUM)
                        ? RalveTix.REG.blockItem(ore.id(body), factory(ore, body), () -> properties(ore.spec),
                        (b, p) -> new BlockItem(b, p.rarity(Rarity.UNCOMMON)))
                        : RalveTix.REG.blockItem(ore.id(body), factory(ore, body), () -> properties(ore.spec));
                ore.bodies.put(body, declare(block, ore,
                        body == SolarSystem.Body.ORBIT || body == SolarSystem.Body.KERBIN
                                ? HOST_STONE : STONES.get(body)));
            }
        }

        // The host items of the rare exotics are uncommon as well.
        for (CelestialOre ore : List.of(CelestialOre.RARE, CelestialOre.AUSTRALIUM)) {
            // The host item is passed as a supplier rather than resolved here, since a family's
            // host may be an NTM block rather than one declared above.
            Registrar.modifyDefaultComponents(() -> ore.host().asItem(),
                    c -> c.set(DataComponents.RARITY, Rarity.UNCOMMON));
        }

        // These steps come after all blocks are declared: the tab walk reads the handles in
        // ore.bodies, and the scanner, lens and reserve hooks name blocks of several families.
        listInBlockTab();
        prospecting();
        ReservesSpace.install();
    }

    private CelestialOresSpace() { }

    private static void prospecting() {
        // Every body twin of the oil ores answers the scanner and the lens like
        // the NTM ore it stands in for.
        for (SolarSystem.Body body : CelestialOre.OIL.bodies()) {
            // The supplier asks the family for this body's block each time it is called, so
            // nothing is looked up while the alias is registered.
            Supplier<Block> twin = () -> CelestialOre.OIL.block(body);
            SurveyScannerItem.registerAlias(twin, SurveyScannerItem.Deposit.OIL);
            ModLensItem.alias(twin, ModBlocks.ORE_OIL::get);
        }
        for (SolarSystem.Body body : CelestialOre.BEDROCK_OIL.bodies()) {
            Supplier<Block> twin = () -> CelestialOre.BEDROCK_OIL.block(body);
            SurveyScannerItem.registerAlias(twin, SurveyScannerItem.Deposit.BEDROCK_OIL);
            ModLensItem.alias(twin, ModBlocks.ORE_BEDROCK_OIL::get);
        }

        // Gas and brine get their own scanner line each, covering the host block
        // and every body form.
        List<Supplier<? extends Block>> gas = withHost(CelestialOre.GAS);
        List<Supplier<? extends Block>> brine = withHost(CelestialOre.BRINE);
        SurveyScannerItem.registerLine(
                "chat.ralvetix.surveyScanner.foundGas", ChatFormatting.WHITE, gas);
        SurveyScannerItem.registerLine(
                "chat.ralvetix.surveyScanner.foundBrine", ChatFormatting.WHITE, brine);

        // Neutrino lens targets for the same blocks.
        Component gasMarker = Component.translatable(
                "marker.ralvetix.neutrino_lens.natural_gas");
        Component brineMarker = Component.translatable(
                "marker.ralvetix.neutrino_lens.brine");
        // The lens targets reuse the scanner lists, so host and body forms are marked alike;
        // 0xA0A0A0 is the grey marker colour.
        for (Supplier<? extends Block> block : gas) {
            ModLensItem.addTarget(block, 300, gasMarker, 0xA0A0A0);
        }
        for (Supplier<? extends Block> block : brine) {
            ModLensItem.addTarget(block, 300, brineMarker, 0xA0A0A0);
        }
    }

    /**
     * Puts the host block first, then one supplier per body form in bodies() order; every entry
     * stays a supplier, so nothing is resolved while the list is built.
     */
    private static List<Supplier<? extends Block>> withHost(CelestialOre ore) {
        List<Supplier<? extends Block>> all = new ArrayList<>();
        all.add(ore::host);
        for (SolarSystem.Body body : ore.bodies()) all.add(() -> ore.block(body));
        return all;
    }

    /**
     * Builds the settings shared by every block of a family from its spec: hardness and
     * resistance, the morkite or stone sound, and a tool requirement for drops.
     */
    private static BlockBehaviour.Properties properties(CelestialOre.Spec spec) {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .strength(spec.hardness, spec.resistance)
                .sound(spec.morkite ? MorkiteSoundType.INSTANCE : SoundType.STONE)
                .requiresCorrectToolForDrops();
        // Light is one constant per spec, so every state glows the same; zero or less keeps the
        // default of no light.
        if (spec.light > 0) p.lightLevel(s -> spec.light);
        // Only the gas ores need the random tick.
        if (spec.gas != CelestialOre.Gas.NONE) p.randomTicks();
        // A noSpawn spec refuses every mob type at every position.
        if (spec.noSpawn) p.isValidSpawn((state, level, pos, type) -> false);
        return p;
    }

    /** Picks the block class for an ore family on the given body. */
    private static Function<BlockBehaviour.Properties, Block> factory(CelestialOre ore, SolarSystem.Body body) {
        // Checks run in a fixed order and the first match wins: radon gas, asbestos gas, fire,
        // fluid reserve, drained deposit, then a plain Block. A spec with both a gas and a reserve
        // therefore becomes an OutgasBlock.
        CelestialOre.Spec spec = ore.spec;
        if (spec.gas == CelestialOre.Gas.RADON) return p -> new OutgasBlock(p, () -> ModBlocks.GAS_RADON.get(), true);
        if (spec.gas == CelestialOre.Gas.ASBESTOS) return p -> new OutgasBlock(p, () -> ModBlocks.GAS_ASBESTOS.get(), true);
        if (spec.fire) return OreNetherFireBlock::new;
        if (spec.reserve != null) {
            OreFluidBlock.ReserveType reserve = spec.reserve;
            // spec.drained names an enum constant. Without it, both the drained supplier and
            // emptyFamily stay null, and the Reserve treats the block as a bedrock deposit that
            // never drains and needs fracking.
            CelestialOre emptyFamily = spec.drained == null ? null : CelestialOre.valueOf(spec.drained);
            // The drained form is the same body's block of the drained family.
            Supplier<Block> drained = emptyFamily == null ? null : () -> emptyFamily.block(body);
            return p -> new OreFluidBlock(p, drained, reserve, body, emptyFamily);
        }
        if (spec.drainedDeposit) return OreFluidBlock.Drained::new;
        return Block::new;
    }

    private static Reg.Handle<Block> declare(Reg.Handle<Block> block, CelestialOre ore, String stone) {
        CelestialOre.Spec spec = ore.spec;
        String overlay = "ralvetix:block/" + spec.overlay;
        if (spec.dict != null) {
        }
        if (spec.archetype != null) {
        }
        if (spec.needs != null) {
        }
        return block;
    }

    private static void listInBlockTab() {
        // Each ore lists after the last NTM or space host seen before it.
        Identifier anchor = null;
        for (CelestialOre ore : CelestialOre.values()) {
            if (ore.spec.host == CelestialOre.Host.NTM) anchor = ore.hostId();
            if (ore.spec.host == CelestialOre.Host.SPACE) {
                // An explicit after name replaces the running anchor for this host and for
                // everything listed after it.
                if (ore.spec.after != null) anchor = RegistryUtil.id(ore.spec.after);
                list(anchor, () -> new ItemStack(ore.host()));
                // While the anchor is null, the host does not become one, so its body forms also
                // go before the first NTM ore. Example: NTM family A, then SPACE family B with no
                // after: B's host goes after A's host, and B's body forms are then anchored on B's
                // host.
                if (anchor != null) anchor = ore.hostId();
            }
            for (SolarSystem.Body body : ore.bodies()) {
                Reg.Handle<? extends Block> b = ore.bodies.get(body);
                list(anchor, () -> new ItemStack(b.get()));
            }
        }
    }

    /** Null lists the entry before the first NTM ore; otherwise it goes after the anchor. */
    private static void list(@Nullable Identifier anchor, Supplier<ItemStack> entry) {
        if (anchor == null) CreativeContents.insertBefore(CreativeContents.Tab.BLOCKS, FIRST_NTM_ORE, entry);
        else CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, anchor, entry);
    }
}
