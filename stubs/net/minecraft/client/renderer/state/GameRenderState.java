// Stand-in for Minecraft client (GameRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.state;
import net.minecraft.client.renderer.state.level.LevelRenderState;
public class GameRenderState {
    public final LevelRenderState levelRenderState = new LevelRenderState();
}
