// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	List<World> getWorlds();

	/**
	 * Bukkit declares Collection<? extends Player> here.
	 */
	Collection<Player> getOnlinePlayers();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
