// Stand-in for Fabric Loader (mod loader), written for this project; not that program's code.
package net.fabricmc.loader.api;
/**
 * Not Comparable, unlike Fabric's Version.
 */
public record Version(String getFriendlyString) {
}
