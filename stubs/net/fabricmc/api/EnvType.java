// Stand-in for Fabric Loader (mod loader), written for this project; not that program's code.
package net.fabricmc.api;
public enum EnvType { CLIENT, SERVER }
