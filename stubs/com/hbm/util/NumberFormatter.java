// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
public final class NumberFormatter {
    public static String formatCompact(double value) {
        String[] units = {"", "k", "M", "G", "T", "P", "E"};
        int i = 0;
        while (Math.abs(value) >= 1000 && i < units.length - 1) { value /= 1000; i++; }
        return i == 0 && value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f%s", value, units[i]);
    }
}
