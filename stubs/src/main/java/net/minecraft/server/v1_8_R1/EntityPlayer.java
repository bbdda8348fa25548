// Stand-in for the game server.
package net.minecraft.server.v1_8_R1;

import com.mojang.authlib.GameProfile;

public class EntityPlayer {
	final GameProfile profile;
	public PlayerConnection playerConnection;

	/**
	 * Keeps only the profile, while the game server's player entity also uses the server, world
	 * and manager.
	 */
	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		this.profile = profile;
	}
}
