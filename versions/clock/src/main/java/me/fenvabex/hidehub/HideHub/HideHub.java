/*
 * Plugin entry point: on enable it registers the Clock listener, handing itself over.
 */
package me.fenvabex.hidehub.HideHub;

import java.util.ArrayList;
import java.util.List;

import me.fenvabex.hidehub.HideHub.Listeners.Clock;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class HideHub extends JavaPlugin
{

	/**
	 * Cooldown list shared with Clock, which adds a player on use and schedules that player's
	 * removal.
	 */
	public List<Player> playerusedclock = new ArrayList<Player>();

	public void onEnable()
	{
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new Clock(this), this);
	}
}
