/*
 * Checks the /hidehub and /hh subcommands through the PluginTest harness. Each test starts the
 * plugin, with optional config lines as overrides, and feeds run() script lines: "Name: /cmd" runs
 * as that player and a bare "/cmd" runs as the console. It then checks printed lines, the plugin's
 * vanished set and inventories, and what each player can see through assertSees. mark() and
 * since() cut the output down to what one step printed.
 */
package me.fenvabex.hidehub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** /hidehub and /hh with each subcommand. */
class CommandsTest extends PluginTest {
	/**
	 * The prefixed text is what the hh subcommands print; the give tests expect the same text
	 * without the "[HideHub]" prefix.
	 */
	private static final String NO_PERMS = "[HideHub] You do not have permission to do that!";

	/** Alice is an op, Bob has no permissions, Carol may see vanished players and is in the ghost team. */
	private void startWithPlayers(String... overrides) throws Exception {
		start(overrides);
		// Overrides go straight to start(), so a test can change any config key before the players
		// join.
		run("join Alice op", "join Bob", "join Carol", "perm Carol hh.see.vanished", "wait 100");
	}

	/**
	 * Lets a test check that a line was printed exactly once, not just somewhere in the output.
	 */
	private int count(List<String> lines, String line) {
		return Collections.frequency(lines, line);
	}

	@Test
	void bannerShowsVersionToPlayersAndConsoleUnderBothNames() throws Exception {
		startWithPlayers();
		run("Bob: /hidehub", "/hh");
		assertPrinted("[Bob] HideHub v3.0");
		assertPrinted("[console] HideHub v3.0");
		assertPrinted("[Bob] Type /hidehub help for the help menu");
	}

	@Test
	void helpAndCreditsList() throws Exception {
		startWithPlayers();
		run("Bob: /hh help", "Bob: /hh credits");
		assertPrinted("[Bob] /hidehub vanish  Vanish you for other players!");
		assertPrinted("[Bob] Kestrelwood The encoder, creator and owner of HideHub!");
	}

	@Test
	void reloadReadsTheChangedConfigAndNeedsPermissionOnlyFromPlayers() throws Exception {
		startWithPlayers();
		writeConfig("vanish-item-name: '&eHider'");
		run("Bob: /hh reload");
		assertPrinted("[Bob] " + NO_PERMS);
		assertEquals("\u00a7aHide players", plugin.vi().getItemMeta().getDisplayName());
		run("Alice: /hh r");
		assertPrinted("[Alice] [HideHub] Config reloaded!");
		assertEquals("\u00a7eHider", plugin.vi().getItemMeta().getDisplayName());
		run("/hh reload");
		assertPrinted("[console] [HideHub] Config reloaded!");
	}

	@Test
	void vanishHidesFromPlayersAndGhostsForThoseWhoSeeVanished() throws Exception {
		startWithPlayers();
		// Everything printed before this mark, such as the join messages, is left out of
		// since(mark).
		int mark = mark();
		run("Alice: /hh vanish");
		List<String> out = since(mark);
		assertTrue(plugin.vanished.contains(player("Alice")));
		assertSees("Bob", "Carol");
		// Bob loses Alice entirely, while Carol, who has hh.see.vanished, still sees her as a
		// ghost.
		assertSees("Carol", "Alice (ghost), Bob");
		// The firework bursts at the vanished player's location: Alice is at 0.0 and Bob at 1.0 on
		// the x axis.
		assertEquals(1, count(out, "firework bursts at world 0.0,64.0,0.0 (power 1, 1 effect)"));
		assertTrue(out.contains("[Carol] name tag of Alice: &bAlice"));
		assertEquals(1, count(out, "[Alice] [HideHub] You are now vanished!"));
		run("Alice: /hh v");
		assertPrinted("[Alice] [HideHub] You are already vanished!");
	}

	@Test
	void vanishNeedsAPlayerThePermissionAndAnAllowedWorld() throws Exception {
		startWithPlayers();
		// Moving Alice to world_nether puts her outside the allowed worlds, so her vanish is
		// refused there.
		run("/hh vanish", "Bob: /hh hide", "world Alice world_nether", "Alice: /hh vanish");
		assertPrinted("[console] [HideHub] You can only run this command as player!");
		assertPrinted("[Bob] " + NO_PERMS);
		assertTrue(plugin.vanished.isEmpty());
		assertSees("Bob", "Alice, Carol");
		// Restarting with an explicit list naming "world" makes the same vanish succeed; the
		// restart drops the players, so Alice joins again.
		start("allowed-vanish-worlds:\n- hub\n- world");
		run("join Alice op", "Alice: /hh vanish");
		assertTrue(plugin.vanished.contains(player("Alice")));
	}

	@Test
	void vanishWithGhostFireworkAndTagOptionsOffOnlyHides() throws Exception {
		startWithPlayers("ghost-player: false", "firework-particles: false", "tagapi: false");
		int mark = mark();
		run("Alice: /hh vanish");
		assertSees("Bob", "Carol");
		assertSees("Carol", "Alice, Bob");
		for (String line : since(mark)) {
			// Passing the line as the message shows which output broke the check.
			assertFalse(line.startsWith("firework") || line.contains("name tag") || line.contains("INVISIBILITY"), line);
		}
	}

