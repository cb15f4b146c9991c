/* Stand-in for a Bukkit server's player (the host's part): messages, permissions, who it sees, its inventory, potion effects and client locale. */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final Handle handle = new Handle();
    private final Set<String> permissions = new LinkedHashSet<String>();
    private final Set<String> hidden = new LinkedHashSet<String>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final Map<PotionEffectType, Long> effectEnds = new HashMap<PotionEffectType, Long>();
    private final Inventory inventory = new Inventory();
    private final List<String> messages = new ArrayList<String>();
    private Location location;
    boolean op;
    boolean online;

    /** The game's own player object, as a real server's player hands it out; the client sets its locale. */
    public static class Handle {
        public String locale = "en_US";
    }

    StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    public Handle getHandle() {
        return handle;
    }

    /** Every message this player was sent, as sent (with colour codes). */
    public List<String> getMessages() {
        return messages;
    }

    void grant(String permission) {
        permissions.add(permission);
    }

    void teleport(Location to) {
        location = to;
    }

    /** What the tag plugin sends this player as the name above another player's head. */
    public void showNameTag(Player named, String tag) {
        // Colour codes become & first, because print strips colour codes and the tag's colours
        // would otherwise not show in the output.
        server.print("[" + name + "] name tag of " + named.getName() + ": " + tag.replace(ChatColor.COLOR_CHAR, '&'));
    }

    void tick(long now) {
        for (PotionEffectType type : new ArrayList<PotionEffectType>(effects.keySet())) {
            // The end tick is the tick the effect was added plus its duration, so an effect added
            // at tick 10 for 40 ticks is removed when the clock reaches 50.
            if (effectEnds.get(type) <= now) {
                effects.remove(type);
                effectEnds.remove(type);
                server.print("[" + name + "] potion " + type.getName() + " wore off");
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Unlike Bukkit, permission defaults are ignored: an operator has every permission, and
        // anyone else has only those granted by the perm action.
        return op || permissions.contains(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void hidePlayer(Player player) {
        if (player != this && hidden.add(player.getName())) {
            server.print("[" + name + "] can no longer see " + player.getName());
        }
    }

    @Override
    public void showPlayer(Player player) {
        if (hidden.remove(player.getName())) {
            server.print("[" + name + "] can see " + player.getName() + " again");
        }
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getName());
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItemInHand();
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Bukkit returns false without a change when an effect of this type is already on; this
        // stub replaces it and always returns true.
        effects.put(effect.getType(), effect);
        effectEnds.put(effect.getType(), server.getCurrentTick() + effect.getDuration());
        server.print("[" + name + "] potion " + effect.getType().getName() + " for " + effect.getDuration()
                + " ticks, amplifier " + effect.getAmplifier());
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            effectEnds.remove(type);
            server.print("[" + name + "] potion " + type.getName() + " removed");
        }
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void playEffect(Location loc, Effect effect, int data) {
        server.print("[" + name + "] effect " + effect + " (" + data + ") at " + loc);
    }

    @Override
    public void playSound(Location loc, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] sound " + sound + " at " + loc);
    }

    @Override
    public String toString() {
        return name;
    }

    /** 36 slots (0-8 the hot bar), four armour slots and the held slot. */
    class Inventory implements PlayerInventory {
        private final ItemStack[] contents = new ItemStack[36];
        private ItemStack[] armor = new ItemStack[4];
        int held;

        @Override
        public int getSize() {
            return contents.length;
        }

        @Override
        public ItemStack getItem(int index) {
            return contents[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            contents[index] = item == null || item.getType() == Material.AIR ? null : item;
        }

        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
            for (int i = 0; i < items.length; i++) {
                ItemStack item = items[i].clone();
                for (int s = 0; s < contents.length && item.getAmount() > 0; s++) {
                    if (contents[s] != null && contents[s].isSimilar(item)) {
                        int moved = Math.min(item.getAmount(), item.getMaxStackSize() - contents[s].getAmount());
                        contents[s].setAmount(contents[s].getAmount() + moved);
                        item.setAmount(item.getAmount() - moved);
                    }
                }
                for (int s = 0; s < contents.length && item.getAmount() > 0; s++) {
                    if (contents[s] == null) {
                        // A stack over its maximum size goes whole into one empty slot, where
                        // Bukkit splits it across several slots.
                        contents[s] = item;
                        item = item.clone();
                        item.setAmount(0);
                    }
                }
                if (item.getAmount() > 0) {
                    leftover.put(i, item);
                }
            }
            return leftover;
        }

        @Override
        public boolean contains(ItemStack item) {
            return item != null && Arrays.asList(contents).contains(item);
        }

        @Override
        public void remove(ItemStack item) {
            for (int s = 0; s < contents.length; s++) {
                if (item.equals(contents[s])) {
                    contents[s] = null;
                }
            }
        }

        @Override
        public void clear() {
            Arrays.fill(contents, null);
        }

        @Override
        public ItemStack[] getArmorContents() {
            return armor.clone();
        }

        @Override
        public void setArmorContents(ItemStack[] items) {
            armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
        }

        @Override
        public ItemStack getItemInHand() {
            return contents[held];
        }

        @Override
        public void setItemInHand(ItemStack stack) {
            setItem(held, stack);
        }

        @Override
        public int getHeldItemSlot() {
            return held;
        }
    }
}
