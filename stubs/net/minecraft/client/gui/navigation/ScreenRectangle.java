// Stand-in for Minecraft client (ScreenRectangle), written for this project; not that program's code.
package net.minecraft.client.gui.navigation;
import org.joml.Matrix3x2fc;
import org.joml.Vector2f;
public record ScreenRectangle(int left, int top, int width, int height) {
    public int right() { return left + width; }
    public int bottom() { return top + height; }
    public ScreenRectangle transformMaxBounds(Matrix3x2fc m) {
        Vector2f a = m.transformPosition(left, top, new Vector2f()), b = m.transformPosition(right(), bottom(), new Vector2f());
        Vector2f c = m.transformPosition(left, bottom(), new Vector2f()), d = m.transformPosition(right(), top, new Vector2f());
        float x0 = Math.min(Math.min(a.x, b.x), Math.min(c.x, d.x)), y0 = Math.min(Math.min(a.y, b.y), Math.min(c.y, d.y));
        float x1 = Math.max(Math.max(a.x, b.x), Math.max(c.x, d.x)), y1 = Math.max(Math.max(a.y, b.y), Math.max(c.y, d.y));
        return new ScreenRectangle((int) Math.floor(x0), (int) Math.floor(y0), (int) Math.ceil(x1 - x0), (int) Math.ceil(y1 - y0));
    }
}
