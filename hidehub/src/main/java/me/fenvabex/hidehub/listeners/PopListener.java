/*
 * Handles the pop: when enable-pop is on and a player with hh.pop hits another player in a world
 * named in allowed-vanish-item-worlds, the hit player is hidden from the attacker, with effects,
 * sounds and optional messages. The pair [attacker, hit] goes into plugin.popped so that Clock
 * does not reshow it; with reshow-pop-timer on, a delayed task removes the pair and shows the
 * player again. Separate handlers cancel player damage when enable-damage is off and show everyone
 * to a joining player when reshow-pop-on-rejoin is on.
 */
package me.fenvabex.hidehub.listeners;

import java.util.Arrays;

import me.fenvabex.hidehub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PopListener implements Listener {
	private HideHub plugin;

	public PopListener(HideHub plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPop(EntityDamageByEntityEvent e) {
		Entity attacker = e.getDamager();
		Entity entity = e.getEntity();
		if ((entity instanceof Player) && ((attacker instanceof Player))) {
			final Player p = (Player)entity;
			final Player a = (Player)attacker;

			if (plugin.getConfig().getBoolean("enable-pop")) {
				for (String s : plugin.getConfig().getStringList("allowed-vanish-item-worlds")) {
					try {
						World w = Bukkit.getWorld(s);
						// Here the world name must match exactly through Bukkit.getWorld, unlike
						// the substring match in Clock; an unknown name gives null, which never
						// equals a world.
						if (p.getWorld().equals(w)) {
							if (a.hasPermission("hh.pop")) {
								if (p.hasPermission("hh.bypass.pop")) {
									if (plugin.getConfig().getBoolean("enable-pop-messages")) {
										a.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "cannot-pop-player")));
									}
								} else {
									a.playEffect(p.getLocation(), Effect.POTION_BREAK, 1);
									a.playEffect(p.getLocation(), Effect.SMOKE, 4);
									a.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);
									a.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);
									a.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 1.0F);
									p.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 1.0F);
									if (plugin.getConfig().getBoolean("enable-pop-messages")) {
										a.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "pop-player-message").replaceAll("%popped%", p.getName())));
										p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "popped-message").replaceAll("%popper%", a.getName())));
									}
									// Without the timer, nothing in this listener removes the pair
									// from popped; only a rejoin with reshow-pop-on-rejoin shows
									// the player again.
									if (plugin.getConfig().getBoolean("reshow-pop-timer") == false) {
										a.hidePlayer(p);
										plugin.popped.add(Arrays.asList(a, p));
									} else {
										a.hidePlayer(p);
										plugin.popCooldown.add(p);
										plugin.popped.add(Arrays.asList(a, p));

										// pop-reshow is in seconds and is multiplied by 20 to give
										// ticks, so the default of 30 schedules the reshow 600
										// ticks later. The task builds a new pair list, which
										// equals the stored one, so remove finds it.
										Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
											public void run() {
												plugin.popCooldown.remove(p);
												plugin.popped.remove(Arrays.asList(a, p));
												a.showPlayer(p);
											}
										}, plugin.getConfig().getInt("pop-reshow", 30) * 20);
										// Returning stops later world entries from popping the
										// same hit again.
										return;
									}
								}
							}
						}
					}
					catch (Exception ex) {
						plugin.log(plugin.pr + "One or more world in the option allowed-pop-worlds is wrong!");
					}
				}
			}
		}
	}

	/**
	 * When enable-damage is false, every entity hit on a player is cancelled. onPop still runs
	 * because it does not check for cancellation. A hit that another handler has already cancelled
	 * is not passed here, so it stays cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (!plugin.getConfig().getBoolean("enable-damage")) {
			Entity en = e.getEntity();
			if ((en instanceof Player)) {
				e.setCancelled(true);
			} else {
				e.setCancelled(false);
			}
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		for (Player pl : Bukkit.getOnlinePlayers()) {
			// Shows every non-vanished online player to the joining player; the entries in popped
			// are not removed.
			if ((plugin.getConfig().getBoolean("reshow-pop-on-rejoin")) && (!plugin.vanished.contains(pl))) {
				p.showPlayer(pl);
			}
		}
	}
}
