// Stand-in for Minecraft's Blaze3D rendering library (NativeImage), written for this project; not that program's code.
package com.mojang.blaze3d.platform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
public class NativeImage implements AutoCloseable {
    private final BufferedImage image;
    private NativeImage(BufferedImage image) { this.image = image; }
    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }
    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }
    public int getPixel(int x, int y) { int c = image.getRGB(x, y); return c & 0xFF00FF00 | (c & 0xFF) << 16 | (c >> 16) & 0xFF; }
    /**
     * Close frees nothing in this stub, whereas Minecraft's NativeImage releases its native pixel
     * memory.
     */
    @Override public void close() {}
}
