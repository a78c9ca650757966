// Stand-in for Minecraft's Blaze3D rendering library (Std140SizeCalculator), written for this project; not that program's code.
package com.mojang.blaze3d.buffers;
public class Std140SizeCalculator {
    private int size;
    private Std140SizeCalculator align(int a, int n) { size = (size + a - 1) / a * a + n; return this; }
    public Std140SizeCalculator putFloat() { return align(4, 4); }
    public Std140SizeCalculator putInt() { return align(4, 4); }
    public Std140SizeCalculator putVec4() { return align(16, 16); }
    public int get() { return size; }
}
