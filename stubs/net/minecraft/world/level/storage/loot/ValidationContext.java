// Stand-in for Minecraft (loot validation), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot;
import java.util.List;
public record ValidationContext(String path, List<String> problems) {
    public ValidationContext forChild(String name) { return new ValidationContext(path + "." + name, problems); }
}
