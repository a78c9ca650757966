// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api.methods.events.sharedParameterObjects;
public class DhApiCancelableEventParam<T> {
    public final T value;
    public DhApiCancelableEventParam(T value) {
        this.value = value;
    }
}
