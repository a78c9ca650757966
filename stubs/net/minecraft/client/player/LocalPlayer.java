// Stand-in for Minecraft client (LocalPlayer), written for this project; not that program's code.
package net.minecraft.client.player;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
public class LocalPlayer extends Player {
    public LocalPlayer(EntityType<? extends Player> type, ClientLevel level) { super(type, level); }
    /** The client's own player's system messages go into its chat. */
    public void sendSystemMessage(Component message) { Minecraft.getInstance().gui.chat.add(message); }
    /** The client's own player plays a sound at its place, through the client's sound manager. */
    public void playSound(SoundEvent sound, float volume, float pitch) { Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, SoundSource.PLAYERS, volume, pitch, getX(), getY(), getZ())); }
}
