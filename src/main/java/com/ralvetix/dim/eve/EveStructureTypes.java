/*
 * Registers the electric volcano structure type with its codec, and the piece type with the
 * constructor that restores a piece from a saved tag, both under one shared id.
 */
package com.ralvetix.dim.eve;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;

import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class EveStructureTypes {

    public static final RegistryHandle<StructureType<ElectricVolcanoStructure>> ELECTRIC_VOLCANO =
            Registrar.registerStructureType("ralvetix:electric_volcano", ElectricVolcanoStructure.CODEC);

    public static final RegistryHandle<StructurePieceType> ELECTRIC_VOLCANO_PIECE =
            Registrar.registerStructurePieceType("ralvetix:electric_volcano", ElectricVolcanoPiece::new);

    private EveStructureTypes() {}
}
