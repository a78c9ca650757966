// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
public class TemplateStructurePiece extends StructurePiece {
    public final Identifier templateId;
    public final StructureTemplate template;
    public final BlockPos origin;
    public TemplateStructurePiece(StructurePieceType type, Identifier templateId, StructureTemplate template, BlockPos origin) {
        super(type, 0, new BoundingBox(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + Math.max(0, template.getSize().getX() - 1),
                origin.getY() + Math.max(0, template.getSize().getY() - 1), origin.getZ() + Math.max(0, template.getSize().getZ() - 1)));
        this.templateId = templateId; this.template = template; this.origin = origin;
    }
    public TemplateStructurePiece(StructurePieceType type, StructurePieceSerializationContext context, CompoundTag tag) {
        this(type, Identifier.parse(tag.getStringOr("Template", "minecraft:empty")), context.structureTemplateManager().getOrCreate(Identifier.parse(tag.getStringOr("Template", "minecraft:empty"))),
                new BlockPos(tag.getIntOr("TPX", 0), tag.getIntOr("TPY", 0), tag.getIntOr("TPZ", 0)));
    }
    @Override protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putString("Template", templateId.toString());
        tag.putInt("TPX", origin.getX()); tag.putInt("TPY", origin.getY()); tag.putInt("TPZ", origin.getZ());
    }
    @Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos reference) {
        for (StructureTemplate.StructureBlockInfo info : template.blocks()) {
            BlockPos pos = origin.offset(info.pos().getX(), info.pos().getY(), info.pos().getZ());
            if (chunkBB.isInside(pos)) level.setBlock(pos, info.state(), 2);
        }
    }
}
