// Stand-in for Minecraft (menu data slots), written for this project; not that program's code.
package net.minecraft.world.inventory;
public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}
