// Stand-in for Voxy (LOD renderer mod), written for this project; not that program's code.
package me.cortex.voxy.client.core.gl.shader;
public class ShaderLoader {
}
