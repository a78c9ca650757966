/*
 * Draws the stardar panel and fills a 128-pixel square map with either the radar's height map or a
 * live view of the solar system, then turns clicks into packets for the server. Each background
 * frame clears the placed list and calls begin on the StarmapScene. Then terrain or system fills
 * both, and the scene's draws are handed on as one picture-in-picture state. The tooltip pass and
 * mouseClicked read placed back, so hovers and clicks hit what was drawn in the last background
 * pass. Which view shows depends only on whether the block entity holds a height map.
 */
package com.ralvetix.client.gui;

import com.hbm.client.gui.InfoContainerScreen;
import com.hbm.packet.PacketWire;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.client.sky.SkyPipelines;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.inventory.container.StardarMenu;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.packet.layout.SpaceStardarLanding;
import com.ralvetix.packet.layout.SpaceStardarTarget;
import com.ralvetix.util.AstronomyUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The star radar. Without a programmed drive it shows the system and a click on a body programs
 * the drive for it; once the drive names a body its mapped terrain shows instead, and a click on
 * the map sets where the drive lands.
 */
public class StardarScreen extends InfoContainerScreen<StardarMenu> {

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("ralvetix", "textures/gui/machine/gui_stardar.png");

    private static final int MAP_X = 8;
    private static final int MAP_Y = 18;
    private static final int MAP_SIZE = 128;
    /** The 256 mapped columns are shown in cells of this many columns a side. */
    private static final int CELL = 4;
    /**
     * Planets and moons are drawn this many times their 1x size; the star keeps its 1x size.
     */
    private static final float PLANET_ZOOM = 12.0F;
    private static final int HERE_X = 150;
    private static final int HERE_Y = 18;

    /**
     * Collects the map's draws; begin is called on it at the start of every background pass with
     * the map's corner.
     */
    private final StarmapScene scene;
    /** The bodies drawn this frame and where, for clicks: body, centre x, centre y, size. */
    private final List<Placed> placed = new ArrayList<>();

    private record Placed(CelestialBody body, float x, float y, float size) {}

