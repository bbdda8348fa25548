/*
 * Lets players take a nickname that other players see in the tab list and above their head. The
 * nick is picked at random from a fixed list, typed into chat, or reset to the account name.
 * Requests come from the /nick command or from a hopper menu opened by right-clicking a named name
 * tag, and all of them end in setNick. The shared newName list links the menu to the chat handler:
 * a player added by a menu click has their next valid chat message taken as the nick. setNick
 * records the account name, resends player-info packets with a new profile, and teleports the
 * player away and back.
 */
package main;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.EnumPlayerInfoAction;
import net.minecraft.server.v1_8_R1.MinecraftServer;
import net.minecraft.server.v1_8_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R1.PlayerConnection;
import net.minecraft.server.v1_8_R1.PlayerInteractManager;
import net.minecraft.server.v1_8_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class YTNick extends JavaPlugin implements Listener {
	/**
	 * Prefix put before most replies the plugin sends; the § codes are Minecraft colour
	 * formatting.
	 */
	String prefix = "§8[§rYou§cTuber§r-Nick§8]";
	
	@Override
	public void onEnable() {
		// The plugin registers itself as the listener, so the @EventHandler methods below only run
		// after this call.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the nick command sent by a player is handled; console senders and other commands
		// fall through to the final return true, as do calls with more than one argument.
		if(cmd.getName().equalsIgnoreCase("nick") && sender instanceof Player) {
			Player p = (Player)sender;
			if(args.length == 0) {
				p.sendMessage(prefix+" §aBitte gebe §7'/nick help' §aein.");
				// Returning false lets Bukkit also print the command's usage text after the hint.
				return false;
			}
			if(args.length == 1) {
				// perms and dev are answered before any permission check, so every player may use
				// them.
				if(args[0].equalsIgnoreCase("perms")) {
					p.sendMessage("§8----- §rYou§cTuber§r-Nick §8-----");
					p.sendMessage("nick.help");
					p.sendMessage("nick.getItem");
					p.sendMessage("nick.random");
					p.sendMessage("nick.off");
					p.sendMessage("nick.item.random");
					p.sendMessage("nick.item.privatename");
					p.sendMessage("nick.item.off");
					p.sendMessage("§8----- §rYou§cTuber§r-Nick §8-----");
					return true;
				}
				if(args[0].equalsIgnoreCase("dev")) {
					p.sendMessage("§8----- §rYou§cTuber§r-Nick §8-----");
					p.sendMessage("§8YouTuber-Nick wurde von");
					p.sendMessage("§8§lExampleDev §8programmiert");
					p.sendMessage("§8----- §rYou§cTuber§r-Nick §8-----");
					return true;
				}
               // The permission checks form one chain in the order help, getItem, random, off, and
               // each check runs whatever the subcommand is. For example, /nick off needs
               // nick.help, nick.getItem, nick.random and nick.off, and the first one missing ends
               // the command with a denial.
               if(!p.hasPermission("nick.help")) {
               	p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
               	return false;
               }
               // help has no return, so after the listing control goes on through the later
               // checks, which match nothing else for this argument.
               if(args[0].equalsIgnoreCase("help")) {
            	   p.sendMessage("§8-------- §rYou§cTuber§r-Nick §8--------");
	   					p.sendMessage("§r/nick getItem §cBekomme das Nick item.");
	   					p.sendMessage("§r/nick random §cBekomme ein Random name.");
	   					p.sendMessage("§r/nick off §cL§sche dein Name.");
	   					p.sendMessage("§r/nick perms §cNick Permissions.");
	   					p.sendMessage("§r/nick dev §cSieh selbst :)");
	   					p.sendMessage("§8-------- §rYou§cTuber§r-Nick §8--------");
               }
               if(!p.hasPermission("nick.getItem")) {
               	p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
               	return false;
               }
               if(args[0].equalsIgnoreCase("getItem")) {
               	ItemStack itm1 = new ItemStack(Material.NAME_TAG);
   					ItemMeta meta1 = itm1.getItemMeta();
   					meta1.setDisplayName("§rYou§cTuber§r-Nick");
   					itm1.setItemMeta(meta1);
   					// Slot 5 is a hotbar slot; setItem replaces whatever was there.
   					p.getInventory().setItem(5,itm1);
               }
               if(!p.hasPermission("nick.random")) {
               	p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
               	return false;
               }
               if(args[0].equalsIgnoreCase("random")) {
            	   setRandom(p);
   				// setRandom has already set the custom name, so this reads back the chosen nick.
   				p.sendMessage(prefix+" §aDein Nickname ist jetzt §c: "+p.getCustomName());
               }if(!p.hasPermission("nick.off")) {
               	p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
               	return false;
               }
               if(args[0].equalsIgnoreCase("off")) {
            	   removeNick(p);
   				p.sendMessage(prefix+" §aDein Nickname wurde gel§scht.");
               }
			}
		}
		return true;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right clicks open the menu; left clicks and physical actions are ignored.
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// an empty hand or an item without a display name cannot be the nick item
			ItemStack hand = p.getItemInHand();
			if(hand == null || !hand.hasItemMeta() || !hand.getItemMeta().hasDisplayName()) {
				return;
			}
			// The item is recognised by its display name, compared case-insensitively, and by
			// being a name tag, as created by /nick getItem.
			if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§rYou§cTuber§r-Nick") && p.getItemInHand().getType() == Material.NAME_TAG) {
				// A hopper inventory has five slots; the three buttons go into slots 0, 2 and 4
				// with gaps between them.
				Inventory inv = Bukkit.createInventory(null, InventoryType.HOPPER,"§rYou§cTuber§r-Nick");
				ItemStack itm1 = new ItemStack(Material.REDSTONE_BLOCK);
				ItemMeta meta1 = itm1.getItemMeta();
				meta1.setDisplayName("§aRandom Name");
				itm1.setItemMeta(meta1);
				ItemStack itm2 = new ItemStack(Material.NAME_TAG);
				ItemMeta meta2 = itm2.getItemMeta();
				meta2.setDisplayName("§dEigenen namen");
				itm2.setItemMeta(meta2);
				ItemStack itm3 = new ItemStack(Material.BARRIER);
				ItemMeta meta3 = itm3.getItemMeta();
				meta3.setDisplayName("§cName entfernen");
				itm3.setItemMeta(meta3);
				inv.setItem(0,itm1);
				inv.setItem(2,itm2);
				inv.setItem(4,itm3);
				p.openInventory(inv);
			}
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		// ignore clicks on empty slots and items without a display name
		ItemStack current = e.getCurrentItem();
		if(current == null || !current.hasItemMeta() || !current.getItemMeta().hasDisplayName()) {
			return;
		}
		// Buttons are matched by display name alone and the inventory title is not checked, so an
		// item with one of these names triggers its action wherever it is clicked. Each branch
		// cancels the click so the button cannot be taken out of the menu.
		if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aRandom Name")) {
			if(p.hasPermission("nick.item.random")) {
				setRandom(p);
				e.setCancelled(true);
				p.sendMessage(prefix+" §aDein Nickname ist jetzt §c: "+p.getCustomName());
			}else {
				p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
				e.setCancelled(true);
			}
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§dEigenen namen")) {
			if(p.hasPermission("nick.item.privatename")) {
				p.closeInventory();
				p.sendMessage(prefix+" §aBitte schreibe einen Namen in den Chat.");
				// The player now waits in newName, and onChat takes their next message as the
				// nick.
				newName.add(p);
				e.setCancelled(true);
			}else {
				p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
				e.setCancelled(true);
			}
		}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cName entfernen")) {
			if(p.hasPermission("nick.item.off")) {
				// Resets the nick to the account name without a confirmation message.
				removeNick(p);
				e.setCancelled(true);
			}else {
				p.sendMessage(prefix+" §2§lLeider hast du keine Rechte.");
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Players waiting to type a nick. Entries are removed only when onChat accepts a valid name.
	 */
	public static final ArrayList<Player> newName = new ArrayList<>();
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		if(newName.contains(p)) {
			// Strips a fixed set of characters, including spaces and §, before the length check;
			// for example "Max Mu-ster!" becomes "MaxMuster", 9 characters.
			String messageEND = e.getMessage().replace("-", "").replace("*", "").replace("~", "").replace("!", "")
					.replace("§", "").replace("^", "").replace("+", "").replace("'", "").replace("#", "")
					.replace(".", "").replace(":", "").replace(";", "").replace(",", "").replace(" ", "");
			// The 16-character cap applies to the stripped text. A longer message is cancelled and
			// the player stays in newName, so the next chat line is tried again.
			if(messageEND.length()<=16) {
				setNick(p,messageEND);
				newName.remove(p);
				// Cancelling keeps the typed name out of public chat.
				e.setCancelled(true);
				p.sendMessage(prefix+" §aDein Nickname ist jetzt §c: "+p.getCustomName());
			}else {
				e.setCancelled(true);
				p.sendMessage(prefix+" §a§lEs d§rfen nur 16 Zeichen genutzt werden.");
			}
		}
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// deaths without a killing player keep the default message
		if(e.getEntity().getKiller() == null) {
			return;
		}
        // Uses the names they are shown under: the nick, which setNick sets, else the account name.
        e.setDeathMessage((p.getDisplayName())+" wurde von "+(e.getEntity().getKiller().getDisplayName()+" gekillt."));
	}
	
	// Setnick
	
	public HashMap<UUID, String> PlayerName = new HashMap<>();
	/**
	 * Maps each nick to its player, filled by setNick; PlayerName above maps the player's UUID to
	 * getName() as it was when setNick ran.
	 */
	public HashMap<String, Player> NamePlayer= new HashMap<>();
	
	public void setNick(Player player, String Nick) {
		PlayerName.put(player.getUniqueId(), player.getName());
		NamePlayer.put(Nick, player);
		// A second entity is built in the first loaded world, with the same UUID but the new name
		// in its profile; it is only described in the ADD_PLAYER packet and is not spawned here.
		final MinecraftServer nmsServer = ((CraftServer)Bukkit.getServer()).getServer();
	        final WorldServer nmsWorld = ((CraftWorld)Bukkit.getWorlds().get(0)).getHandle();
	        final EntityPlayer pNeu = new EntityPlayer(nmsServer, nmsWorld, new GameProfile(player.getUniqueId(), Nick), new PlayerInteractManager(nmsWorld));
	        final EntityPlayer p = ((CraftPlayer)player).getHandle();
	        // For each online player, including the nicked one, the old tab-list entry is removed
	        // first and then the entry with the new name is added. Both entries share one UUID, so
	        // sending the removal second would drop the new entry.
	        for (final Player players : Bukkit.getOnlinePlayers()) {
	             final PlayerConnection connection = ((CraftPlayer)players).getHandle().playerConnection;
	             connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { p }));
	             connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { pNeu }));
	            }
	  // Display and custom names carry the nick into the confirmation replies and death messages.
	  player.setDisplayName(Nick);
	  player.setCustomName(Nick);
	  // teleport away and back so other clients re-render the player with the new profile
	  final Location loc2 = new Location(player.getWorld(), player.getLocation().getX(),player.getLocation().getY(),player.getLocation().getZ());
	  // The target is 500 blocks away on x and z and 2000 blocks higher, far enough that nearby
	  // clients lose sight of the player; loc2 keeps the starting coordinates.
	  final Location loc = new Location(player.getWorld(), player.getLocation().getX()+500,player.getLocation().getY()+2000,player.getLocation().getZ()+500);
	  player.teleport(loc);
	  // After 5 ticks, a quarter second at the normal 20 ticks per second, the scheduled task
	  // brings the player back.
	  player.getServer().getScheduler().runTaskLater(this, new Runnable() {
		@Override
		public void run() {
			player.teleport(loc2);
		}
	}, 5L);	  
	}
	
	public void setRandom(Player p) {
		Random rnd = new Random();
		// nextInt(21) gives 0 to 20, with one case for each value, so every draw sets one of 21
		// fixed names; for example 7 gives DemoPlayer07.
		int next = rnd.nextInt(21);
		switch(next) {
		case 0:
			setNick(p, "DemoPlayer00");
			break;
		case 1:
			setNick(p, "DemoPlayer01");
			break;
		case 2:
			setNick(p, "DemoPlayer02");
			break;
		case 3:
			setNick(p, "DemoPlayer03");
			break;
		case 4:
			setNick(p, "DemoPlayer04");
			break;
		case 5:
			setNick(p, "DemoPlayer05");
			break;
		case 6:
			setNick(p, "DemoPlayer06");
			break;
		case 7:
			setNick(p, "DemoPlayer07");
			break;
		case 8:
			setNick(p, "DemoPlayer08");
			break;
		case 9:
			setNick(p, "DemoPlayer09");
			break;
		case 10:
			setNick(p, "DemoPlayer10");
			break;
		case 11:
			setNick(p, "DemoPlayer11");
			break;
		case 12:
			setNick(p, "DemoPlayer12");
			break;
		case 13:
			setNick(p, "DemoPlayer13");
			break;
		case 14:
			setNick(p, "DemoPlayer14");
			break;
		case 15:
			setNick(p, "DemoPlayer15");
			break;
		case 16:
			setNick(p, "DemoPlayer16");
			break;
		case 17:
			setNick(p, "DemoPlayer17");
			break;
		case 18:
			setNick(p, "DemoPlayer18");
			break;
		case 19:
			setNick(p, "DemoPlayer19");
			break;
		case 20:
			setNick(p, "DemoPlayer20");
			break;
		}
	}
	
	public void removeNick(Player p) {
        // getName still returns the account name, because setNick changes only the display name,
        // the custom name and what the packets show, so this restores the original name through
        // the same path.
        setNick(p, p.getName());
	}  

}
