// Stand-in for the HBM Nuclear Tech base mod (balance config), written for this project; not that program's code.
package com.hbm.config;
public final class BalanceConfig {
    public static boolean enable528 = false;
}
