// Stand-in for Fabric Loader (mod loader), written for this project; not that program's code.
package net.fabricmc.loader.api;
import net.fabricmc.loader.api.metadata.ModMetadata;
/**
 * Only metadata; Fabric's also gives root paths.
 */
public record ModContainer(ModMetadata getMetadata) {
}
