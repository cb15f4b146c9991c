/*
 * Toggles, on a right-click with the configured vanish item, whether the clicking player sees the
 * other online players, using sets held on the plugin. The plugin's toggled set records who
 * currently has others hidden, so each click flips between the hide and show branches. Players in
 * vanished are left alone by both branches, and the popped pairs that PopListener adds keep a
 * popped player hidden when the toggle turns visibility back on. A click also puts the player in
 * vanishCooldown until a scheduled task takes them out, and clicks in between only get the
 * cooldown message unless hh.bypass.cooldown is held.
 */
package me.fenvabex.hidehub.HideHub.Listeners;

import java.util.Arrays;

import me.fenvabex.hidehub.HideHub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Clock implements Listener {
	
	private HideHub plugin;

    public Clock(HideHub plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        // Only right-clicks count; left-clicks and physical actions fall through here.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
        	return;
        } else if (e.getItem() == null) {
            return;
        } else if (e.getItem().getType() != Material.getMaterial(plugin.getConfig().getString("vanish-item").toUpperCase())) {  
            return;
        } else if (plugin.vanishCooldown.contains(p) && !p.hasPermission("hh.bypass.cooldown")) {
            // %time% is filled with the raw vanish-delay number, not the tick count the removal
            // task waits.
            p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-cooldown-message").replaceAll("%time%", String.valueOf(plugin.getConfig().getInt("vanish-delay")))));
            return;
        }


        // Permission is tested only after the item and cooldown checks, so clicks with other items
        // never produce the no-permission message.
        if (p.hasPermission("hh.use.vi")) {
            // Being in toggled means others are currently hidden, so this branch shows them and
            // the else branch hides them.
            if (plugin.toggled.contains(p)) {
                for (Player pl : Bukkit.getOnlinePlayers()) { //SHOW PLAYERS
                    // A player is shown again only if neither vanished nor popped by p, so those
                    // stay hidden.
                    if (!plugin.vanished.contains(pl) & !plugin.popped.contains(Arrays.asList(p, pl))) {
                    	p.showPlayer(pl); //SHOW
					}

                    plugin.vanishCooldown.add(p);

                    if (!p.hasPermission("hh.bypass.cooldown")) {
                        // The delay is in server ticks, vanish-delay times cooldown-unit, so 5 and
                        // 20 give 100 ticks; bypass holders get no removal task, since the
                        // cooldown check above ignores the set for them.
                        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {

                            @Override
                            public void run() {
                                plugin.vanishCooldown.remove(p);

                            }
                        }, plugin.getConfig().getInt("vanish-delay", 5) * plugin.getConfig().getInt("cooldown-unit"));
                    }
                }

                // Removing p after the loop lets the next click take the hide branch.
                plugin.toggled.remove(p);

                p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("show-player-message")));
            } else {
                for (Player pl : Bukkit.getOnlinePlayers()) { //HIDE PLAYERS
                    if (!plugin.vanished.contains(pl)) {
                    	p.hidePlayer(pl); //HIDE
					}

                    plugin.vanishCooldown.add(p);

                    // Like the show branch, this checks hh.bypass.cooldown, the permission the
                    // cooldown check above lets through.
                    if (!p.hasPermission("hh.bypass.cooldown")) {
                        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {

                            @Override
                            public void run() {
                                plugin.vanishCooldown.remove(p);

                            }
                        }, plugin.getConfig().getInt("vanish-delay", 5) * plugin.getConfig().getInt("cooldown-unit"));
                    }
                }

                plugin.toggled.add(p);
                p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("hide-player-message")));
            }
        } else {
            p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("no-perms-message")));
        }
    }   //END OIE
}
