// Stand-in for the game server.
package net.minecraft.server.v1_8_R1;

/**
 * Only holds its arguments; writes nothing.
 */
public class PacketPlayOutPlayerInfo {
	final EnumPlayerInfoAction action;
	final EntityPlayer[] players;

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer[] players) {
		this.action = action;
		this.players = players;
	}
}
