// Stand-in for the HBM Nuclear Tech base mod (config schema extensions), written for this project; not that program's code.
package com.hbm.config;
import java.util.List;
public interface ConfigSchemaExtension {
    List<ConfigEntry<?>> entries();
    default void loadClient(ConfigStore client) {}
}
