// Stand-in for Minecraft (noise), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.synth;
import it.unimi.dsi.fastutil.doubles.DoubleList;
import net.minecraft.util.RandomSource;
public class PerlinNoise implements Noise {
    public final ImprovedNoise[] noiseLevels;
    public final DoubleList amplitudes;
    public final double lowestFreqInputFactor, lowestFreqValueFactor;
    public PerlinNoise(RandomSource random, int firstOctave, DoubleList amplitudes) {
        this.amplitudes = amplitudes;
        noiseLevels = new ImprovedNoise[amplitudes.size()];
        for (int i = 0; i < noiseLevels.length; i++) if (amplitudes.getDouble(i) != 0.0) noiseLevels[i] = new ImprovedNoise(random);
        lowestFreqInputFactor = Math.pow(2.0, firstOctave);
        lowestFreqValueFactor = Math.pow(2.0, amplitudes.size() - 1) / (Math.pow(2.0, amplitudes.size()) - 1.0);
    }
    public double get(double x, double y, double z) {
        double value = 0, f = lowestFreqInputFactor, v = lowestFreqValueFactor;
        // Scaled inputs are not wrapped, unlike Minecraft, which wraps each coordinate to keep
        // precision far out.
        for (int i = 0; i < noiseLevels.length; i++, f *= 2, v /= 2) if (noiseLevels[i] != null) value += amplitudes.getDouble(i) * noiseLevels[i].noise(x * f, y * f, z * f) * v;
        return value;
    }
}
