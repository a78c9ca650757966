// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.instance;
import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceType;
import net.minecraft.resources.Identifier;
public record SimpleInstanceType<I extends Instance>(Factory<I> factory, Object layout, long seed, Identifier vertexShader,
        Identifier cullShader) implements InstanceType<I> {
    public I create() {
        return factory.create(this);
    }
    public static <I extends Instance> Builder<I> builder(Factory<I> factory) {
        return new Builder<>(factory);
    }
    public interface Factory<I extends Instance> {
        I create(InstanceType<I> type);
    }
    public static final class Builder<I extends Instance> {
        private final Factory<I> factory;
        private Object layout;
        private long seed;
        private Identifier vertexShader, cullShader;
        private Builder(Factory<I> factory) {
            this.factory = factory;
        }
        public Builder<I> layout(Object layout) {
            this.layout = layout;
            return this;
        }
        public Builder<I> seed(long seed) {
            this.seed = seed;
            return this;
        }
        public Builder<I> vertexShader(Identifier shader) {
            vertexShader = shader;
            return this;
        }
        public Builder<I> cullShader(Identifier shader) {
            cullShader = shader;
            return this;
        }
        /**
         * Builds even when the layout or a shader is null, unlike Flywheel, whose build rejects
         * each missing one with a NullPointerException.
         */
        public SimpleInstanceType<I> build() {
            return new SimpleInstanceType<>(factory, layout, seed, vertexShader, cullShader);
        }
    }
}
