/*
 * Handles the hidehub command. With no argument it prints an info banner, and the first argument
 * picks reload, credits, help, vanish, unvanish or give, some with short aliases, all matched
 * case-insensitively. Vanish and unvanish read the allowed-vanish-worlds list from the plugin
 * config and check permissions. They then hide or show a player to every online player and update
 * plugin.vanished, optionally adding plugin.factory ghost calls, a firework burst and a TagAPI
 * refresh. This class adds players to and removes them from the shared vanished collection, and
 * only reads toggled. Replies come from MessageManager keys or from lang.<language>.<key> config
 * paths read here directly.
 */
package me.fenvabex.hidehub;

import java.util.Iterator;
import java.util.List;

import me.fenvabex.hidehub.util.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.kitteh.tag.TagAPI;

/**
 * Holds no state of its own beyond the plugin reference. Config, vanished, toggled and factory are
 * all reached through HideHub on each call.
 */
public class Commands implements CommandExecutor {
    
    /**
     * Source of the config, the pr and pre strings put in front of replies, the vanished and
     * toggled collections, factory, and the vi() and uvi() values handed out by give.
     */
    private HideHub plugin;
    
    /**
     * Only stores the plugin. Nothing is read from it until a command runs, so the next command
     * after a reload sees the new config values.
     */
    public Commands(HideHub plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Dispatch is one if/else chain on args[0]. args[0] is read only after the args.length == 0
     * branch, so an empty argument array never indexes out of range. The sender may be a player or
     * the console. Branches that need a world or an inventory either cast the sender after an
     * instanceof check or work on a named target instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // cmd.getName() is the registered command name, not the alias the sender typed, so any
        // alias of a command registered as hidehub or hh passes this test.
        if(cmd.getName().equalsIgnoreCase("hidehub") || cmd.getName().equalsIgnoreCase("hh")) {
            // A bare command prints the banner to any sender, console included, with no permission
            // check.
            if(args.length == 0) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                // The version is taken from the plugin description, so it follows whatever the
                // plugin.yml declares.
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v" + ChatColor.AQUA + plugin.getDescription().getVersion());
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub made by kestrelwood");
                sender.sendMessage(ChatColor.DARK_AQUA + "Type /hidehub help for the help menu");
                sender.sendMessage(ChatColor.DARK_AQUA + "Found a bug? Report it @ http://dev.bukkit.org/bukkit-plugins/hidehub/");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            } else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")) {
                // Only a player sender is checked for hh.reload. A player without it gets the
                // no-perms-message reply and the config stays as it was.
                if(sender instanceof Player) {
                    Player p = (Player) sender;
                    if(!sender.hasPermission("hh.reload")) {
                        MessageManager.sendMessage(p, "no-perms-message");
                        return true;
                    }
                    // reloadConfig rereads the config from disk. The language, the world list and
                    // the ghost-player, firework-particles and tagapi switches therefore change
                    // for every later command.
                    plugin.reloadConfig();
                    sender.sendMessage(plugin.pr + ChatColor.GREEN + "Config reloaded!");
                    return true;
                } else {
                    // The console reloads without a permission check.
                    plugin.reloadConfig();
                    sender.sendMessage(plugin.pr + "Config reloaded!");
                    return true;
                }
            } else if(args[0].equalsIgnoreCase("credits")) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Credits    " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Coders     " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "Kestrelwood" + ChatColor.DARK_AQUA + " The encoder, creator and owner of HideHub!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "  Translators  " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "Quillhaven" + ChatColor.DARK_AQUA + " German translator!");
                sender.sendMessage(ChatColor.GOLD + "Marlowe42" + ChatColor.DARK_AQUA + " Latin American Spanish & Spanish translator!");
                sender.sendMessage(ChatColor.GOLD + "tollbridge88" + ChatColor.DARK_AQUA + " Polish translator!");
                sender.sendMessage(ChatColor.GOLD + "Pellor19" + ChatColor.DARK_AQUA + " French translator!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Credits    " + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            } else if(args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "    Help Menu   " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "/hidehub" + ChatColor.DARK_AQUA + " Lets you see all the information about HideHub!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub help" + ChatColor.DARK_AQUA + " Lets you see all the commands of HideHub!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub reload" + ChatColor.DARK_AQUA + " Lets you reload the config of HideHub!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub give" + ChatColor.DARK_AQUA + " Gives you the vanish item!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub vanish" + ChatColor.DARK_AQUA + "  Vanish you for other players!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub unvaninsh" + ChatColor.DARK_AQUA + " Unvanish yourself!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub credits" + ChatColor.DARK_AQUA + " Lets you see all the people that are involved in this project!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "    Help Menu   " + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            } else if (args[0].equalsIgnoreCase("vanish") || args[0].equalsIgnoreCase("v") || args[0].equalsIgnoreCase("hide")) {
                if(args.length == 1) {
                    // Vanishing oneself needs a world and a location for the checks and effects,
                    // so the console is refused here.
                    if(!(sender instanceof Player)) {
                        sender.sendMessage(plugin.pre + "You can only run this command as player!");
                        return true;
                    }
                    Player p = (Player) sender;
                    List<String> l = plugin.getConfig().getStringList("allowed-vanish-worlds");
                    // Each configured world entry is checked until one matches.
                    Iterator<String> worlds = l.iterator();
                    // Only the first matching entry matters. Every path inside the match either
                    // returns or breaks, so later entries are never examined once one matches.
                    while(worlds.hasNext()) {
                        String s = worlds.next();
                        // The world rule passes when a list entry is empty, or when that entry
                        // contains the current world's name as a substring. For example, an entry
                        // "world_nether" also admits a player standing in "world". An empty list
                        // skips the whole block, so the command does nothing and sends no message.
                        if(s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
                            // The permission is checked only after the world passes. A player in a
                            // world with no matching entry therefore gets no reply at all, even
                            // without hh.vanish.
                            if(!p.hasPermission("hh.vanish")) {
                                MessageManager.sendMessage(p, "no-perms-message");
                                return true;
                            }
                            // The vanished check stops a second vanish. The player is added only
                            // further down after the hide loop, so through this code a player
                            // appears in vanished at most once.
                            if(!plugin.vanished.contains(p)) {
                                // Viewers lacking hh.see.vanished have p hidden from them. Viewers
                                // holding it keep seeing p, and while ghost-player is on,
                                // setGhost(p, true) runs once per such viewer. With three such
                                // viewers online, it runs three times with the same arguments.
                                for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                    if(!pl.hasPermission("hh.see.vanished")) {
                                        pl.hidePlayer(p);
                                    } else if(plugin.getConfig().getBoolean("ghost-player")) {
                                        plugin.factory.setGhost(p, true);
                                    }
                                }
                                // The firework is spawned at the player's position with one ball
                                // effect of 17 colours and power 1. detonate() makes it burst at
                                // the next opportunity instead of flying, so only the burst is
                                // seen where the player stood.
                                if(plugin.getConfig().getBoolean("firework-particles")) {
                                    Firework firework = p.getWorld().spawn(p.getLocation(), Firework.class);
                                    FireworkMeta data = firework.getFireworkMeta();
                                    data.addEffects(FireworkEffect.builder().withColor(Color.AQUA).withColor(Color.BLACK).withColor(Color.BLUE).withColor(Color.FUCHSIA).withColor(Color.GRAY).withColor(Color.GREEN).withColor(Color.LIME).withColor(Color.MAROON).withColor(Color.NAVY).withColor(Color.OLIVE).withColor(Color.ORANGE).withColor(Color.PURPLE).withColor(Color.RED).withColor(Color.SILVER).withColor(Color.TEAL).withColor(Color.WHITE).withColor(Color.YELLOW).with(FireworkEffect.Type.BALL).build());
                                    data.setPower(1);
                                    firework.setFireworkMeta(data);
                                    firework.detonate();
                                }
                                // The TagAPI refresh happens after the hide loop, so the refreshed
                                // tag reflects the new visibility.
                                if(plugin.getConfig().getBoolean("tagapi")) {
                                    TagAPI.refreshPlayer(p);
                                }
                                // The add comes last, after hiding and effects. A check of
                                // vanished made elsewhere while this runs still sees the player as
                                // not vanished.
                                plugin.vanished.add(p);
                                MessageManager.sendMessage(p, "vanish-message");
                                return true;
                            } else {
                                // After this reply the loop breaks, and the method ends with
                                // return false.
                                MessageManager.sendMessage(p, "already-vanish-message");
                            }
                            break;
                        }
                    }
                } else if(args.length == 2) {
                    // The lookup only finds online players. A null result ends the command with
                    // the name echoed exactly as typed.
                    Player t = Bukkit.getPlayer(args[1]);
                    if(t == null) {
                        sender.sendMessage(plugin.pre + ChatColor.AQUA + args[1] + ChatColor.RED + " is not online!");
                        return true;
                    }
                    Player p = sender instanceof Player ? (Player) sender : t;
                    List<String> l = plugin.getConfig().getStringList("allowed-vanish-worlds");
                    Iterator<String> worlds = l.iterator();
                    while(worlds.hasNext()) {
                        String s = worlds.next();
                        // The world check uses the sender's world (the target's for the console,
                        // which has none), and the permission check the sender. A sender in an
                        // allowed world can vanish a target standing in any world.
                        if (s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
                            // The permission is checked on the sender, not on the target.
                            if (!sender.hasPermission("hh.vanish.other")) {
                                MessageManager.sendMessage(p, "no-perms-message");
                                return true;
                            }
                            // The same hide, ghost, firework and TagAPI steps as the self path run
                            // here, all aimed at t, with fireworks at t's location.
                            if (!plugin.vanished.contains(t)) {
                                for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                    if (!pl.hasPermission("hh.see.vanished")) {
                                        pl.hidePlayer(t);
                                    } else if (plugin.getConfig().getBoolean("ghost-player")) {
                                        plugin.factory.setGhost(t, true);
                                    }
                                }
                                if (plugin.getConfig().getBoolean("firework-particles")) {
                                    Firework firework = t.getWorld().spawn(t.getLocation(), Firework.class);
                                    FireworkMeta data = firework.getFireworkMeta();
                                    data.addEffects(FireworkEffect.builder().withColor(Color.AQUA).withColor(Color.BLACK).withColor(Color.BLUE).withColor(Color.FUCHSIA).withColor(Color.GRAY).withColor(Color.GREEN).withColor(Color.LIME).withColor(Color.MAROON).withColor(Color.NAVY).withColor(Color.OLIVE).withColor(Color.ORANGE).withColor(Color.PURPLE).withColor(Color.RED).withColor(Color.SILVER).withColor(Color.TEAL).withColor(Color.WHITE).withColor(Color.YELLOW).with(FireworkEffect.Type.BALL).build());
                                    data.setPower(1);
                                    firework.setFireworkMeta(data);
                                    firework.detonate();
                                }
                                if (plugin.getConfig().getBoolean("tagapi")) {
                                    TagAPI.refreshPlayer(t);
                                }
                                plugin.vanished.add(t);
                                // The success reply goes to the target through MessageManager. The
                                // sender gets no reply on this path.
                                MessageManager.sendMessage(t, "other-vanish-message");
                                return true;
                            } else {
                                // The already-vanished reply also goes to the target. The loop
                                // then breaks and the method returns false.
                                MessageManager.sendMessage(t, "other-already-vanish-message");
                            }
                            break;
                        }
                    }
                }
            } else if(args[0].equalsIgnoreCase("unvanish") || args[0].equalsIgnoreCase("uv") || args[0].equalsIgnoreCase("show")) {
                // One argument unvanishes the sender, two unvanish the named player, and any other
                // count gets the usage reply.
                if(args.length == 1) {
                    if(!(sender instanceof Player)) {
                        // The console has no vanish state of its own to clear, so it is pointed to
                        // the form that names a player.
                        sender.sendMessage(plugin.pre + "Use /hidehub unvanish <player>!");
                        return true;
                    }
                    Player p = (Player) sender;
                    List<String> l = plugin.getConfig().getStringList("allowed-vanish-worlds");
                    Iterator<String> worlds = l.iterator();
                    while(worlds.hasNext()) {
                        String s = worlds.next();
                        if(s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
                            // As with vanish, the permission is checked only once a world entry
                            // matches.
                            if(!p.hasPermission("hh.unvanish")) {
                                MessageManager.sendMessage(p, "no-perms-message");
                                return true;
                            }
                            // The player must be in vanished. Otherwise the already-unvanish reply
                            // is sent and the method ends with return false.
                            if(plugin.vanished.contains(p)) {
                                if(plugin.getConfig().getBoolean("tagapi")) {
                                    TagAPI.refreshPlayer(p);
                                }
                                // A viewer in toggled has the others hidden, so p stays hidden
                                // from them.
                                for(Player p1 : Bukkit.getServer().getOnlinePlayers()) {
                                    // setGhost(p, false) runs on every pass, before the toggled
                                    // skip and whatever ghost-player is set to. The call further
                                    // down repeats it while ghost-player is on.
                                    plugin.factory.setGhost(p, false);
                                    if(plugin.toggled.contains(p1)) {
                                        continue;
                                    }
                                    if(plugin.getConfig().getBoolean("ghost-player")) {
                                        plugin.factory.setGhost(p, false);
                                    }
                                    // showPlayer runs only for viewers not in toggled, so a player
                                    // who hid everyone stays unable to see p.
                                    p1.showPlayer(p);
                                }
                                if(plugin.getConfig().getBoolean("firework-particles")) {
                                    Firework firework = p.getWorld().spawn(p.getLocation(), Firework.class);
                                    FireworkMeta data = firework.getFireworkMeta();
                                    data.addEffects(FireworkEffect.builder().withColor(Color.AQUA).withColor(Color.BLACK).withColor(Color.BLUE).withColor(Color.FUCHSIA).withColor(Color.GRAY).withColor(Color.GREEN).withColor(Color.LIME).withColor(Color.MAROON).withColor(Color.NAVY).withColor(Color.OLIVE).withColor(Color.ORANGE).withColor(Color.PURPLE).withColor(Color.RED).withColor(Color.SILVER).withColor(Color.TEAL).withColor(Color.WHITE).withColor(Color.YELLOW).with(FireworkEffect.Type.BALL).build());
                                    data.setPower(1);
                                    firework.setFireworkMeta(data);
                                    firework.detonate();
                                }
                                // Removal happens after p is shown to the others and after the
                                // firework, so vanished still holds p while those steps run.
                                plugin.vanished.remove(p);
                                MessageManager.sendMessage(p, "unvanish-message");
                                return true;
                            } else {
                                MessageManager.sendMessage(p, "already-unvanish-message");
                            }
                            break;
                        }
                    }
                } else if(args.length == 2) {
                    // The target must be online. The reply echoes args[1] rather than the matched
                    // player's name.
                    Player t = Bukkit.getPlayer(args[1]);
                    if(t == null) {
                        sender.sendMessage(plugin.pre + ChatColor.AQUA + args[1] + ChatColor.RED + " is not online!");
                        return true;
                    }
                    // The console has no world of its own, so the target's world is checked for it.
                    Player p = sender instanceof Player ? (Player) sender : t;
                    List<String> l = plugin.getConfig().getStringList("allowed-vanish-worlds");
                    Iterator<String> worlds = l.iterator();
                    while(worlds.hasNext()) {
                        String s = worlds.next();
                        if(s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
                            // The sender needs hh.unvanish.other. The refusal goes to p, which is
                            // the sender or, for the console, the target.
                            if(!sender.hasPermission("hh.unvanish.other")) {
                                MessageManager.sendMessage(p, "no-perms-message");
                                return true;
                            }
                            // Only a target found in vanished is shown again. The TagAPI refresh
                            // runs before the show loop here.
                            if(plugin.vanished.contains(t)) {
                                if(plugin.getConfig().getBoolean("tagapi")) {
                                    TagAPI.refreshPlayer(t);
                                }
                                for(Player p1 : Bukkit.getServer().getOnlinePlayers()) {
                                    // A viewer in toggled has the others hidden, so the target
                                    // stays hidden from them.
                                    if(plugin.toggled.contains(p1)) {
                                        continue;
                                    }
                                    // setGhost(t, false) runs only while ghost-player is on, once
                                    // for each viewer not in toggled.
                                    if(plugin.getConfig().getBoolean("ghost-player")) {
                                        plugin.factory.setGhost(t, false);
                                    }
                                    p1.showPlayer(t);
                                }
                                if(plugin.getConfig().getBoolean("firework-particles")) {
                                    Firework firework = t.getWorld().spawn(t.getLocation(), Firework.class);
                                    FireworkMeta data = firework.getFireworkMeta();
                                    data.addEffects(FireworkEffect.builder().withColor(Color.AQUA).withColor(Color.BLACK).withColor(Color.BLUE).withColor(Color.FUCHSIA).withColor(Color.GRAY).withColor(Color.GREEN).withColor(Color.LIME).withColor(Color.MAROON).withColor(Color.NAVY).withColor(Color.OLIVE).withColor(Color.ORANGE).withColor(Color.PURPLE).withColor(Color.RED).withColor(Color.SILVER).withColor(Color.TEAL).withColor(Color.WHITE).withColor(Color.YELLOW).with(FireworkEffect.Type.BALL).build());
                                    data.setPower(1);
                                    firework.setFireworkMeta(data);
                                    firework.detonate();
                                }
                                plugin.vanished.remove(t);
                                // The reply is read straight from the config path
                                // lang.<language>.other-unvanish-message. With language set to en,
                                // the path is lang.en.other-unvanish-message. Any & colour codes
                                // in the text are turned into chat colour codes before it is sent
                                // to the sender.
                                sender.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "other-unvanish-message")));
                                return true;
                            } else {
                                // The not-vanished reply uses the same lang path scheme. The loop
                                // then breaks, and the method returns false.
                                sender.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "other-already-unvanish-message")));
                            }
                            break;
                        }
                    }
                } else {
                    // After this usage reply the method still reaches return false.
                    sender.sendMessage(plugin.pre + ChatColor.RED + "Use /hidehub unvanish <player>!");
                }
                //give vanish item
            } else if(args[0].equalsIgnoreCase("give")) {
                if(args.length == 2) {
                    // The two-argument form adds to the sender's own inventory, which the console
                    // does not have.
                    if(!(sender instanceof Player)) {
                        sender.sendMessage(plugin.pr + "Use /hidehub give <player> vanishitem|unvanishitem!");
                        return true;
                    }
                    Player p = (Player) sender;
                    // The refusal reads lang.<language>.no-perms-message directly and is sent
                    // without plugin.pre in front.
                    if(!sender.hasPermission("hh.give")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
                    } else if(args[1].equalsIgnoreCase("vanishitem") || args[1].equalsIgnoreCase("vi")) {
                        // addItem returns whatever did not fit, and that result is not used. With
                        // a full inventory, the confirmation is still sent.
                        p.getInventory().addItem(plugin.vi());
                        // replaceAll takes a regex, but %giver% has no special characters, so it
                        // matches literally. Here the giver is the sender themselves.
                        p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "receive-vanish-item").replaceAll("%giver%", sender.getName())));
                        return true;
                    } else if(args[1].equalsIgnoreCase("unvanishitem") || args[1].equalsIgnoreCase("uvi")) {
                        // The unvanish item uses the same receive-vanish-item message key as the
                        // vanish item.
                        p.getInventory().addItem(plugin.uvi());
                        p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "receive-vanish-item").replaceAll("%giver%", sender.getName())));
                        return true;
                    } else {
                        // An unknown item word gets this usage reply, and the method then returns
                        // false.
                        p.sendMessage(plugin.pre + ChatColor.RED + "Use /hidehub give <player> vanishitem|unvanishitem!");
                    }
                } else if(args.length == 3) {
                    // hh.give.other is checked before the target lookup. A sender without it gets
                    // the refusal even for a player who is offline.
                    if(!sender.hasPermission("hh.give.other")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
                    } else {
                        // An offline target or an unknown item word gets no success reply, and the
                        // method ends with return false.
                        Player t = Bukkit.getPlayer(args[1]);
                        if(t == null) {
                            sender.sendMessage(plugin.pre + ChatColor.AQUA + args[1] + ChatColor.RED + " is not online!");
                        } else if(args[2].equalsIgnoreCase("vanishitem") || args[2].equalsIgnoreCase("vi")) {
                            t.getInventory().addItem(plugin.vi());
                            // The sender's reply puts the name as typed in args[1] in place of
                            // %receiver%, and the target's reply puts the sender's name in place
                            // of %giver%.
                            sender.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "give-vanish-item").replaceAll("%receiver%", args[1])));
                            t.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "receive-vanish-item").replaceAll("%giver%", sender.getName())));
                            return true;
                        } else if(args[2].equalsIgnoreCase("unvanishitem") || args[2].equalsIgnoreCase("uvi")) {
                            // The same two replies as for the vanish item are sent, built from the
                            // give-vanish-item and receive-vanish-item keys.
                            t.getInventory().addItem(plugin.uvi());
                            sender.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "give-vanish-item").replaceAll("%receiver%", args[1])));
                            t.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "receive-vanish-item").replaceAll("%giver%", sender.getName())));
                            return true;
                        }
                    }
                } else {
                    // Any argument count other than two or three gets only this usage reply.
                    sender.sendMessage(plugin.pre + ChatColor.RED + "Use /hidehub give <player> vanishitem|unvanishitem!");
                }
            } else {
                // An unrecognised first argument gets an error line inside the usage banner, and
                // the method then returns false.
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(plugin.pre + ChatColor.RED + "Command not found. Do /hidehub help to see all the HideHub commands");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v" + plugin.getDescription().getVersion());
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub made by kestrelwood");
                sender.sendMessage(ChatColor.DARK_AQUA + "Type /hidehub help for the help menu");
                sender.sendMessage(ChatColor.DARK_AQUA + "Found a bug? Report it on the Bukkit Dev site!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
            }
        }
        // Every path that does not return true ends here, including refused or repeated vanish and
        // unvanish commands, give with a wrong word, and unknown command names. Returning false makes
        // Bukkit show the command's usage text from plugin.yml.
        return false;
    }
    
}