    public StardarScreen(StardarMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 256);
        // The screen's own minecraft field is set only at init, after construction.
        this.scene = new StarmapScene(Minecraft.getInstance());
        // With the 256-high panel this puts the inventory label at y 162, 94 pixels above the
        // bottom edge.
        this.inventoryLabelY = this.imageHeight - 96 + 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos,
                0.0F, 0.0F, this.imageWidth, this.imageHeight,
                256, 256);
        // Map corner in screen coordinates; every position given to the scene and stored in placed
        // is absolute, which is why mouseClicked compares raw mouse positions with them.
        int left = this.leftPos + MAP_X;
        int top = this.topPos + MAP_Y;
        scene.begin(left, top);
        // Emptied before drawing so the hit list never holds bodies from an earlier frame or from
        // the other view.
        placed.clear();
        int[] heightmap = menu.blockEntity().heightmap;
        // A null height map means nothing is mapped, so the system view shows instead.
        if (heightmap != null) terrain(heightmap, left, top);
        else system(left, top, partialTick);
        graphics.guiRenderState.submitPicturesInPictureState(new StardarMapRenderState(scene.draws(), left, top, left + MAP_SIZE, top + MAP_SIZE));
    }

    /** Grey by height between the lowest and highest column; the drive's landing spot in green. */
    private void terrain(int[] heightmap, int left, int top) {
        // The grey ramp spans the real extremes of this height map; every column is scanned,
        // though only one per cell is drawn.
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int h : heightmap) {
            min = Math.min(min, h);
            max = Math.max(max, h);
        }
        int cells = StardarBlockEntity.SIZE / CELL;
        // Pixels per cell side: the height map's side is cut into cells of CELL columns and each
        // cell becomes a px-wide square.
        int px = MAP_SIZE / cells;
        for (int z = 0; z < cells; z++) {
            for (int x = 0; x < cells; x++) {
                // Each cell takes the height of its first column, its lowest x and z; the map is
                // stored row by row, one row of SIZE columns per z.
                int h = heightmap[x * CELL + z * CELL * StardarBlockEntity.SIZE];
                // The lowest height gives grey 0x30 and the highest 0x30 + 0xCF = 0xFF, linear
                // between them; a flat map uses mid grey 0x80 and so never divides by zero.
                // Multiplying by 0x010101 copies the grey into red, green and blue.
                int grey = max == min ? 0x80 : 0x30 + (h - min) * 0xCF / (max - min);
                scene.rect(left + x * px, top + z * px, left + x * px + px, top + z * px + px, 0xFF000000 | grey * 0x010101);
            }
        }
        ItemStack drive = menu.blockEntity().getItem(StardarBlockEntity.SLOT_DRIVE);
        if (drive.getItem() instanceof VOTVdriveItem) {
            VOTVdriveItem.Destination destination = VOTVdriveItem.getDestination(drive);
            // Drive coordinates are centred on the map: adding SIZE / 2 turns them into column
            // indices, and px / CELL turns columns into pixels, so x = -SIZE / 2 lands on the
            // map's left edge; mouseClicked inverts this.
            int x = left + (destination.x() + StardarBlockEntity.SIZE / 2) * px / CELL;
            int z = top + (destination.z() + StardarBlockEntity.SIZE / 2) * px / CELL;
            // A 3 by 3 pixel green square centred on the spot.
            scene.rect(x - 1, z - 1, x + 2, z + 2, 0xFF00FF00);
        }
    }

    /** The star in the middle, the planets on their orbits shrunk to fit, moons beside them. */
    private void system(int left, int top, float partialTick) {
        Level level = this.minecraft.level;
        // Without a level the orbits freeze at time zero and no body is marked as here.
        long time = level == null ? 0L : level.getGameTime();
        double ticks = time + partialTick;
        // Star field backdrop over the whole map, drawn first so bodies and orbits lie on top.
        scene.partialTex(SkyPipelines.TEXTURED_TRANSLUCENT, StarmapScene.STARMAP, 1.0F, 1.0F, 1.0F, 1.0F, left, top, MAP_SIZE, MAP_SIZE, 0.0F, 0.0F, 1.0F, 1.0F);
        List<SolarSystem.OrreryMetric> metrics = SolarSystem.calculateMetrics(ticks, 64);
        // With no bodies only the backdrop shows, and placed stays empty, so map clicks do
        // nothing.
        if (metrics.isEmpty()) return;
        double reach = 0;
        for (SolarSystem.OrreryMetric metric : metrics) reach = Math.max(reach, metric.position.length());
        // Fits the farthest current position 8 pixels inside the map's edge: with reach 2.0 the
        // scale is (64 - 8) / 2.0 = 28 pixels per unit. Only the x and y of each vector are drawn.
        float scale = (float) ((MAP_SIZE / 2 - 8) / reach);
        float cx = left + MAP_SIZE / 2F;
        float cy = top + MAP_SIZE / 2F;
        // The star comes from the first metric's body and sits at the map centre.
        CelestialBody star = metrics.getFirst().body.getStar();
        place(star, cx, cy, StarmapScene.bodySizePxAt1x(star), ticks, time);
        CelestialBody here = level == null ? null : CelestialBody.getPlanet(level);
        for (SolarSystem.OrreryMetric metric : metrics) {
            Vec3[] path = metric.orbitalPath;
            for (int i = 0; i < path.length; i++) {
                // The wrapped index joins the last path point back to the first, closing each
                // orbit.
                Vec3 a = path[i], b = path[(i + 1) % path.length];
                scene.line(cx + (float) a.x * scale, cy + (float) a.y * scale, cx + (float) b.x * scale, cy + (float) b.y * scale, 1.0F, 0.4F, 0.4F, 0.4F, 0.5F);
            }
            float x = cx + (float) metric.position.x * scale;
            float y = cy + (float) metric.position.y * scale;
            place(metric.body, x, y, StarmapScene.bodySizePxAt1x(metric.body) * PLANET_ZOOM, ticks, time);
            for (int i = 0; i < metric.body.satellites.size(); i++) {
                CelestialBody moon = metric.body.satellites.get(i);
                // The fraction of the moon's period that has passed, with ticks scaled by
                // TIME_MULTIPLIER, times a full turn: a moon 0.25 of the way through its period
                // sits a quarter turn around its planet.
                double angle = 2 * Math.PI * (ticks * AstronomyUtil.TIME_MULTIPLIER / moon.getOrbitalPeriod() % 1);
                // Moons sit on rings 6, 9, 12 pixels out and so on, one ring per satellite index.
                float reachOut = 6.0F + 3.0F * i;
                place(moon, x + (float) Math.cos(angle) * reachOut, y + (float) Math.sin(angle) * reachOut, StarmapScene.moonSizePxAt1x(moon) * PLANET_ZOOM, ticks, time);
            }
            // The satellite mark shows the body the radar stands on.
            if (metric.body == here) scene.partialTex(SkyPipelines.TEXTURED_TRANSLUCENT, StarmapScene.SATELLITE, 1.0F, 1.0F, 1.0F, 1.0F, x - 4, y - 12, 8, 8, 0.0F, 0.0F, 1.0F, 1.0F);
        }
    }

    private void place(CelestialBody body, float x, float y, float size, double ticks, long time) {
        scene.body(body, x, y, size, ticks, 0.5F, time, 0xFF808080);
        // The hit box is at least 4 pixels a side, so tiny bodies can still be hovered and
        // clicked.
        placed.add(new Placed(body, x, y, Math.max(size, 4.0F)));
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Tooltip of the here button; its box matches the one mouseClicked tests.
        drawCustomInfoStat(graphics, mouseX, mouseY, HERE_X, HERE_Y, 18, 18,
                List.of(Component.translatable("desc.gui.stardar.here")));
        // Bodies name themselves under the mouse.
        for (Placed p : placed) {
            if (Math.abs(mouseX + this.leftPos - p.x) <= p.size / 2 && Math.abs(mouseY + this.topPos - p.y) <= p.size / 2)
                drawCustomInfoStat(graphics, mouseX, mouseY, mouseX, mouseY, 1, 1,
                        List.of(Component.translatable("body." + p.body.name)));
        }
        super.extractLabels(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The base handler runs first, but a hit on one of this screen's areas still reports the
        // click as handled.
        boolean handled = super.mouseClicked(event, doubleClick);
        int x = (int) event.x();
        int y = (int) event.y();
        if (checkClick(x, y, HERE_X, HERE_Y, 18, 18)) {
            playClick();
            // With here set the server takes the radar's own place, so the identifier is unused.
            PacketWire.sendToServer(SpaceStardarTarget.encode(menu.containerId, Level.OVERWORLD.identifier(), true));
            return true;
        }
        // Clicks outside the map keep the base result.
        if (!checkClick(x, y, MAP_X, MAP_Y, MAP_SIZE, MAP_SIZE)) return handled;
        if (menu.blockEntity().heightmap != null) {
            playClick();
            int cells = StardarBlockEntity.SIZE / CELL;
            int px = MAP_SIZE / cells;
            // Inverse of the marker position in terrain: pixel offset over px gives a cell, times
            // CELL gives a column, and minus SIZE / 2 recentres it. A click on the map's top-left
            // pixel gives landX = -SIZE / 2, and the result always falls on a cell's first column.
            int landX = (x - this.leftPos - MAP_X) / px * CELL - StardarBlockEntity.SIZE / 2;
            int landZ = (y - this.topPos - MAP_Y) / px * CELL - StardarBlockEntity.SIZE / 2;
            PacketWire.sendToServer(SpaceStardarLanding.encode(menu.containerId, landX, landZ));
            return true;
        }
        // Placed holds the star first, then each planet followed by its moons, so where boxes
        // overlap the earliest wins; bodies without a dimension can't be targeted.
        for (Placed p : placed) {
            if (p.body.dimension != null && Math.abs(x - p.x) <= p.size / 2 && Math.abs(y - p.y) <= p.size / 2) {
                playClick();
                PacketWire.sendToServer(SpaceStardarTarget.encode(menu.containerId, p.body.dimension.identifier(), false));
                return true;
            }
        }
        return handled;
    }
}