	@Test
	void vanishOtherHidesTheTargetWhenTheSenderMay() throws Exception {
		startWithPlayers();
		run("Bob: /hh vanish Carol");
		assertPrinted("[Bob] " + NO_PERMS);
		int mark = mark();
		run("Alice: /hh vanish Bob");
		assertTrue(plugin.vanished.contains(player("Bob")));
		assertTrue(since(mark).contains("firework bursts at world 1.0,64.0,0.0 (power 1, 1 effect)"));
		assertPrinted("[Bob] [HideHub] You have been vanished!");
		assertSees("Carol", "Alice, Bob (ghost)");
		run("Alice: /hh vanish Bob");
		assertPrinted("[Bob] [HideHub] You are already vanished!");
		run("Alice: /hh vanish Zed", "/hh vanish Carol");
		assertPrinted("[Alice] [HideHub] Zed is not online!");
		assertTrue(plugin.vanished.contains(player("Carol")));
	}

	@Test
	void unvanishShowsThePlayerToAllButViewersWithOthersHidden() throws Exception {
		startWithPlayers("vanish-delay: 0");
		// With vanish-delay 0 the clicks are never held back by the item cooldown. Dave's click
		// puts him among the players who have the others hidden.
		run("join Dave", "perm Dave hh.use.vi", "/hh give Dave vi", "Alice: /hh vanish", "click Alice", "click Dave");
		int mark = mark();
		run("Alice: /hh uv");
		assertFalse(plugin.vanished.contains(player("Alice")));
		assertFalse(player("Alice").hasPotionEffect(PotionEffectType.INVISIBILITY));
		assertSees("Bob", "Alice, Carol, Dave");
		assertSees("Carol", "Alice, Bob, Dave");
		// Dave has the others hidden, so unvanish does not show Alice to him, and the rest stay
		// hidden from him too.
		assertSees("Dave", "nobody");
		assertEquals(1, count(since(mark), "[Alice] [HideHub] You are now visible!"));
	}

	@Test
	void unvanishNeedsAPlayerThePermissionAndAVanishedSender() throws Exception {
		startWithPlayers();
		run("/hh unvanish", "Bob: /hh show", "Alice: /hh unvanish");
		assertPrinted("[console] [HideHub] Use /hidehub unvanish <player>!");
		assertPrinted("[Bob] " + NO_PERMS);
		assertPrinted("[Alice] [HideHub] You are already visible!");
	}

	@Test
	void unvanishOtherShowsTheTargetWithItsFireworkAndTellsTheSender() throws Exception {
		startWithPlayers("vanish-delay: 0");
		run("join Dave", "perm Dave hh.use.vi", "/hh give Dave vi", "Alice: /hh vanish Bob", "click Dave", "Carol: /hh unvanish Bob");
		assertPrinted("[Carol] " + NO_PERMS);
		int mark = mark();
		run("Alice: /hh unvanish Bob");
		List<String> out = since(mark);
		assertFalse(plugin.vanished.contains(player("Bob")));
		assertTrue(out.contains("firework bursts at world 1.0,64.0,0.0 (power 1, 1 effect)"));
		// Only the target's location gets a firework, not the sender's.
		assertFalse(out.contains("firework bursts at world 0.0,64.0,0.0 (power 1, 1 effect)"));
		assertSees("Carol", "Alice, Bob, Dave");
		// Alice, an op, has hh.bypass.vanish, so Dave's click left her visible, while Bob stays
		// hidden from Dave after the unvanish.
		assertSees("Dave", "Alice");
		assertEquals(1, count(out, "[Alice] [HideHub] The player is now visible!"));
		run("Alice: /hh unvanish Bob");
		assertPrinted("[Alice] [HideHub] The player is already visible!");
		// The console may also unvanish another player.
		run("Alice: /hh vanish Bob", "/hh unvanish Bob");
		assertPrinted("[console] [HideHub] The player is now visible!");
		assertFalse(plugin.vanished.contains(player("Bob")));
	}

	@Test
	void giveHandsTheSenderEitherItemWithPermissionAndAKnownWord() throws Exception {
		startWithPlayers();
		run("Bob: /hh give vi");
		assertPrinted("[Bob] You do not have permission to do that!");
		// "vanishitem" and "uvi" are accepted, "torch" prints the usage, and the console's give
		// without a player name prints the usage too.
		run("perm Bob hh.give", "Bob: /hh give vanishitem", "Bob: /hh give uvi", "Bob: /hh give torch", "/hh give vi");
		assertTrue(player("Bob").getInventory().contains(plugin.vi()));
		assertTrue(player("Bob").getInventory().contains(plugin.uvi()));
		assertPrinted("[Bob] [HideHub] You received the item from Bob!");
		assertPrinted("[Bob] [HideHub] Use /hidehub give <player> vanishitem|unvanishitem!");
		assertPrinted("[console] [HideHub] Use /hidehub give <player> vanishitem|unvanishitem!");
	}

	@Test
	void giveOtherHandsAnOnlinePlayerTheItem() throws Exception {
		startWithPlayers();
		// Carol has no hh.give; an offline name is reported, and "unvanishitem" hands over only
		// the unvanish item.
		run("Carol: /hh give Bob vi", "/hh give Zed vi", "/hh give Bob unvanishitem");
		assertPrinted("[Carol] You do not have permission to do that!");
		assertPrinted("[console] [HideHub] Zed is not online!");
		assertTrue(player("Bob").getInventory().contains(plugin.uvi()));
		assertFalse(player("Bob").getInventory().contains(plugin.vi()));
		assertPrinted("[console] [HideHub] You gave Bob the item!");
		assertPrinted("[Bob] [HideHub] You received the item from CONSOLE!");
	}

	@Test
	void unknownSubcommandShowsCommandNotFoundAndTheUsage() throws Exception {
		startWithPlayers();
		run("Bob: /hh foo");
		assertPrinted("[Bob] [HideHub] Command not found. Do /hidehub help to see all the HideHub commands");
		// After an unknown subcommand the short usage line follows the not-found message.
		assertPrinted("[Bob] /hh [help|credits|reload|vanish|unvanish|give] [player] [vi|uvi]");
	}
}
