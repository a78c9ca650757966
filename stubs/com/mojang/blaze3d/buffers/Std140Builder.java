// Stand-in for Minecraft's Blaze3D rendering library (Std140Builder), written for this project; not that program's code.
package com.mojang.blaze3d.buffers;
import java.nio.ByteBuffer;
public class Std140Builder {
    private final ByteBuffer buffer;
    private final int start;
    private Std140Builder(ByteBuffer buffer) { this.buffer = buffer; start = buffer.position(); }
    public static Std140Builder intoBuffer(ByteBuffer buffer) { return new Std140Builder(buffer); }
    private void align(int a) { int rel = buffer.position() - start; buffer.position(start + (rel + a - 1) / a * a); }
    public Std140Builder putFloat(float v) { align(4); buffer.putFloat(v); return this; }
    public Std140Builder putInt(int v) { align(4); buffer.putInt(v); return this; }
    public Std140Builder putVec4(float x, float y, float z, float w) { align(16); buffer.putFloat(x).putFloat(y).putFloat(z).putFloat(w); return this; }
    public ByteBuffer get() { return buffer.flip(); }
}
