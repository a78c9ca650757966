// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.transfer.v1.context;
/**
 * Empty here; Fabric's interface has many methods.
 */
public interface ContainerItemContext {
}
