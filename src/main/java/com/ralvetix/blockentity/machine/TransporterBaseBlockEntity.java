/*
 * Keeps a two-way pairing between transporter blocks that may sit in different dimensions. setLink
 * writes both ends together, unlinkFromControl clears both ends when the partner is loaded, and
 * partner() returns the other block only while its link points back here. Each side caches the
 * other's name in linkName, so getLinkedTransporter can show it while the partner is unloaded.
 * setName refreshes that cache on a loaded partner.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.ralvetix.items.tool.TransporterInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A named transporter that pairs with one other, in any dimension. Links are made and broken on
 * both ends at once; the partner's name is remembered for when it is not loaded.
 */
public abstract class TransporterBaseBlockEntity extends MachineBlockEntity {

    private String name = "";
    protected @Nullable GlobalPos link;
    /**
     * Cached copy of the partner's name; unlinking leaves it as it was.
     */
    private String linkName = "";

    protected TransporterBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int slots) {
        super(type, pos, state, slots);
    }

    public String getTransporterName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setChanged();
        if (partner() instanceof TransporterBaseBlockEntity other) {
            other.linkName = name;
            other.setChanged();
        }
    }

    /** The partner as the linker shows it, without its own link. */
    public @Nullable TransporterInfo getLinkedTransporter() {
        if (link == null) return null;
        TransporterBaseBlockEntity other = partner();
        // A loaded partner's live name wins over the cached one.
        return new TransporterInfo(other != null ? other.name : linkName, link.dimension(), link.pos(), null);
    }

    /** The loaded partner; null when unlinked, unloaded, or gone. */
    protected @Nullable TransporterBaseBlockEntity partner() {
        if (link == null || !(level instanceof ServerLevel server)) return null;
        ServerLevel there = server.getServer().getLevel(link.dimension());
        // getChunkNow does not load the chunk, so an unloaded partner reads as null instead of
        // being brought in.
        if (there == null || there.getChunkSource().getChunkNow(link.pos().getX() >> 4, link.pos().getZ() >> 4) == null) return null;
        // Because the back-pointer is required, a one-sided link, such as one left on a partner
        // that was unloaded during unlinking, never resolves.
        return there.getBlockEntity(link.pos()) instanceof TransporterBaseBlockEntity other && other != this
                && other.link != null && other.link.equals(GlobalPos.of(server.dimension(), worldPosition)) ? other : null;
    }

    /** Pairs with the transporter at that spot; both drop their old partners first. */
    public void setLink(Identifier dimension, int x, int y, int z) {
        if (!(level instanceof ServerLevel server)) return;
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, dimension);
        ServerLevel there = server.getServer().getLevel(key);
        if (there == null || !(there.getBlockEntity(new BlockPos(x, y, z)) instanceof TransporterBaseBlockEntity other) || other == this) return;
        // Example: with A paired to B and C paired to D, A.setLink to C clears B and D first, then
        // sets A and C to each other.
        unlinkFromControl();
        other.unlinkFromControl();
        link = GlobalPos.of(key, other.getBlockPos());
        linkName = other.name;
        other.link = GlobalPos.of(level.dimension(), worldPosition);
        other.linkName = name;
        setChanged();
        other.setChanged();
    }

    /** Breaks the link on both ends. */
    public void unlinkFromControl() {
        TransporterBaseBlockEntity other = partner();
        // The partner is cleared only when it is loaded. If it is not, its leftover link does
        // nothing, because partner() on that side needs this end to point back.
        if (other != null && other.link != null && other.link.pos().equals(worldPosition)) {
            other.link = null;
            other.setChanged();
        }
        link = null;
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        name = input.getStringOr("name", "");
        linkName = input.getStringOr("linkName", "");
        link = input.read("link", GlobalPos.CODEC).orElse(null);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putString("name", name);
        output.putString("linkName", linkName);
        // No key is written when unlinked, so loading falls back to null.
        if (link != null) output.store("link", GlobalPos.CODEC, link);
    }
}
