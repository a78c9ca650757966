// Stand-in for the HBM Nuclear Tech base mod (mod entry point), written for this project; not that program's code.
package com.hbm;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
public final class NuclearTech {
    public static final Logger LOGGER = LogManager.getLogger("hbm");
}
