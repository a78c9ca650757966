// Stand-in for the HBM Nuclear Tech base mod (config roots), written for this project; not that program's code.
package com.hbm.config;
import java.nio.file.Path;
import java.util.ServiceLoader;
public final class HbmConfig {
    public static final Object RUNTIME = new RuntimeConfig();
    public static final ConfigStore CLIENT = new ConfigStore();
    /** The game's config folder. */
    public static Path configDir = Path.of("config");
    /** The client's start: reads the client settings file, then hands the store to each published schema extension. */
    public static void loadClient() {
        CLIENT.read(configDir.resolve("hbm-client.toml"));
        for (ConfigSchemaExtension extension : ServiceLoader.load(ConfigSchemaExtension.class)) {
            CLIENT.declare(extension.entries());
            extension.loadClient(CLIENT);
        }
    }
}
