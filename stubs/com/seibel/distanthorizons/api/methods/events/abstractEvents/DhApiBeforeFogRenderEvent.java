// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api.methods.events.abstractEvents;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiCancelableEventParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiMutableFogRenderParam;
public abstract class DhApiBeforeFogRenderEvent {
    public abstract void beforeRender(DhApiCancelableEventParam<EventParam> event);
    public static class EventParam {
        private final DhApiMutableFogRenderParam fogRenderParam;
        public EventParam(DhApiMutableFogRenderParam fogRenderParam) {
            this.fogRenderParam = fogRenderParam;
        }
        public DhApiMutableFogRenderParam getFogRenderParam() {
            return fogRenderParam;
        }
    }
}
