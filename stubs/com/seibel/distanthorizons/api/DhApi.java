// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api;
public final class DhApi {
    private DhApi() {}
    public static final class Delayed {
        /**
         * Set at class load here; in Distant Horizons, Delayed fields stay null until the mod
         * finishes initializing.
         */
        public static Configs configs = new Configs();
    }
    public static final class Configs {
        private final Graphics graphics = new Graphics();
        public Graphics graphics() {
            return graphics;
        }
    }
    public static final class Graphics {
        private final ConfigValue<Integer> chunkRenderDistance = new ConfigValue<>(128);
        public ConfigValue<Integer> chunkRenderDistance() {
            return chunkRenderDistance;
        }
    }
    public static final class ConfigValue<T> {
        public T value;
        public ConfigValue(T value) {
            this.value = value;
        }
        public T getValue() {
            return value;
        }
    }
}
