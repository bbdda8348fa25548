// Stand-in for CraftBukkit's server, with a console of what players do.
package org.bukkit.craftbukkit.v1_8_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
	private final MinecraftServer console = new MinecraftServer();
	private final List<World> worlds = Collections.<World>singletonList(new CraftWorld());
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public CraftServer(ClassLoader plugins) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(plugins.getResourceAsStream("plugin.yml"));
		// Builds the main class named in plugin.yml, maps each listed command to it and calls
		// onEnable at once. CraftBukkit instead loads plugin jars from its plugins folder.
		JavaPlugin plugin = (JavaPlugin) plugins.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, plugin);
		}
		plugin.onEnable();
	}

	public MinecraftServer getServer() {
		return console;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.<Player>unmodifiableCollection(players.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ", 3);
			CraftPlayer player = words.length > 1 ? players.get(words[1]) : null;
			switch (words[0]) {
			case "join":
				players.put(words[1], new CraftPlayer(this, words[1]));
				break;
			case "op":
				player.op = true;
				break;
			case "hold":
				player.slot = Integer.parseInt(words[2]);
				break;
			case "chat":
				chat(player, words[2]);
				break;
			case "use":
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				break;
			case "click":
				Inventory inventory = player.open != null ? player.open : player.getInventory();
				int slot = Integer.parseInt(words[2]);
				InventoryClickEvent click = new InventoryClickEvent(player, inventory.getItem(slot));
				pluginManager.callEvent(click);
				if (!click.isCancelled()) {
					inventory.setItem(slot, null);
				}
				break;
			case "kill":
				CraftPlayer victim = players.get(words[2]);
				victim.killer = player;
				PlayerDeathEvent death = new PlayerDeathEvent(victim, victim.getName() + " was slain by " + words[1]);
				pluginManager.callEvent(death);
				System.out.println(death.getDeathMessage());
			}
			// Twenty scheduler ticks, one second of game time, pass after every console line,
			// while the real server ticks on its own clock.
			for (int tick = 0; tick < 20; tick++) {
				scheduler.tick();
			}
		}
	}

	private void chat(CraftPlayer player, String text) throws Exception {
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			JavaPlugin plugin = commands.get(words[0].toLowerCase());
			if (plugin == null) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
			} else if (!plugin.onCommand(player, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// Usage text from plugin.yml is never read here. Bukkit sends it when it is set,
				// and otherwise "/" plus the command name, as this line does.
				player.sendMessage("/" + words[0].toLowerCase());
			}
			return;
		}
		PlayerChatEvent chat = new PlayerChatEvent(player, text);
		pluginManager.callEvent(chat);
		if (!chat.isCancelled()) {
			System.out.println("<" + player.getDisplayName() + "> " + text);
		}
	}

	public static void main(String[] args) throws Exception {
		ClassLoader plugins = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, CraftServer.class.getClassLoader());
		new CraftServer(plugins).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}
