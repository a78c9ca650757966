// Stand-in for Minecraft (density rewrite rules), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
public interface DfRewriteRule {
    DensityFunction rewrite(DensityFunction function);
}
