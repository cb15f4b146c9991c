/*
 * Lets a player with hh.pop hide a player they hit from their own view, and decides whether
 * players take damage. onPop checks the victim's world and both players' permissions, plays
 * effects, then hides the victim and records the [damager, victim] pair in popped; Clock's
 * unvanish branch reads that pair to keep popped players hidden. With reshow-pop-timer on, a
 * scheduled task later reverses the hide. onJoin can reshow players to anyone who joins.
 */
package me.fenvabex.HideHub.Listeners;

import java.util.Arrays;
import java.util.List;

import me.fenvabex.HideHub.HideHub;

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
    public void onPop(EntityDamageByEntityEvent event) {

        final Entity attacker = event.getDamager();

        Entity entity = event.getEntity();

        // onPop never cancels the event; whether the hit does damage is left to onDamage.
        if (entity instanceof Player && attacker instanceof Player) {

            final Player victim = (Player) entity;

            final Player damager = (Player) attacker;

            if (this.plugin.getConfig().getBoolean("enable-pop")) {

                // The pop worlds share the allowed-vanish-item-worlds list with Clock; an unloaded
                // name gives null and simply fails the equality check below.
                List<String> worlds = this.plugin.getConfig().getStringList("allowed-vanish-item-worlds");

                for (String worldName : worlds) {

                    try {
                        World world = Bukkit.getWorld(worldName);

                        if (!victim.getWorld().equals(world)) {

                            continue;
                        }

                        // Permission checks run only after a listed world matches; a failed check
                        // moves on to the next name.
                        if (!damager.hasPermission("hh.pop")) {

                            continue;
                        }

                        if (victim.hasPermission("hh.bypass.pop")) {

                            if (this.plugin.getConfig().getBoolean("enable-pop-messages")) {

                                damager.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                                        this.plugin.getConfig().getString("language") + "." + "cannot-pop-player")));
                            }

                            continue;
                        }

                        // Effects play only for the damager, at the victim's location; the pop
                        // sound goes to both players.
                        damager.playEffect(victim.getLocation(), Effect.POTION_BREAK, 1);
                        damager.playEffect(victim.getLocation(), Effect.SMOKE, 4);
                        damager.playEffect(victim.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);
                        damager.playEffect(victim.getLocation(), Effect.ENDER_SIGNAL, 5);
                        damager.playSound(victim.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 1.0F);
                        victim.playSound(victim.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 1.0F);

                        if (this.plugin.getConfig().getBoolean("enable-pop-messages")) {

                            damager.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                                    this.plugin.getConfig().getString("language") + "." + "pop-player-message").replaceAll("%popped%", victim.getName())));

                            victim.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                                    this.plugin.getConfig().getString("language") + "." + "popped-message").replaceAll("%popper%", damager.getName())));
                        }

                        // Without the reshow timer nothing here undoes the hide, and the pair
                        // stays in popped.
                        if (!this.plugin.getConfig().getBoolean("reshow-pop-timer")) {

                            damager.hidePlayer(victim);

                            // Arrays.asList gives an ordered pair with element-wise equals, so a
                            // freshly built Arrays.asList(player, other) in Clock finds this
                            // entry.
                            this.plugin.popped.add(Arrays.asList(damager, victim));

                            continue;
                        }

                        damager.hidePlayer(victim);

                        this.plugin.popCooldown.add(victim);

                        this.plugin.popped.add(Arrays.asList(damager, victim));

                        // The delay is pop-reshow seconds times 20 ticks, so the default of 30
                        // gives 600 ticks.
                        Bukkit.getScheduler().runTaskLater(this.plugin, new Runnable() {

                            @Override
                            public void run() {

                                plugin.popCooldown.remove(victim);

                                plugin.popped.remove(Arrays.asList(damager, victim));

                                damager.showPlayer(victim);
                            }
                        }, this.plugin.getConfig().getInt("pop-reshow", 30) * 20);

                        // Returning ends the world loop once a timed pop is scheduled, so a
                        // repeated world name cannot schedule a second task.
                        return;
                    } catch (Exception ex) {

                        this.plugin.log(this.plugin.pr + "One or more world in the option allowed-pop-worlds is wrong!");
                    }
                }
            }
        }
    }

    /**
     * This does not affect popping, since onPop ignores cancellation. A hit that another handler
     * has already cancelled is not passed here, so it stays cancelled.
     */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {

        Entity entity = event.getEntity();

        if (this.plugin.getConfig().getBoolean("enable-damage")) {

            return;
        }

        if (entity instanceof Player) {

            event.setCancelled(true);
        } else {

            // Hits already cancelled by an earlier handler never reach this, so no cancellation
            // is undone here.
            event.setCancelled(false);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        // Each online player outside vanished is shown to the joiner; this also reverses earlier
        // pops and clock toggles, while entries in popped and toggled stay in place.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

            if (this.plugin.getConfig().getBoolean("reshow-pop-on-rejoin")) {

                if (!this.plugin.vanished.contains(onlinePlayer)) {

                    player.showPlayer(onlinePlayer);
                }
            }
        }
    }
}
