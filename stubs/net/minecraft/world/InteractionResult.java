// Stand-in for Minecraft (interaction results), written for this project; not that program's code.
package net.minecraft.world;
public interface InteractionResult {
    InteractionResult SUCCESS = new InteractionResult() {};
    InteractionResult PASS = new InteractionResult() {};
    InteractionResult TRY_WITH_EMPTY_HAND = new InteractionResult() {};
}
