/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType BLINDNESS = new Named("BLINDNESS");
    public static final PotionEffectType INVISIBILITY = new Named("INVISIBILITY");

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }

    private static final class Named extends PotionEffectType {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
