/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, WATCH, REDSTONE_TORCH_ON, DIAMOND_SWORD, DIAMOND_HELMET, FIREWORK;

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
