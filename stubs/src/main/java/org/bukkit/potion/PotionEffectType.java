/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType BLINDNESS = new Named(15, "BLINDNESS");
    public static final PotionEffectType INVISIBILITY = new Named(14, "INVISIBILITY");

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }

    private static final class Named extends PotionEffectType {
        private final String name;

        Named(int id, String name) {
            super(id);
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
