/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);

    ItemMeta clone();
}
