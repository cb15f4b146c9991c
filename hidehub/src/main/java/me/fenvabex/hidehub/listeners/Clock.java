/*
 * Lets a player hide or show other players by right-clicking the vanish item, which swaps it for
 * the unvanish item and back. Each toggle needs hh.use.vi and a world listed in
 * allowed-vanish-item-worlds; unless the player holds hh.bypass.cooldown, vanish-delay seconds
 * must also have passed since the last toggle stored in plugin.cooldown. plugin.toggled records
 * who has others hidden, and the join handler uses it to hide newcomers from them; players in
 * plugin.vanished are never touched, and popped pairs stay hidden on reshow.
 */
package me.fenvabex.hidehub.listeners;

import java.util.Arrays;
import java.util.List;

import me.fenvabex.hidehub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Clock implements Listener {

	private HideHub plugin;

	public Clock(HideHub plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onToggle(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right clicks with a real item held go further; air or an empty hand ends the
		// handler.
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && (p.getInventory().getItemInHand() != null) && (p.getInventory().getItemInHand().getType() != Material.AIR)) {
			// Only a click with either item needs hh.use.vi; other items are left alone.
			if (!p.hasPermission("hh.use.vi") && (p.getInventory().getItemInHand().equals(plugin.vi()) || p.getInventory().getItemInHand().equals(plugin.uvi()))) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
				return;
			}
			// Holding the unvanish item means others are currently hidden, so this branch shows
			// them again.
			if (p.getInventory().getItemInHand().equals(plugin.uvi())) {
				List<String> l = plugin.getConfig().getStringList("allowed-vanish-item-worlds");
				for (String s : l) {
					// An empty entry matches every world; otherwise the entry must contain the
					// world name as text, so the entry "hub_lobby" matches a world named "hub".
					// The first matching entry runs the toggle, and the break stops the loop.
					if (s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
						// If the player is not in toggled, the unvanish item does nothing here.
						if (plugin.toggled.contains(p)) {
							for (Player pl : Bukkit.getOnlinePlayers()) {
								// Popped pairs are stored as [popper, popped]; a new two-element
								// list equals a stored one holding the same players, so a player
								// this player popped stays hidden.
								if ((!plugin.vanished.contains(pl)) & (!plugin.popped.contains(Arrays.asList(p, pl)))) {
									// The cooldown is tested inside the player loop, so it only
									// stops the toggle when some online player passes the filter
									// above; the return leaves everything unchanged.
									if (!p.hasPermission("hh.bypass.cooldown")) {
										int cooldownTime = plugin.getConfig().getInt("vanish-delay");
										if (plugin.cooldown.containsKey(p.getName())) {
											// Both times are cut to whole seconds before
											// subtracting: a last toggle at 10,900 ms, a
											// vanish-delay of 5 and a current time of 12,100 ms
											// give 10 + 5 - 12 = 3 seconds left.
											long secondsLeft = plugin.cooldown.get(p.getName()) / 1000L + cooldownTime - System.currentTimeMillis() / 1000L;
											if (secondsLeft > 0L) {
												p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "vanish-cooldown-message")
														.replace("%time%", Long.toString(secondsLeft))));
												return;
											}
										}
									}
									p.showPlayer(pl);
								}
							}
							if (plugin.getConfig().getBoolean("potion-on-vanish-item")) {
								// Blindness for 30 ticks, about one and a half seconds, at
								// amplifier 15.
								p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 15));
							}
							// The new toggle time starts the cooldown for the next click,
							// whichever item was used.
							plugin.cooldown.put(p.getName(), System.currentTimeMillis());
							p.getInventory().setItemInHand(plugin.vi());
							plugin.toggled.remove(p);
							p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "show-player-message")));
							break;
						}
					}
				}
			} else if (p.getInventory().getItemInHand().equals(plugin.vi())) {
				List<String> l = plugin.getConfig().getStringList("allowed-vanish-item-worlds");
				for (String s : l) {
					if (s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
						for (Player pl : Bukkit.getOnlinePlayers()) {
							if (!plugin.vanished.contains(pl)) {
								if (!p.hasPermission("hh.bypass.cooldown")) {
									int cooldownTime = plugin.getConfig().getInt("vanish-delay");
									if (plugin.cooldown.containsKey(p.getName())) {
										long secondsLeft = plugin.cooldown.get(p.getName()) / 1000L + cooldownTime - System.currentTimeMillis() / 1000L;
										if (secondsLeft > 0L) {
											p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "vanish-cooldown-message")
													.replace("%time%", Long.toString(secondsLeft))));
											return;
										}
									}
								}
								// Players with hh.bypass.vanish stay visible, and vanished players
								// are skipped entirely.
								if (!pl.hasPermission("hh.bypass.vanish")) {
									p.hidePlayer(pl);
								}
							}
						}
						if (plugin.getConfig().getBoolean("potion-on-vanish-item")) {
							p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 15));
						}
						plugin.cooldown.put(p.getName(), System.currentTimeMillis());
						p.getInventory().setItemInHand(plugin.uvi());
						plugin.toggled.add(p);
						p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "hide-player-message")));
						break;
					}
				}
			}
		}
	}

	/**
	 * Each player who currently has others hidden also gets the newcomer hidden, unless the newcomer
	 * has hh.bypass.vanish.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
			if (plugin.toggled.contains(pl) && !e.getPlayer().hasPermission("hh.bypass.vanish")) {
				pl.hidePlayer(e.getPlayer());
			}
		}
	}
}
