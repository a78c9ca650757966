// Stand-in for the HBM Nuclear Tech base mod (repairs), written for this project; not that program's code.
package com.hbm.interfaces;
import com.hbm.inventory.recipes.ingredient.CountIngredient;
import java.util.List;
public interface RepairHandler {
    boolean isDamaged();
    List<CountIngredient> getRepairMaterials();
}
