// Stand-in for Minecraft's SoundManager: the client's sound player; plays nothing here.
package net.minecraft.client.sounds;

public class SoundManager {
}
