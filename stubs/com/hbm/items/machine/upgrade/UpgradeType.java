// Stand-in for the HBM Nuclear Tech base mod (machine upgrades), written for this project; not that program's code.
package com.hbm.items.machine.upgrade;
public enum UpgradeType { SPEED, POWER }
