// Stand-in for the HBM Nuclear Tech base mod (registration), written for this project; not that program's code.
package com.hbm.registration;
public enum ItemSubtype { BATTERY_CHARGE }
