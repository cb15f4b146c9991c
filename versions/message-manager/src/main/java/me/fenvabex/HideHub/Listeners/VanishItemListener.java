/*
 * Manages the vanish item through Bukkit events. On join, the inventory may be wiped and the item
 * given in allowed worlds. After that, dropping the item, clicking its configured slot, and
 * placing it or the other variant are cancelled. Each handler reads its switches from the plugin
 * config when the event fires.
 */
package me.fenvabex.HideHub.Listeners;

import java.util.Iterator;
import java.util.List;

import me.fenvabex.HideHub.HideHub;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class VanishItemListener implements Listener
{
	private HideHub plugin;
	
	public VanishItemListener(HideHub plugin)
	{
		this.plugin = plugin;
	}
	
	@EventHandler
	public void giveItemOnJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		if (plugin.getConfig().getBoolean("give-vanish-item-on-join") == true)
		{
			List<String> worlds = plugin.getConfig().getStringList("allowed-vanish-item-worlds");
			Iterator<String> iterator = worlds.iterator();
			// Each world entry is checked until one matches.
			while (iterator.hasNext())
			{
				String world = iterator.next();
				// An empty entry matches every world; other entries use a substring test, so an
				// entry "world_nether" also matches a player in world "world".
				if (world.equalsIgnoreCase("") || world.contains(p.getWorld().getName()))
				{
					if (p.hasPermission("hh.vi.on.spawn"))
					{
						plugin.giveVanishItem(p);
					}
					// The first matching entry ends the loop even when the player lacks the
					// permission, so later entries are never checked.
					break;
				}
			}
		}
	}
	
	// The lowest priority clears the inventory before giveItemOnJoin hands out the item.
	@EventHandler(priority = EventPriority.LOWEST)
	public void clearInvOnJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		if (plugin.getConfig().getBoolean("clear-inv-on-join") == true)
		{
			if (!p.hasPermission("hh.bypass.invclear"))
			{
				p.getInventory().clear();
				p.getInventory().setArmorContents(null);
			}
		}
	}
	
	@EventHandler
	public void dropVanishItem(PlayerDropItemEvent e)
	{
		Player p = e.getPlayer();
		if (plugin.getConfig().getBoolean("drop-vanish-item") == false)
		{
			if (!p.hasPermission("hh.drop.vi"))
			{
				// isSimilar ignores stack amount, so a stack of the vanish item of any size is
				// kept.
				if (e.getItemDrop().getItemStack().isSimilar(plugin.vi()))
				{
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onSlotChange(InventoryClickEvent e)
	{
		// Only the slot index is compared, not which inventory was clicked.
		if (e.getSlot() == plugin.getConfig().getInt("vanish-item-slot"))
		{
			if (plugin.getConfig().getBoolean("lock-vanish-item") == true)
			{
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e)
	{
		// equals, unlike isSimilar above, also compares the stack amount.
		if (e.getPlayer().getItemInHand().equals(plugin.vi()))
		{
			e.setCancelled(true);
		}
		else if (e.getPlayer().getItemInHand().equals(plugin.uvi()))
		{
			e.setCancelled(true);
		}
		
	}
}
