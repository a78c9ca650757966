// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
public final class GenericMachinePage {
    public static int[][] universalInputPositions(int count) {
        int[][] out = new int[count][];
        for (int i = 0; i < count; i++) out[i] = new int[] {48 - (i % 3) * 18, 24 + (i / 3) * 18 - (count > 3 ? 9 : 0)};
        return out;
    }
    public static int[][] outputPositions(int count) {
        int[][] out = new int[count][];
        for (int i = 0; i < count; i++) out[i] = new int[] {102 + (i % 3) * 18, 24 + (i / 3) * 18 - (count > 3 ? 9 : 0)};
        return out;
    }
}
