// Stand-in for Minecraft (environment attributes), written for this project; not that program's code.
package net.minecraft.world.attribute;
public record EnvironmentAttribute<V>(String name, V defaultValue) {
}
