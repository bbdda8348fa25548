// Stand-in for CraftBukkit.
package org.bukkit.craftbukkit.v1_8_R1;

import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.World;

public class CraftWorld implements World {
	/**
	 * Empty object, not a loaded world.
	 */
	private final WorldServer handle = new WorldServer();

	public WorldServer getHandle() {
		return handle;
	}
}
