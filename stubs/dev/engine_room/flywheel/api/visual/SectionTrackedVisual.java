// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.visual;
import it.unimi.dsi.fastutil.longs.LongSet;
public interface SectionTrackedVisual extends Visual {
    void setSectionCollector(SectionCollector collector);
    interface SectionCollector {
        void sections(LongSet sections);
    }
}
