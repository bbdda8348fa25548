// Stand-in for CraftBukkit: prints what the player would see.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.PlayerConnection;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final EntityPlayer handle;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private String displayName, customName;
	private Location location;
	public boolean op;
	public int slot;
	public Inventory open;
	public Player killer;

	public CraftPlayer(CraftServer server, String name) {
		this.server = server;
		this.name = displayName = name;
		location = new Location(server.getWorlds().get(0), 0, 64, 0);
		WorldServer world = ((CraftWorld) location.getWorld()).getHandle();
		handle = new EntityPlayer(server.getServer(), world, new GameProfile(getUniqueId(), name), new PlayerInteractManager(world));
		handle.playerConnection = new PlayerConnection(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	/**
	 * Derived from the name on every call, while CraftBukkit returns the id of the player's
	 * profile.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Only stores and prints the location, while Bukkit's teleport moves the entity and returns a
	 * boolean.
	 */
	public void teleport(Location location) {
		this.location = location;
		sendMessage("(teleport " + location.getX() + " " + location.getY() + " " + location.getZ() + ")");
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(slot);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		String slots = "";
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				slots += " [" + i + "] " + item.getType() + " " + item.getItemMeta().getDisplayName();
			}
		}
		sendMessage("(open " + inventory.getTitle() + slots + ")");
	}

	public void closeInventory() {
		open = null;
		sendMessage("(close)");
	}

	/**
	 * Grants any name exactly when op is set, while CraftBukkit checks each permission and its
	 * default.
	 */
	public boolean hasPermission(String name) {
		return op;
	}

	public Player getKiller() {
		return killer;
	}

	public Server getServer() {
		return server;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
