/*
 * Checks what the plugin does when the test server enables and stops it: writing config.yml, the
 * enable and disable log lines, the chat prefix, the join item, the ghost-factory task after
 * enable and the clearing of its lists. Each test calls start with optional config overrides,
 * drives the server with run commands, and checks the transcript or the plugin's fields.
 */
package me.fenvabex.hidehub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Enable and disable. */
class HideHubTest extends PluginTest {
	/**
	 * The exact console line expected only when both reshow-pop-timer and reshow-pop-on-rejoin are
	 * false; the default config must not produce it.
	 */
	private static final String POP_WARNING = "[WARNING] [HideHub] Warning! You disabled the options 'reshow-pop-timer' and 'reshow-pop-on-rejoin' in the config. If a player pops an other player, that player will not be visable for him again!";

	@Test
	void enableWritesConfigRegistersListenersAndCommandsAndReadsPrefix() throws Exception {
		start();
		assertTrue(new File(root, "plugins/HideHub/config.yml").isFile());
		assertPrinted("[console] [HideHub] HideHub is Enabled.");
		assertNotPrinted(POP_WARNING);
		// The prefix is expected with its colour codes already turned into section signs, and the
		// static spre must hold the same string.
		assertEquals("\u00a7d[\u00a7aHideHub\u00a7d] ", plugin.pre);
		assertEquals(plugin.pre, HideHub.spre);
		run("join Alice op", "Alice: /hh");
		assertPrinted("[Alice] HideHub v3.0");
		// An op joining with default settings is expected to get the vanish item in slot 0.
		assertTrue(player("Alice").getInventory().getItem(0).isSimilar(plugin.vi()));
	}

	@Test
	void debugModeLogsFoundConfigAndBothReshowsOffWarns() throws Exception {
		start("debug-mode: true", "reshow-pop-timer: false", "reshow-pop-on-rejoin: false");
		assertPrinted("[INFO] [HideHub] Config file found");
		assertPrinted(POP_WARNING);
	}

	@Test
	void colorLogsOffLogsPlainText() throws Exception {
		start("color-logs: false");
		assertPrinted("[INFO] [HideHub] HideHub is Enabled.");
		assertNotPrinted("[console] [HideHub] HideHub is Enabled.");
	}

	@Test
	void hundredTicksAfterEnableSeeVanishedPlayersJoinTheGhostFactory() throws Exception {
		start();
		// Alice joins with hh.see.vanished and Bob without it; after 99 ticks the factory still
		// holds nobody.
		run("join Alice", "perm Alice hh.see.vanished", "join Bob", "wait 99");
		assertFalse(plugin.factory.hasPlayer(player("Alice")));
		// The 100th tick runs the task, which adds Alice but not Bob, who lacks the permission.
		run("wait 1");
		assertTrue(plugin.factory.hasPlayer(player("Alice")));
		assertFalse(plugin.factory.hasPlayer(player("Bob")));
	}

	@Test
	void ghostPlayerOffLeavesTheFactoryEmpty() throws Exception {
		start("ghost-player: false");
		run("join Alice op", "wait 100");
		assertFalse(plugin.factory.hasPlayer(player("Alice")));
	}

	@Test
	void disableLogsAndClearsTheLists() throws Exception {
		start("vanish-delay: 0");
		// With vanish-delay 0 the vanish takes effect at once, so these actions fill vanished,
		// toggled, cooldown and popped before the stop.
		run("join Alice op", "join Bob", "Alice: /hh vanish", "click Alice", "hit Alice Bob");
		assertFalse(plugin.vanished.isEmpty() || plugin.toggled.isEmpty() || plugin.cooldown.isEmpty() || plugin.popped.isEmpty());
		run("stop");
		assertPrinted("[console] [HideHub] HideHub is Disabled.");
		assertTrue(plugin.vanished.isEmpty() && plugin.toggled.isEmpty() && plugin.cooldown.isEmpty() && plugin.popped.isEmpty()
				&& plugin.popCooldown.isEmpty());
	}
}
