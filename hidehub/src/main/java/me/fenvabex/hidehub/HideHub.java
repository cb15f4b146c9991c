/*
 * Main plugin class: on enable it optionally checks for and downloads updates, warns about pop
 * settings that never reshow a player, registers six listeners and the hidehub/hh command
 * executor, writes the default config and builds the chat prefix. It also owns the shared state
 * the listeners read and change: who has others hidden, toggle cooldowns, vanished players and pop
 * pairs. vi() and uvi() rebuild the vanish and unvanish items from config on every call, and the
 * listeners recognise items by comparing against these fresh copies. When ghost-player is on, a
 * delayed task syncs the ghost factory with the hh.see.vanished permission.
 */
package me.fenvabex.hidehub;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.fenvabex.hidehub.listeners.Clock;
import me.fenvabex.hidehub.listeners.PopListener;
import me.fenvabex.hidehub.listeners.TagAPIListener;
import me.fenvabex.hidehub.listeners.UpdateListener;
import me.fenvabex.hidehub.listeners.VanishItemListener;
import me.fenvabex.hidehub.listeners.WorldListener;
import me.fenvabex.hidehub.updater.Updater;
import me.fenvabex.hidehub.util.ClearArrayLists;
import me.fenvabex.hidehub.util.GhostFactory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class HideHub extends JavaPlugin {

	/**
	 * Shared logger for the update and config messages, each prefixed with pr.
	 */
	public Logger log = Logger.getLogger("Minecraft");

	FileConfiguration config;
	File cfile;


	/**
	 * Players who used the vanish item and currently have others hidden; Clock adds and removes
	 * them, and players who join later are hidden from them.
	 */
	public List<Player> toggled = new ArrayList<Player>();
	/**
	 * Maps a player name to the time in milliseconds of that player's last item toggle; Clock uses
	 * it to work out how much of vanish-delay is left.
	 */
	public HashMap<String, Long> cooldown = new HashMap<String, Long>();
	/**
	 * Clock never shows or hides players in this list, and TagAPIListener recolours their name
	 * tags.
	 */
	public List<Player> vanished = new ArrayList<Player>();
	/**
	 * Pairs of popper and popped player, added by PopListener. Clock skips a popper's popped
	 * players when it shows players to that popper again.
	 */
	public List<List<Player>> popped = new ArrayList<List<Player>>();
	/**
	 * Players popped while reshow-pop-timer is on; the scheduled reshow task removes each one
	 * again.
	 */
	public List<Player> popCooldown = new ArrayList<Player>();
	public static Plugin staticHH;

	public GhostFactory factory;

	public Updater updater;

	/**
	 * Chat prefix with & colour codes translated and a trailing space; it stays null until
	 * onEnable sets it, so it is only ready once the plugin is enabled.
	 */
	public String pre;
	public static String spre;

	/**
	 * Plain prefix for console messages, with no colour codes.
	 */
	public String pr = "[HideHub] ";

	public void onEnable() {
		//factory
		factory = new GhostFactory(this);

		staticHH = this;

		//spiffyupdater

		if (getConfig().getBoolean("auto-update")){
			// The first Updater only checks for a version; when auto-download is set, a second
			// Updater with NO_VERSION_CHECK does the download, and its last argument follows
			// debug-mode.
			updater = new Updater(this, 69676, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true); 
			if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				if (getConfig().getBoolean("auto-download")){
					if (getConfig().getBoolean("debug-mode")) {
						log.info(pr + updater.getLatestName() + " is available");
						new Updater(this, 69676, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, true); 
						log.info(pr + "Reload your server to enable " + updater.getLatestName());
					} else {
						new Updater(this, 69676, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, false); 
					}
				} else {
					log.info(pr + updater.getLatestName() + " is availible for download");
					log.info(pr + "Get it now from: " + updater.getLatestFileLink());
				}
			} else {
				if (updater.getResult() == Updater.UpdateResult.NO_UPDATE) {
					if (getConfig().getBoolean("debug-mode")){
						log.info(pr + "You are running on the latest version of HideHub");
					}
				}
			}
		}

		//Check for config file
		cfile = new File(getDataFolder(), "config.yml");
		if(!cfile.exists()) {
			if (getConfig().getBoolean("debug-mode")) {
				log.info(pr + "Config file not found!");
				log.info(pr + "Generating Config...");
				log.info(pr + "Config generated!");
			}
		} else {
			if (getConfig().getBoolean("debug-mode")) {
				log.info(pr + "Config file found");
			}
		}
		// PopListener shows a popped player again only through the timer or on rejoin, and Clock
		// skips popped pairs when it reshows players, so with both options off a pop has no way
		// back.
		if ((getConfig().getBoolean("enable-pop")) && ((getConfig().getBoolean("reshow-pop-timer") == false ) && (getConfig().getBoolean("reshow-pop-on-rejoin") == false))) {
			log.warning(pr + "Warning! You disabled the options 'reshow-pop-timer' and 'reshow-pop-on-rejoin' in the config. If a player pops an other player, that player will not be visable for him again!");
		}
		Bukkit.getPluginManager().registerEvents(new VanishItemListener(this), this);
		Bukkit.getPluginManager().registerEvents(new Clock(this), this);
		Bukkit.getPluginManager().registerEvents(new PopListener(this), this);
		Bukkit.getPluginManager().registerEvents(new TagAPIListener(this), this);
		Bukkit.getPluginManager().registerEvents(new WorldListener(this), this);
		Bukkit.getPluginManager().registerEvents(new UpdateListener(this), this);

		Commands cmds = new Commands(this);
		getCommand("hidehub").setExecutor(cmds);
		getCommand("hh").setExecutor(cmds);

		// saveDefaultConfig writes config.yml only when the file is absent.
		saveDefaultConfig();

		log(getName() + " is Enabled.");

		// Both prefixes come from the prefix key; a missing key gives the text "null " because
		// string concatenation turns null into "null".
		pre = ChatColor.translateAlternateColorCodes('&', (staticHH.getConfig().getString("prefix") + " "));
		spre = ChatColor.translateAlternateColorCodes('&', (staticHH.getConfig().getString("prefix") + " "));

		if (getConfig().getBoolean("ghost-player") == true) {
			checkGhostPermission();
		} 
	}
	public void onDisable() {
		log(this.getName() + " is Disabled.");
		new ClearArrayLists(this).clearArrayLists();
	}

	/**
	 * With color-logs true, the message goes to the console with & codes turned into colours;
	 * otherwise it goes through the server logger with the plugin name in brackets and colour
	 * codes stripped.
	 */
	public void log(Object obj) {
		if (getConfig().getBoolean("color-logs", true)) { 
			// If color-logs is not configured, the default value is TRUE.
			getServer().getConsoleSender().sendMessage(colorize("&d[&a" + getName() + "&d]&b " + obj));
		} else
			Bukkit.getLogger().log(Level.INFO, "[" + getName() + "] " + ((String) obj).replaceAll("(?)\u00A7([a-f0-9k-or])", ""));
	}

	/**
	 * Replaces each & that is followed by a colour or format code with the section sign form,
	 * ignoring case: "&aHi &Lx" becomes "§aHi §Lx", while an & before any other character, as in
	 * "&z", is kept.
	 */
	public String colorize(String text) {
		return text.replaceAll("(?i)&([a-f0-9k-or])", "\u00A7$1");
	}

	/**
	 * Builds a fresh vanish item on each call from vanish-item, vanish-item-name and
	 * vanish-item-lore; an unknown material name falls back to WATCH with the same name and lore.
	 * Clock compares held items with equals, which also checks amount and meta, so only a single
	 * item built from the current config matches.
	 */
	public ItemStack vi() {
		Material m = Material.getMaterial(getConfig().getString("vanish-item").toUpperCase());
		if (m == null) {
			Bukkit.getLogger().log(Level.SEVERE, "\ufffdcThe vanish item on item is wrong! Going to default WATCH");
			ItemStack t = new ItemStack(Material.WATCH);
			ItemMeta i = t.getItemMeta();
			i.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("vanish-item-name")));
			i.setLore(
					Arrays.asList(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("vanish-item-lore"))
							)
					);
			t.setItemMeta(i);
			return t;
		}
		ItemStack t = new ItemStack(m);
		ItemMeta i = t.getItemMeta();
		i.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("vanish-item-name")));
		i.setLore(
				Arrays.asList(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("vanish-item-lore"))
						)
				);
		t.setItemMeta(i);
		return t;
	}

	/**
	 * Mirror of vi() for the item held while others are hidden, falling back to REDSTONE_TORCH_ON;
	 * Clock swaps the two items on each toggle.
	 */
	public ItemStack uvi() {
		Material m = Material.getMaterial(getConfig().getString("unvanish-item").toUpperCase());
		if (m == null) {
			Bukkit.getLogger().log(Level.SEVERE, "\ufffdcThe unvanish item on item is wrong! Going to default REDSTONE_TORCH_ON");
			ItemStack t = new ItemStack(Material.REDSTONE_TORCH_ON);
			ItemMeta i = t.getItemMeta();
			i.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("unvanish-item-name")));
			i.setLore(
					Arrays.asList(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("unvanish-item-lore"))
							)
					);
			t.setItemMeta(i);
			return t;
		}
		ItemStack t = new ItemStack(m);
		ItemMeta i = t.getItemMeta();
		i.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("unvanish-item-name")));
		i.setLore(
				Arrays.asList(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("unvanish-item-lore"))
						)
				);
		t.setItemMeta(i);
		return t;
	}

	/**
	 * Runs once, 100 ticks after the call: each online player with hh.see.vanished is added to the
	 * ghost factory if absent, and each player without it is removed if present. This task does
	 * not cover players who join later.
	 */
	public void checkGhostPermission() {
		if (getConfig().getBoolean("ghost-player") == true) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				public void run() {
					for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
						if (pl.hasPermission("hh.see.vanished")) {
							if (factory.hasPlayer(pl) == false) {
								factory.addPlayer(pl);  
							}
						} else {
							if (factory.hasPlayer(pl)) {
								factory.removePlayer(pl);  
							}
						}
					}
				}
			}, 100L);
		}
	}
}
