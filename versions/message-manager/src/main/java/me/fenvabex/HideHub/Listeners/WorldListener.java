/*
 * Handles world changes: when configured, a vanished player is shown again and notified; otherwise
 * the vanish item may be given in allowed worlds. The unvanish path returns early, so a single
 * world change never does both.
 */
package me.fenvabex.HideHub.Listeners;

import java.util.Iterator;

import me.fenvabex.HideHub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldListener implements Listener
{	
	public HideHub plugin;
	
	public WorldListener (HideHub plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e)
	{
		if (plugin.getConfig().getBoolean("unvanish-on-world-change") == true)
		{
			Player p = e.getPlayer();
			if (plugin.vanished.contains(p))
			{
				// A viewer in toggled has the others hidden, so p stays hidden from them.
				for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers())
				{
					if (!plugin.toggled.contains(onlinePlayer))
					{
						onlinePlayer.showPlayer(p);
					}
				}
				// p leaves vanished only after every viewer outside toggled has been shown it.
				plugin.vanished.remove(p);
				// The text comes from lang.<language>.other-unvanish-message with & colour codes
				// translated and plugin.pre prepended.
				p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "other-unvanish-message")));
				return;
			}	
		}
		if (plugin.getConfig().getBoolean("give-on-world-change") == true)
		{
			Iterator<String> iterator = plugin.getConfig().getStringList("allowed-vanish-item-worlds").iterator();
			// Each world entry is checked until one matches.
			while (iterator.hasNext())
			{
				String world = iterator.next();
				Player p = e.getPlayer();
				// Matching follows the join handler, an empty entry or a substring match, but here
				// no permission is checked before giving the item.
				if ((world.equalsIgnoreCase("") || world.contains(p.getWorld().getName())))
				{
					plugin.giveVanishItem(p);
					break;
				}
			}
		}
	}
}
