/*
 * Holds shared station meshes and textures as static constants for renderers to read. All six
 * meshes load in the static initializer, so the first read of any field here, even a texture,
 * loads every mesh. The texture fields are only identifiers and load nothing themselves.
 */
package com.ralvetix.client.render;

import com.hbm.client.model.Meshes;
import com.hbm.render.loader.HFRWavefrontObject;

import net.minecraft.resources.Identifier;

/**
 * Shared station meshes and textures in the ralvetix namespace. The meshes load when this class is
 * first initialized.
 */
public final class StationModels {

    /**
     * Meshes.load runs during class initialization, one call per mesh field, in declaration order.
     */
    public static final HFRWavefrontObject docking_port = Meshes.load(id("models/machines/docking_port.obj"));
    public static final HFRWavefrontObject orbital_computer = Meshes.load(id("models/machines/spaceship_computer.obj"));
    public static final HFRWavefrontObject xenon_thruster = Meshes.load(id("models/xenon_thruster.obj"));
    public static final HFRWavefrontObject htr3 = Meshes.load(id("models/machines/htr3.obj"));
    public static final HFRWavefrontObject htrf4_neo = Meshes.load(id("models/fusion/htrf4.obj"));
    public static final HFRWavefrontObject transporter_pad = Meshes.load(id("models/machines/transporter_pad.obj"));
    public static final Identifier docking_port_tex = id("textures/block/models/machines/docking_port.png");
    public static final Identifier docking_port_launcher_tex = id("textures/block/models/machines/docking_port_launcher.png");
    public static final Identifier orbital_computer_tex = id("textures/block/models/machines/spaceship_computer.png");
    public static final Identifier xenon_thruster_tex = id("textures/block/models/xenon_thruster.png");
    /**
     * The two exhaust trail textures live under textures/models rather than the block model
     * folder.
     */
    public static final Identifier xenon_exhaust_tex = id("textures/models/xenon_trail.png");
    public static final Identifier htrf4_neo_tex = id("textures/block/models/fusion/htrf4.png");
    public static final Identifier htrf4_exhaust_tex = id("textures/models/fusion/htrf4_trail.png");
    public static final Identifier transporter_pad_tex = id("textures/block/models/machines/transporter_pad.png");
    public static final Identifier miner_rocket_tex = id("textures/models/minerrocket.png");
    public static final Identifier gas_rocket_tex = id("textures/models/gasrocket.png");

    private StationModels() {}

    /**
     * Every identifier here uses the ralvetix namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ralvetix", path);
    }
}
