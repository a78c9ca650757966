// Stand-in for Minecraft's Blaze3D rendering library (ByteBufferBuilder), written for this project; not that program's code.
package com.mojang.blaze3d.vertex;
public class ByteBufferBuilder implements AutoCloseable {
    public final int capacity;
    public ByteBufferBuilder(int capacity) { this.capacity = capacity; }
    /**
     * Frees nothing here, unlike Minecraft's, which releases native memory.
     */
    @Override public void close() {}
}
