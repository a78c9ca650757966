// Stand-in for the HBM Nuclear Tech base mod (config roots), written for this project; not that program's code.
package com.hbm.config;
public final class HbmConfig {
    public static final Object RUNTIME = new RuntimeConfig();
}
