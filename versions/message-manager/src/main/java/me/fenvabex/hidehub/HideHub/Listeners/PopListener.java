/*
 * Lets a player with hh.pop hide another player from their own view by hitting them when
 * enable-pop is on, and handles related damage and join behaviour. A pop plays effects and sounds,
 * messages both players, hides the target from the attacker and records the pair in the plugin's
 * popped set, which Clock consults so its show toggle leaves popped players hidden. With
 * reshow-pop-timer on, a scheduled task undoes the pop later; otherwise, within these listeners,
 * only a rejoin with reshow-pop-on-rejoin shows hidden players again. onDamage separately cancels
 * player-caused damage while enable-damage is off.
 */
package me.fenvabex.hidehub.HideHub.Listeners;

import java.util.Arrays;

import me.fenvabex.hidehub.HideHub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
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
        // Only player-on-player hits can pop
        if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) {
            return;
        }
        final Player a = (Player) e.getDamager();
        final Player p = (Player) e.getEntity();

        if (plugin.getConfig().getBoolean("enable-pop") && a.hasPermission("hh.pop")) {
            // Targets with hh.bypass.pop cannot be popped, and only the attacker is told.
            if (p.hasPermission("hh.bypass.pop")) {
                a.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("cannot-pop-player")));
            } else {
                // Fancy shit
                a.playEffect(p.getLocation(), Effect.POTION_BREAK, 1);
                a.playEffect(p.getLocation(), Effect.SMOKE, 4);
                a.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 10);
                a.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 5);

                // Effects and sounds played through a Player reach only that player, so the
                // attacker sees and hears the pop and the target hears it separately, both at the
                // target's location.
                a.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 1.0F);
                p.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 1.0F);

                a.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("pop-player-message").replaceAll("%popped%", p.getName())));
                p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("popped-message").replaceAll("%popper%", a.getName())));

                if (plugin.getConfig().getBoolean("reshow-pop-timer")) {
                    a.hidePlayer(p);

                    plugin.popCooldown.add(p);
                    // Being in popped with the attacker keeps Clock from showing this player again
                    // when the attacker toggles visibility back on.
                    plugin.popped.add(Arrays.asList(a, p));
                    // Waits pop-reshow times pop-reshow-unit ticks, e.g. 30 and 20 give 600 ticks,
                    // then drops the cooldown entry and the pair and shows the target to the
                    // attacker again.
                    Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {

                        @Override
                        public void run() {
                            plugin.popCooldown.remove(p);
                            // Arrays.asList builds a fresh list, but List equality compares
                            // elements in order, so this removes the pair stored at the pop.
                            plugin.popped.remove(Arrays.asList(a, p));
                            a.showPlayer(p);

                        }
                    }, plugin.getConfig().getInt("pop-reshow", 30) * plugin.getConfig().getInt("pop-reshow-unit"));
                } else {
                    // Without the timer the pair stays in popped, so the hide lasts through the
                    // attacker's clock toggles.
                    a.hidePlayer(p);
                    plugin.popped.add(Arrays.asList(a, p));
                }
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        if (plugin.getConfig().getBoolean("enable-damage")) {
        	return;
        } else if ((e.getDamager() instanceof Player)) {
            // Cancelling here does not stop onPop, which still runs for the same hit.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        for (Player pl : Bukkit.getOnlinePlayers()) {
            // Only players not in vanished are shown to the newcomer; the popped set is left as it
            // is.
            if (plugin.getConfig().getBoolean("reshow-pop-on-rejoin") && !plugin.vanished.contains(pl)) {
				p.showPlayer(pl);
			}
        }
    }
}
