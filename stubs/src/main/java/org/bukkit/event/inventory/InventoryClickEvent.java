// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player player;
	private final ItemStack item;

	/**
	 * Keeps only the clicker and the item, while Bukkit's event also has the view, slot and click
	 * type.
	 */
	public InventoryClickEvent(Player player, ItemStack item) {
		this.player = player;
		this.item = item;
	}

	public Player getWhoClicked() {
		return player;
	}

	public ItemStack getCurrentItem() {
		return item;
	}
}
