/*
 * Handles the /hidehub (or /hh) command on a Bukkit server. The first argument picks one of seven
 * branches: info screen, config reload, credits, help, vanish, unvanish or give. The reload,
 * vanish, unvanish and give branches check permissions before acting. Vanishing hides a player
 * from each online player lacking hh.see.vanished and adds them to the plugin's shared vanished
 * collection; unvanishing shows them to online players not in the plugin's toggled collection and
 * removes them. Both act only while the checked player stands in a world named under
 * allowed-vanish-worlds. Reply texts come from config under lang.<language>.<key> with & colour
 * codes translated, so after a reload the next command already uses the new texts.
 */
package me.fenvabex.HideHub;

import java.util.List;

import me.fenvabex.HideHub.Listeners.VanishItemListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.kitteh.tag.TagAPI;

/**
 * One instance serves every invocation; the state it reads and changes (config, vanished, toggled)
 * lives in the plugin object, not here.
 */
public class Commands implements CommandExecutor {

	/**
	 * Source of the config, the pre and pr prefixes, the log method and the vanished and toggled
	 * collections this class reads and changes.
	 */
	private HideHub plugin;

	/**
	 * The plugin must be ready to hand out its config when a command runs, since every branch but
	 * the static screens reads it.
	 */
	public Commands(HideHub plugin) {
		this.plugin = plugin;
		// Made here, once plugin is set; a field initializer would run before it.
		this.vil = new VanishItemListener(plugin);
	}

	/**
	 * Used only by the give branch, whose vi() and uvi() results are put into a player's
	 * inventory.
	 */
	private VanishItemListener vil;

