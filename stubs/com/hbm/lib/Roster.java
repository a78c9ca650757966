// Stand-in for the HBM Nuclear Tech base mod (ordered type lists), written for this project; not that program's code.
package com.hbm.lib;
import java.util.ArrayList;
import java.util.List;
public class Roster<T> {
    public final List<T> values = new ArrayList<>();
    @SafeVarargs public Roster(T... initial) { values.addAll(List.of(initial)); }
    public <V extends T> V addAfter(T anchor, V value) { int i = values.indexOf(anchor); values.add(i < 0 ? values.size() : i + 1, value); return value; }
    public void moveAfter(T anchor, T value) { values.remove(value); addAfter(anchor, value); }
}
