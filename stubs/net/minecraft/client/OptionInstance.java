// Stand-in for Minecraft client (OptionInstance), written for this project; not that program's code.
package net.minecraft.client;
public class OptionInstance<T> {
    private T value;
    public OptionInstance(T value) { this.value = value; }
    public T get() { return value; }
    /**
     * No validity check or change callback, unlike Minecraft's set.
     */
    public void set(T value) { this.value = value; }
}