	/**
	 * Silences deprecation warnings from the Bukkit calls used below, such as looking a player up
	 * by name with getPlayer(String).
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console senders have no player; the player-only subcommands check this before use.
		Player p = sender instanceof Player ? (Player) sender : null;
		// Compares the registered command name, so only the hidehub and hh commands reach the
		// subcommand parsing; any other name falls to the final return false.
		if (cmd.getName().equalsIgnoreCase("hidehub") || cmd.getName().equalsIgnoreCase("hh")) {
			// With no arguments, any sender, the console included, gets the info screen; no
			// permission is checked.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v"
						+ ChatColor.AQUA + plugin.getDescription().getVersion());
				sender.sendMessage(ChatColor.DARK_AQUA
						+ "HideHub made by tolvanek");
				sender.sendMessage(ChatColor.DARK_AQUA
						+ "Type /hidehub help for the help menu");
				sender.sendMessage(ChatColor.DARK_AQUA
						+ "Found a bug? Report it on the Bukkit Dev site!");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				return true;
			}

			// A sender lacking hh.reload gets the language's no-perms-message and the config is
			// left untouched.
			if (args[0].equalsIgnoreCase("reload")
					|| args[0].equalsIgnoreCase("r")) {
				if (!sender.hasPermission("hh.reload")) {
					sender.sendMessage(ChatColor
							.translateAlternateColorCodes(
									'&',
									plugin.getConfig().getString(
											"lang."
													+ plugin.getConfig().getString(
															"language") + "."
													+ "no-perms-message")));
					return true;
				}

				// Re-reads the config file, so the language, world list and tagapi flag read by
				// later commands come from the new file.
				plugin.reloadConfig();
				sender.sendMessage(plugin.pre + "Config reloaded!");

				return true;
			}

			if (args[0].equalsIgnoreCase("credits")) {
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				sender.sendMessage(ChatColor.AQUA + "   =====<"
						+ ChatColor.GREEN + "     Credits    " + ChatColor.AQUA
						+ ">=====");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.AQUA + "   =====<"
						+ ChatColor.GREEN + "     Coders     " + ChatColor.AQUA
						+ ">=====");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD + "Tolvanek"
						+ ChatColor.DARK_AQUA
						+ " The encoder, creator and owner of HideHub!");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.AQUA + "   =====<"
						+ ChatColor.GREEN + "  Translators  " + ChatColor.AQUA
						+ ">=====");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD + "Quillmarsh"
						+ ChatColor.DARK_AQUA + " German translator!");
				sender.sendMessage(ChatColor.GOLD + "Tarnwood88"
						+ ChatColor.DARK_AQUA
						+ " Latin American Spanish & Spanish translator!");
				sender.sendMessage(ChatColor.GOLD + "corvello42"
						+ ChatColor.DARK_AQUA + " Polish translator!");
				sender.sendMessage(ChatColor.GOLD + "Pellarin19"
						+ ChatColor.DARK_AQUA + " French translator!");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.AQUA + "   =====<"
						+ ChatColor.GREEN + "     Credits    " + ChatColor.AQUA
						+ ">=====");
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				return true;
			}

			if (args[0].equalsIgnoreCase("help")) {
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				sender.sendMessage(ChatColor.AQUA + "   =====<"
						+ ChatColor.GREEN + "    Help Menu   " + ChatColor.AQUA
						+ ">=====");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GOLD + "/hidehub" + ChatColor.DARK_AQUA + " Lets you see all the information about HideHub!");
				sender.sendMessage(ChatColor.GOLD + "/hidehub help" + ChatColor.DARK_AQUA + " Lets you see all the commands of HideHub!");
				sender.sendMessage(ChatColor.GOLD + "/hidehub reload" + ChatColor.DARK_AQUA + " Lets you reload the config of HideHub!");
				sender.sendMessage(ChatColor.GOLD + "/hidehub give" + ChatColor.DARK_AQUA + " Gives you the vanish item!");
				sender.sendMessage(ChatColor.GOLD + "/hidehub vanish" + ChatColor.DARK_AQUA + "  Vanish you for other players!");
				sender.sendMessage(ChatColor.GOLD + "/hidehub unvaninsh" + ChatColor.DARK_AQUA + " Unvanish yourself!");
				sender.sendMessage(ChatColor.GOLD + "/hidehub credits" + ChatColor.DARK_AQUA + " Lets you see all the people that are involved in this project!");

				sender.sendMessage("");
				sender.sendMessage(ChatColor.AQUA + "   =====<"
						+ ChatColor.GREEN + "    Help Menu   " + ChatColor.AQUA
						+ ">=====");
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				return true;
			}

			// Vanish

			if (args[0].equalsIgnoreCase("vanish")
					|| args[0].equalsIgnoreCase("v")
					|| args[0].equalsIgnoreCase("hide")) {

				// Vanish self

				if (args.length == 1) {
					// p is null for the console, so this guard has to run before the loop below
					// dereferences p.
					if (!(sender instanceof Player)) {
						sender.sendMessage(plugin.pre
								+ "You can only run this command as player!");
						return true;
					}
					// An empty or missing list means no world matches, so the loop body never runs
					// and the method returns false.
					List<String> l = plugin.getConfig().getStringList(
							"allowed-vanish-worlds");
					for (String s : l) {
						// The catch covers the whole body, so any exception logs the invalid-world
						// line and the loop moves on to the next world name.
						try {
							World w = Bukkit.getWorld(s);
							// A name that matches no loaded world yields a null w, and
							// equals(null) is false, so such entries are skipped rather than
							// matched.
							if (p.getWorld().equals(w)) {
								if (p.hasPermission("hh.vanish")) {
									// Being already in vanished decides between hiding and the
									// already-vanish reply; the check keeps p from being hidden
									// and added twice.
									if (!plugin.vanished.contains(p)) {
										for (Player pl : Bukkit.getServer()
												.getOnlinePlayers()) {
											// Viewers with hh.see.vanished are left out, so they
											// keep seeing p after it vanishes.
											if (!pl.hasPermission("hh.see.vanished")) {
												pl.hidePlayer(p);
											}
										}

										// LOAD TAGAPI IF ITS TRUE
										if (plugin.getConfig().getBoolean(
												"tagapi")) {
											// Asks TagAPI to refresh p's name tag for viewers;
											// this happens only when the tagapi config flag is
											// true, and before p is added to vanished.
											TagAPI.refreshPlayer(p);
										}

										// Added only after the hiding loop, so vanished lists
										// players who are hidden from every viewer without
										// hh.see.vanished.
										plugin.vanished.add(p);
										p.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "vanish-message")));
										return true;
									} else if (p.hasPermission("hh.vanish")) {
										p.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "already-vanish-message")));
									}
								} else {
									// Reached only when p stands in an allowed world but lacks
									// hh.vanish; outside allowed worlds no permission message is
									// sent.
									p.sendMessage(ChatColor
											.translateAlternateColorCodes(
													'&',
													plugin.getConfig()
															.getString(
																	"lang."
																			+ plugin.getConfig()
																					.getString(
																							"language")
																			+ "."
																			+ "no-perms-message")));
									return true;
								}
							}
						} catch (Exception ex) {
							// Logs only to the server; the sender gets no reply from this branch.
							plugin.log(plugin.pr
									+ "One or more world in the option allowed-vanish-worlds is invalid!");
						}
					}
					// Reached when p's world is in no listed world or after the already-vanish
					// reply; returning false makes Bukkit show the command's usage text.
					return false;
				} else if (args.length == 2) {
					// The permission and the world check below both use the sender (the
					// target's world for the console), not the target. The target may be in
					// any world.
					Player t = Bukkit.getPlayer(args[1]);
					// A name with no online match gets a reply and returns true, before the
					// console fallback below needs t.
					if (t == null) {
						sender.sendMessage(plugin.pre + ChatColor.AQUA
								+ args[1] + ChatColor.RED + " is not online!");
						return true;
					}
					// The console has no world of its own, so the target's world is checked
					// for it.
					if (p == null) {
						p = t;
					}
					// Same world loop as the self case, but hiding, tag refresh and adding to
					// vanished act on t.
					List<String> l = plugin.getConfig().getStringList(
							"allowed-vanish-worlds");
					for (String s : l) {
						try {
							World w = Bukkit.getWorld(s);
							if (p.getWorld().equals(w)) {
								// Checked on the sender, so the console, which normally holds
								// every permission, always passes.
								if (sender.hasPermission("hh.vanish.other")) {
									if (!plugin.vanished.contains(t)) {
										for (Player pl : Bukkit.getServer()
												.getOnlinePlayers()) {
											if (!pl.hasPermission("hh.see.vanished")) {
												pl.hidePlayer(t);
											}
										}

										// LOAD TAGAPI IF ITS TRUE
										if (plugin.getConfig().getBoolean(
												"tagapi")) {
											TagAPI.refreshPlayer(t);
										}

										plugin.vanished.add(t);
										t.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "vanish-message")));
										return true;
									} else {
										// The already-vanish reply goes to the target, not the
										// sender, and the loop goes on without returning.
										t.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "already-vanish-message")));
									}
								} else {
									// For the console p was set to the target, so the target gets
									// this notice; for a player it goes to the sender.
									p.sendMessage(ChatColor
											.translateAlternateColorCodes(
													'&',
													plugin.getConfig()
															.getString(
																	"lang."
																			+ plugin.getConfig()
																					.getString(
																							"language")
																			+ "."
																			+ "no-perms-message")));
									return true;
								}
							}
						} catch (Exception ex) {
							plugin.log(plugin.pr
									+ "One or more world in the option allowed-vanish-worlds is invalid!");
						}
					}
					// Also reached for /hidehub vanish with three or more arguments only by
					// falling out of the if chain to the final return false, without a usage line.
					return false;
				}
				// UNVANISH

			} else if (args[0].equalsIgnoreCase("unvanish")
					|| args[0].equalsIgnoreCase("uv")
					|| args[0].equalsIgnoreCase("show")) {

				// Self unvanish

				if (args.length == 1) {
					if (!(sender instanceof Player)) {
						sender.sendMessage(plugin.pre + "You can only run this command as player!");
						return true;
					}
					// Mirrors the vanish loop: p must stand in a listed world before hh.unvanish
					// is checked.
					List<String> l = plugin.getConfig().getStringList("allowed-vanish-worlds");
					for (String s : l) {
						try {
							World w = Bukkit.getWorld(s);
							if (p.getWorld().equals(w)) {
								if (p.hasPermission("hh.unvanish")) {
									// Only players currently in vanished are shown again; anyone
									// else gets the already-unvanish reply.
									if (plugin.vanished.contains(p)) {

										// LOAD TAGAPI IF ITS TRUE
										if (plugin.getConfig()
												.getBoolean("tagapi")) {
											TagAPI.refreshPlayer(p);
										}
										// Fetched before removing p, so the show loop and the
										// removal both happen in the same pass for this world.
										Player[] onlinePlayers = Bukkit.getServer()
												.getOnlinePlayers();
										// With an empty array the loop moves to the next world
										// name, leaving p in vanished.
										if (onlinePlayers.length == 0) {
											continue;
										}

										// Shows the player to everyone online, including those who
										// could already see them, except a viewer in toggled, who has
										// the others hidden.
										for (Player pl : onlinePlayers) {
											if (!plugin.toggled.contains(pl)) {
												pl.showPlayer(p);
											}
										}
										// Removal comes after showing, so p stays in vanished
										// until every eligible viewer can see it.
										plugin.vanished.remove(p);
										p.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "unvanish-message")));
										return true;
									} else if (p.hasPermission("hh.unvanish")) {
										p.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "already-unvanish-message")));
									}
								} else {
									p.sendMessage(ChatColor
											.translateAlternateColorCodes(
													'&',
													plugin.getConfig()
															.getString(
																	"lang."
																			+ plugin.getConfig()
																					.getString(
																							"language")
																			+ "."
																			+ "no-perms-message")));
									return true;
								}
							}
						} catch (Exception ex) {
							plugin.log(plugin.pr
									+ "One or more world in the option allowed-vanish-worlds is invalid!");
						}
					}
					return false;
					// Unvanish others
				} else if (args.length == 2) {
					// Same lookup as vanish-other: an offline name ends the command here with
					// true.
					Player t = Bukkit.getPlayer(args[1]);
					if (t == null) {
						sender.sendMessage(plugin.pre + ChatColor.AQUA
								+ args[1] + ChatColor.RED + " is not online!");
						return true;
					}
					// The console has no world of its own, so the target's world is checked
					// for it.
					if (p == null) {
						p = t;
					}

					List<String> l = plugin.getConfig().getStringList("allowed-vanish-worlds");
					for (String s : l) {
						try {
							World w = Bukkit.getWorld(s);
							if (p.getWorld().equals(w)) {
								// Like vanish-other, the permission is the sender's while the
								// world is the sender's, or t's for the console.
								if (sender.hasPermission("hh.unvanish.other")) {
									if (plugin.vanished.contains(t)) {

										// LOAD TAGAPI IF ITS TRUE
										if (plugin.getConfig().getBoolean(
												"tagapi")) {
											TagAPI.refreshPlayer(t);
										}

										Player[] onlinePlayers = Bukkit.getServer()
												.getOnlinePlayers();
										if (onlinePlayers.length == 0) {
											continue;
										}

										// A viewer in toggled has the others hidden, so the target
										// stays hidden from them.
										for (Player pl : onlinePlayers) {
											if (!plugin.toggled.contains(pl)) {
												pl.showPlayer(t);
											}
										}
										plugin.vanished.remove(t);
										// The success text goes to the sender; the target who
										// becomes visible gets no message.
										sender.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "unvanish-message")));
										return true;
									} else if (sender.hasPermission("hh.unvanish.other")) {
										sender.sendMessage(plugin.pre
												+ ChatColor
														.translateAlternateColorCodes(
																'&',
																plugin.getConfig()
																		.getString(
																				"lang."
																						+ plugin.getConfig()
																								.getString(
																										"language")
																						+ "."
																						+ "already-unvanish-message")));
									}
								} else {
									// As in vanish-other, a console sender's no-perms notice lands
									// on the target, since p was set to t.
									p.sendMessage(ChatColor
											.translateAlternateColorCodes(
													'&',
													plugin.getConfig()
															.getString(
																	"lang."
																			+ plugin.getConfig()
																					.getString(
																							"language")
																			+ "."
																			+ "no-perms-message")));
									return true;
								}
							}
						} catch (Exception ex) {
							plugin.log(plugin.pr
									+ "One or more world in the option allowed-vanish-worlds is invalid!");
						}
					}
					return false;
				}
				// Reached for unvanish with no second name or three or more arguments; the method
				// then falls to the final return false, so Bukkit also shows usage.
				sender.sendMessage(plugin.pre + ChatColor.RED
						+ "Use /hidehub unvanish <player>!");

			} else if (args[0].equalsIgnoreCase("give")) {

				// One permission covers both giving to oneself and giving to another player.
				if (!sender.hasPermission("hh.give")) {
					sender.sendMessage(ChatColor
							.translateAlternateColorCodes(
									'&',
									plugin.getConfig().getString(
											"lang."
													+ plugin.getConfig().getString(
															"language") + "."
													+ "no-perms-message")));
					return true;
				}

				// /hidehub give <item> gives the item to the sender itself
				if (args.length == 2) {

					// The console has no inventory, so with two arguments it is pointed at the
					// three-argument form instead.
					if (!(sender instanceof Player)) {
						sender.sendMessage(plugin.pr
								+ "Use /hidehub give <player> vanishitem|unvanishitem!");

						return true;
					}

					// vi and uvi are accepted as short forms; any other word gets the usage line.
					if (args[1].equalsIgnoreCase("vanishitem")
							|| args[1].equalsIgnoreCase("vi")) {

						// addItem puts the result of vil.vi() into p's inventory; the reply fills
						// %giver% with the sender's own name.
						p.getInventory().addItem(vil.vi());

						p.sendMessage(plugin.pre
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"lang."
																		+ plugin.getConfig()
																				.getString(
																						"language")
																		+ "."
																		+ "receive-vanish-item")
														.replaceAll("%giver%",
																sender.getName())));
					} else if (args[1].equalsIgnoreCase("unvanishitem")
							|| args[1].equalsIgnoreCase("uvi")) {

						p.getInventory().addItem(vil.uvi());

						p.sendMessage(plugin.pre
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"lang."
																		+ plugin.getConfig()
																				.getString(
																						"language")
																		+ "."
																		+ "receive-vanish-item")
														.replaceAll("%giver%",
																sender.getName())));
					} else {
						// Unknown item names still return true at the end, so Bukkit adds no usage
						// text of its own.
						p.sendMessage(plugin.pre
								+ ChatColor.RED
								+ "Use /hidehub give <player> vanishitem|unvanishitem!");
					}
				} else if (args.length == 3) {

					// Here args[1] is a player name and args[2] the item name, the reverse of the
					// two-argument form.
					Player t = Bukkit.getPlayer(args[1]);

					// When t is null no item is given and neither item name is checked.
					if (t == null) {
						sender.sendMessage(plugin.pre + ChatColor.AQUA
								+ args[1] + ChatColor.RED + " is not online!");

					} else if (args[2].equalsIgnoreCase("vanishitem")
							|| args[2].equalsIgnoreCase("vi")) {

						t.getInventory().addItem(vil.vi());

						// %receiver% is filled with args[1] as typed, so its case may differ from
						// t's real name since the lookup ignores case.
						sender.sendMessage(plugin.pre
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"lang."
																		+ plugin.getConfig()
																				.getString(
																						"language")
																		+ "."
																		+ "give-vanish-item")
														.replaceAll("%receiver%", args[1])));
						
						t.sendMessage(plugin.pre
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"lang."
																		+ plugin.getConfig()
																				.getString(
																						"language")
																		+ "."
																		+ "receive-vanish-item")
														.replaceAll("%giver%",
																sender.getName())));

					} else if (args[2].equalsIgnoreCase("unvanishitem")
							|| args[2].equalsIgnoreCase("uvi")) {
						
						// Same as the vanishitem case but with vil.uvi(); both sides get the same
						// give and receive texts.
						t.getInventory().addItem(vil.uvi());

						sender.sendMessage(plugin.pre
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"lang."
																		+ plugin.getConfig()
																				.getString(
																						"language")
																		+ "."
																		+ "give-vanish-item")
														.replaceAll("%receiver%", args[1])));
						
						t.sendMessage(plugin.pre
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"lang."
																		+ plugin.getConfig()
																				.getString(
																						"language")
																		+ "."
																		+ "receive-vanish-item")
														.replaceAll("%giver%",
																sender.getName())));
					}
					
				} else {
					// One argument, or four or more, land here.
					sender.sendMessage(plugin.pre
							+ ChatColor.RED
							+ "Use /hidehub give <player> vanishitem|unvanishitem!");
				}

			} else {
				// Any other first argument gets the info screen plus a not-found line, then falls
				// to the final return false, so Bukkit adds the usage text too.
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
				sender.sendMessage(plugin.pre
						+ ChatColor.RED
						+ "Command not found. Do /hidehub help to see all the HideHub commands");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v"
						+ plugin.getDescription().getVersion());
				sender.sendMessage(ChatColor.DARK_AQUA
						+ "HideHub made by tolvanek");
				sender.sendMessage(ChatColor.DARK_AQUA
						+ "Type /hidehub help for the help menu");
				sender.sendMessage(ChatColor.DARK_AQUA
						+ "Found a bug? Report it on the Bukkit Dev site!");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN
						+ "HideHub by Tolvanek" + ChatColor.AQUA + ">=====");
			}

		}

		// Reached by the unknown subcommand, the give branch, vanish or unvanish with too many
		// arguments, and a command name other than hidehub or hh.
		return false;
	}
}
