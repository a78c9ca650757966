// Stand-in for Distant Horizons API (LOD renderer), written for this project; not that program's code.
package com.seibel.distanthorizons.api.objects;
public final class DhApiResult<T> {
    public final boolean success;
    public final String message;
    public DhApiResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
