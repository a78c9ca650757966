// Stand-in for the HBM Nuclear Tech base mod (runtime config), written for this project; not that program's code.
package com.hbm.config;
public class RuntimeConfig {
    public boolean extendedLogging;
    public boolean extendedLogging() { return extendedLogging; }
}
