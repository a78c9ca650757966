// Stand-in for Minecraft (creative tabs), written for this project; not that program's code.
package net.minecraft.world.item;
public class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
}
