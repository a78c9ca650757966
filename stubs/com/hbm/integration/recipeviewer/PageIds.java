// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
import net.minecraft.resources.Identifier;
public final class PageIds {
    public static Identifier derived(Identifier page, String row) { return Identifier.fromNamespaceAndPath(page.getNamespace(), page.getPath() + "/" + row); }
}
