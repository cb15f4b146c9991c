/*
 * Right-clicking with a clock item, in the air or on a block, flips whether each online player is
 * shown to the clicker. It then blocks reuse until a delayed task removes the clicker from the
 * plugin's shared cooldown list.
 */
package me.fenvabex.hidehub.HideHub.Listeners;

import me.fenvabex.hidehub.HideHub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Clock implements Listener
{
	private HideHub plugin;

	public Clock(HideHub plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e)
	{
		final Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			if (e.getItem() != null)
			{
				if (e.getItem().getType() == Material.WATCH)
				{
					// Still being listed means the removal task from the previous use has not run
					// yet.
					if (plugin.playerusedclock.contains(p))
					{
						p.sendMessage(ChatColor.RED + "You need to wait 5 seconds before you can use the clock again!");
						return;
					}

					// Toggle the visibility of every online player for this player
					for (Player p1 : plugin.getServer().getOnlinePlayers())
					{
						// Each player is flipped on its own, so a mix of hidden and shown players
						// stays mixed after the toggle.
						if (p.canSee(p1))
						{
							p.hidePlayer(p1);
						}
						else
						{
							p.showPlayer(p1);
						}
					}
					plugin.playerusedclock.add(p);

					// Lift the cooldown after 100 ticks (5 seconds)
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
					{
						public void run()
						{
							plugin.playerusedclock.remove(p);
						}
					}, 100L);
				}
			}
		}
	}
}
