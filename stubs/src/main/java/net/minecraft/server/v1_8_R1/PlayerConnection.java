// Stand-in for the game server: prints the packets that a client receives.
package net.minecraft.server.v1_8_R1;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	/**
	 * Prints a line for each listed player instead of sending the packet to the client.
	 */
	public void sendPacket(PacketPlayOutPlayerInfo packet) {
		for (EntityPlayer entry : packet.players) {
			System.out.println("[" + name + "] (packet " + packet.action + " " + entry.profile.getName() + ")");
		}
	}
}
