// Stand-in for Fabric Loader (mod loader), written for this project; not that program's code.
package net.fabricmc.loader.api.metadata;
import net.fabricmc.loader.api.Version;
/**
 * Only a version; Fabric's also gives id and name.
 */
public record ModMetadata(Version getVersion) {
}
