/*
 * Registers the Martian base structure type and piece type under the same id, as handles the
 * structure reads at generation time. The piece loader reads PIECE only inside its lambda, when a
 * saved piece is restored, so it does not touch the field while that field is being initialised.
 */
package com.ralvetix.dim.duna;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.world.structure.TemplateStructurePiece;

import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class MartianBaseTypes {

    public static RegistryHandle<StructureType<MartianBaseStructure>> STRUCTURE =
            Registrar.registerStructureType("ralvetix:martian_base", MartianBaseStructure.CODEC);

    /** Restores saved base pieces from their tag. */
    public static RegistryHandle<StructurePieceType> PIECE =
            Registrar.registerStructurePieceType(
                    "ralvetix:martian_base",
                    (ctx, tag) -> new TemplateStructurePiece(MartianBaseTypes.PIECE.get(), ctx, tag)
            );

    private MartianBaseTypes() {
    }
}
