/*
 * Empties the five collections held on the plugin instance in one call, so all their entries are
 * discarded together.
 */
package me.fenvabex.hidehub.util;

import me.fenvabex.hidehub.HideHub;

public class ClearArrayLists {

  private HideHub plugin;

  public ClearArrayLists(HideHub plugin) {
    this.plugin = plugin;
  }

  public void clearArrayLists() {
    plugin.toggled.clear();
    plugin.cooldown.clear();
    plugin.vanished.clear();
    plugin.popped.clear();
    plugin.popCooldown.clear();
  }

}
