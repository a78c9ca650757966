// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.loot.v3;
/**
 * Fabric's enum also has MOD, DATA_PACK and REPLACED.
 */
public enum LootTableSource { VANILLA }
