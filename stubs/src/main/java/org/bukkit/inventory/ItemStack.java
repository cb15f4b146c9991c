/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private Meta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        // Every type reports 64 here; Bukkit reports the material's own limit, such as 1 for a
        // diamond sword.
        return 64;
    }

    /** A copy of this stack's meta, or null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        // Any non-air type gets meta that is also a FireworkMeta here; in Bukkit only firework
        // items do.
        return meta == null ? new Meta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Any meta is accepted and true returned; Bukkit returns false for meta unfit for the
        // item's type.
        meta = itemMeta == null ? null : (Meta) itemMeta.clone();
        return true;
    }

    /** Same type and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (stack == this) {
            return true;
        }
        Meta a = meta == null ? new Meta() : meta;
        Meta b = stack.meta == null ? new Meta() : stack.meta;
        return type == stack.type && a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && amount == ((ItemStack) obj).amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + amount;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(type + " x" + amount);
        if (meta != null && meta.name != null) {
            sb.append(" '").append(meta.name).append("'");
        }
        if (meta != null && meta.lore != null) {
            sb.append(" ").append(meta.lore);
        }
        return sb.toString();
    }

    private static final class Meta implements FireworkMeta {
        private String name;
        private List<String> lore;
        private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
        private int power;

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public void setDisplayName(String name) {
            this.name = name;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<String>(lore);
        }

        @Override
        public void addEffects(FireworkEffect... added) {
            effects.addAll(Arrays.asList(added));
        }

        @Override
        public List<FireworkEffect> getEffects() {
            return new ArrayList<FireworkEffect>(effects);
        }

        @Override
        public int getPower() {
            return power;
        }

        @Override
        public void setPower(int power) {
            // A power of 128 passes here; Bukkit's firework meta rejects anything above 127.
            if (power < 0 || power > 128) {
                throw new IllegalArgumentException("Power must be between 0 and 128");
            }
            this.power = power;
        }

        @Override
        public Meta clone() {
            Meta copy = new Meta();
            copy.name = name;
            copy.setLore(lore);
            copy.effects = new ArrayList<FireworkEffect>(effects);
            copy.power = power;
            return copy;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Meta)) {
                return false;
            }
            Meta m = (Meta) obj;
            return eq(name, m.name) && eq(lore, m.lore) && effects.equals(m.effects) && power == m.power;
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }

        private static boolean eq(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
