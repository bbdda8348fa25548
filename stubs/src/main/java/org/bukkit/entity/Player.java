// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender {
	String getName();

	UUID getUniqueId();

	String getDisplayName();

	void setDisplayName(String name);

	String getCustomName();

	void setCustomName(String name);

	Location getLocation();

	World getWorld();

	/**
	 * Bukkit's teleport returns boolean; this returns void.
	 */
	void teleport(Location location);

	Inventory getInventory();

	ItemStack getItemInHand();

	/**
	 * Bukkit returns an InventoryView here.
	 */
	void openInventory(Inventory inventory);

	void closeInventory();

	boolean hasPermission(String name);

	Player getKiller();

	Server getServer();

	void sendMessage(String message);
}
