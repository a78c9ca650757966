// Stand-in for Minecraft (map colours), written for this project; not that program's code.
package net.minecraft.world.level.material;
public final class MapColor {
    public static final MapColor NONE = new MapColor(0), GRASS = new MapColor(8368696), SAND = new MapColor(16247203), WOOL = new MapColor(13092807), METAL = new MapColor(10987431), PLANT = new MapColor(31744), SNOW = new MapColor(16777215), CLAY = new MapColor(10791096), DIRT = new MapColor(9923917), STONE = new MapColor(7368816), WATER = new MapColor(4210943), WOOD = new MapColor(9402184), COLOR_LIGHT_GRAY = new MapColor(10066329), PODZOL = new MapColor(8476209), TERRACOTTA_MAGENTA = new MapColor(9785698), TERRACOTTA_CYAN = new MapColor(5725276), TERRACOTTA_PURPLE = new MapColor(7620209), TERRACOTTA_BLUE = new MapColor(4931422), COLOR_GRAY = new MapColor(4673362), COLOR_LIGHT_GREEN = new MapColor(8375321), COLOR_ORANGE = new MapColor(14188339), COLOR_RED = new MapColor(10040115), DEEPSLATE = new MapColor(6579300), TERRACOTTA_RED = new MapColor(9321518);
    public final int col;
    /**
     * Only the colour is kept; Minecraft's map colours also carry an id and are registered under
     * it.
     */
    private MapColor(int col) { this.col = col; }
}
