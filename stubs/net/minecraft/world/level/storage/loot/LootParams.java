// Stand-in for Minecraft (loot parameters), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import net.minecraft.server.level.ServerLevel;
public record LootParams(ServerLevel level) {
    public static class Builder {
        private final ServerLevel level;
        public Builder(ServerLevel level) { this.level = level; }
        public ServerLevel getLevel() { return level; }
        public LootParams create() { return new LootParams(level); }
    }
}
