// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import java.util.LinkedHashMap;
import java.util.Map;
public final class Hook<T> {
    private final Map<String, T> installed = new LinkedHashMap<>();
    public void install(String owner, T value) { installed.put(owner, value); }
    public Map<String, T> installed() { return installed; }
}
