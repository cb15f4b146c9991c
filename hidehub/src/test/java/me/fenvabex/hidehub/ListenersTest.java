/*
 * Drives player actions through the test server (vanish-item clicks, hits, joins, quits, world
 * changes, drops, slot clicks, placing) and checks who sees whom, what each player was told and
 * the plugin's lists. startWithItem builds a common cast with the vanish item in Bob's slot 0, and
 * cooldownOver backdates a cooldown so a second click need not wait. Several tests call start more
 * than once to retry with other config. Each start makes a new server, and writeConfig rebuilds
 * config.yml from the packaged file, so earlier overrides do not carry over.
 */
package me.fenvabex.hidehub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The listeners, MessageManager and the ghost factory. */
class ListenersTest extends PluginTest {

	/** Alice is an op; Bob may use the vanish item and holds it in slot 0; Carol has no permissions. */
	private void startWithItem(String... overrides) throws Exception {
		start(overrides);
		run("join Alice op", "join Bob", "perm Bob hh.use.vi", "join Carol", "/hh give Bob vi");
	}

	private void cooldownOver(String name) {
		// Stores a use time 5000 ms in the past, matching the 5 seconds in the cooldown message,
		// so the next click is expected to pass the check without a real wait.
		plugin.cooldown.put(name, System.currentTimeMillis() - 5000L);
	}

	@Test
	void vanishItemHidesOthersThenUnvanishItemShowsThemAfterTheCooldown() throws Exception {
		startWithItem();
		// The mark taken before the click limits the potion check to lines printed by this click.
		int mark = mark();
		// The first click swaps the item in hand for the unvanish item, blinds Bob briefly and
		// hides Carol, while Alice stays visible to Bob.
		run("click Bob");
		assertSees("Bob", "Alice");
		assertTrue(player("Bob").getItemInHand().equals(plugin.uvi()));
		assertTrue(since(mark).contains("[Bob] potion BLINDNESS for 30 ticks, amplifier 15"));
		assertPrinted("[Bob] [HideHub] All players are now hidden!");
		// A second click inside the cooldown only prints the wait message and changes nothing.
		run("click Bob");
		assertPrinted("[Bob] [HideHub] Please wait 5 seconds before you use this again!");
		assertSees("Bob", "Alice");
		cooldownOver("Bob");
		run("click Bob");
		assertSees("Bob", "Alice, Carol");
		assertTrue(player("Bob").getItemInHand().equals(plugin.vi()));
		assertPrinted("[Bob] [HideHub] All players are now shown!");
		assertFalse(plugin.toggled.contains(player("Bob")));
	}

	@Test
	void unvanishItemKeepsVanishedAndPoppedPlayersHidden() throws Exception {
		startWithItem("vanish-delay: 0", "reshow-pop-timer: false");
		// Alice vanishes Dave and Bob pops Eve with the reshow timer off; Bob's hide-then-show
		// round trip must leave both of them hidden from him.
		run("join Dave", "join Eve", "perm Bob hh.pop", "Alice: /hh vanish Dave", "hit Bob Eve", "click Bob", "click Bob");
		assertSees("Bob", "Alice, Carol");
		// Carol popped nobody, so her round trip brings Eve back but still not the vanished Dave.
		run("perm Carol hh.use.vi", "/hh give Carol vi", "click Carol", "click Carol");
		assertSees("Carol", "Alice, Bob, Eve");
	}

	@Test
	void vanishItemNeedsPermissionAnAllowedWorldAndTheExactItem() throws Exception {
		startWithItem("vanish-delay: 0");
		// Carol lacks hh.use.vi, so her click with the vanish item gets the permission message,
		// and her click with stone prints nothing, so the message is counted exactly once.
		run("/hh give Carol vi", "click Carol", "item Carol stone", "click Carol");
		assertEquals(1, Collections.frequency(server.getTranscript(), "[Carol] You do not have permission to do that!"));
		// A click in world_nether hides nothing with this config, since that world is not allowed.
		run("world Bob world_nether", "click Bob", "world Bob world");
		assertSees("Bob", "Alice, Carol");
		// A stack of two, and then a plain watch of the same material, no longer match the vanish
		// item exactly, so neither click hides anyone.
		player("Bob").getItemInHand().setAmount(2);
		run("click Bob", "item Bob watch", "click Bob");
		assertSees("Bob", "Alice, Carol");
		assertTrue(plugin.toggled.isEmpty());
	}

	@Test
	void cooldownBypassAndPotionOptionOff() throws Exception {
		startWithItem("potion-on-vanish-item: false");
		// With hh.bypass.cooldown the second click shows everyone again at once; the loop then
		// checks that no blindness line and no wait line were printed at all.
		run("perm Bob hh.bypass.cooldown", "click Bob", "click Bob");
		assertSees("Bob", "Alice, Carol");
		for (String line : server.getTranscript()) {
			assertFalse(line.contains("BLINDNESS") || line.contains("Please wait"), line);
		}
	}

	@Test
	void aJoiningPlayerIsHiddenFromThoseWithOthersHidden() throws Exception {
		startWithItem();
		// After Bob hides others, Dave, who has no permissions, joins hidden from Bob, while Eve,
		// an op, stays visible; Carol hid nothing and sees everyone.
		run("click Bob", "join Dave", "join Eve op");
		assertSees("Bob", "Alice, Eve");
		assertSees("Carol", "Alice, Bob, Dave, Eve");
	}

	@Test
	void hittingAPlayerPopsThemForPopReshowSeconds() throws Exception {
		// pop-reshow counts seconds: Bob must stay hidden after 39 ticks and come back at tick 40,
		// that is 2 × 20 ticks.
		start("pop-reshow: 2");
		run("join Alice op", "join Bob");
		int mark = mark();
		run("hit Alice Bob");
		List<String> out = since(mark);
		// The smoke effect and the pop sound both play at the same spot, and both players hear the
		// sound.
		assertTrue(out.contains("[Alice] effect SMOKE (4) at world 1.0,64.0,0.0"));
		assertTrue(out.contains("[Alice] sound CHICKEN_EGG_POP at world 1.0,64.0,0.0"));
		assertTrue(out.contains("[Bob] sound CHICKEN_EGG_POP at world 1.0,64.0,0.0"));
		assertTrue(out.contains("[Alice] [HideHub] You popped Bob!"));
		assertTrue(out.contains("[Bob] [HideHub] You got popped by Alice!"));
		assertSees("Alice", "nobody");
		// Each popped entry is a two-element list, with the popper first and the victim second.
		assertTrue(plugin.popped.contains(Arrays.asList(player("Alice"), player("Bob"))));
		run("wait 39");
		assertSees("Alice", "nobody");
		run("wait 1");
		assertSees("Alice", "Bob");
		assertTrue(plugin.popped.isEmpty() && plugin.popCooldown.isEmpty());
	}

	@Test
	void popNeedsPermissionAnAllowedWorldAndAnUnprotectedVictim() throws Exception {
		start("enable-pop-messages: true");
		// Three pops should fail: Carol lacks hh.pop, Alice hits Carol while Carol has
		// hh.bypass.pop, and Bob is in world_nether; the bypass case tells Alice she cannot pop.
		run("join Alice op", "join Bob", "join Carol", "hit Carol Bob", "perm Carol hh.bypass.pop", "hit Alice Carol", "perm Carol hh.pop",
				"world Bob world_nether", "hit Carol Bob");
		assertPrinted("[Alice] [HideHub] You cannot pop this player!");
		assertSees("Alice", "Bob, Carol");
		assertSees("Carol", "Alice, Bob");
	}

	@Test
	void popOffOrWithoutTimerOrMessages() throws Exception {
		start("reshow-pop-timer: false", "enable-pop-messages: false");
		// With the timer off, Bob is still hidden after 700 ticks, and with pop messages off no
		// pop line is printed.
		run("join Alice op", "join Bob", "hit Alice Bob", "wait 700");
		assertSees("Alice", "nobody");
		assertNotPrinted("[Alice] [HideHub] You popped Bob!");
		// With enable-pop false, a hit hides nobody.
		start("enable-pop: false");
		run("join Alice op", "join Bob", "hit Alice Bob");
		assertSees("Alice", "Bob");
	}

	@Test
	void damageToPlayersIsCancelledUnlessEnabled() throws Exception {
		// Damage between players is cancelled even with popping off; enable-damage true lets the
		// 1.0 damage through.
		start("enable-pop: false");
		run("join Alice", "join Bob", "hit Alice Bob");
		assertPrinted("damage to Bob cancelled");
		start("enable-pop: false", "enable-damage: true");
		run("join Alice", "join Bob", "hit Alice Bob");
		assertPrinted("Bob takes 1.0 damage from Alice");
	}

	@Test
	void rejoiningShowsPoppedButNotVanishedPlayersWhenReshowOnRejoin() throws Exception {
		start("reshow-pop-timer: false");
		// Alice pops Bob with the timer off and rejoins; with reshow-pop-on-rejoin left at its
		// default, Bob comes back but Carol, vanished by Zed, stays hidden.
		run("join Alice", "perm Alice hh.pop", "join Bob", "join Carol", "join Zed op", "Zed: /hh vanish Carol", "hit Alice Bob", "quit Alice",
				"join Alice");
		assertSees("Alice", "Bob, Zed");
		// With both reshow options off, the pop outlasts the rejoin.
		start("reshow-pop-timer: false", "reshow-pop-on-rejoin: false");
		run("join Alice", "perm Alice hh.pop", "join Bob", "hit Alice Bob", "quit Alice", "join Alice");
		assertSees("Alice", "nobody");
	}

	@Test
	void joiningGivesTheVanishItemIntoItsSlotAndSwapsALeftoverUnvanishItem() throws Exception {
		start("vanish-item-slot: 4");
		// Bob rejoins holding hh.vi.on.spawn and gets the vanish item in the configured slot 4.
		run("join Bob", "perm Bob hh.vi.on.spawn", "perm Bob hh.use.vi", "quit Bob", "join Bob");
		assertTrue(plugin.vi().equals(player("Bob").getInventory().getItem(4)));
		// Clicking while holding slot 4 swaps in the unvanish item; after a rejoin slot 4 holds
		// the vanish item again and no unvanish item is left.
		run("hold Bob 4", "click Bob", "quit Bob", "join Bob");
		assertTrue(plugin.vi().equals(player("Bob").getInventory().getItem(4)));
		assertFalse(player("Bob").getInventory().contains(plugin.uvi()));
		run("join Carol");
		assertNull(player("Carol").getInventory().getItem(4));
		start("give-vanish-item-on-join: false");
		run("join Alice op");
		assertNull(player("Alice").getInventory().getItem(0));
		// An allowed-worlds list that includes world still gives the item on join.
		start("allowed-vanish-item-worlds:\n- hub\n- world");
		run("join Alice op");
		assertTrue(plugin.vi().equals(player("Alice").getInventory().getItem(0)));
	}

	@Test
	void joiningClearsInventoryAndArmourUnlessBypassed() throws Exception {
		start("clear-inv-on-join: true", "give-vanish-item-on-join: false");
		// Bob and Carol each hold stone and get a diamond helmet before rejoining;
		// clear-inv-on-join wipes Bob's inventory and armour, while hh.bypass.invclear keeps
		// Carol's.
		run("join Bob", "item Bob stone", "join Carol", "perm Carol hh.bypass.invclear", "item Carol stone");
		for (String name : new String[] {"Bob", "Carol"}) {
			player(name).getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.DIAMOND_HELMET)});
			run("quit " + name, "join " + name);
		}
		StandInPlayer bob = player("Bob");
		assertNull(bob.getInventory().getItem(0));
		assertNull(bob.getInventory().getArmorContents()[0]);
		assertEquals(Material.STONE, player("Carol").getInventory().getItem(0).getType());
		assertEquals(Material.DIAMOND_HELMET, player("Carol").getInventory().getArmorContents()[0].getType());
	}

	@Test
	void droppingTheVanishItemIsCancelledUnlessAllowed() throws Exception {
		startWithItem();
		// Bob's drop of the vanish item is cancelled, Carol may drop hers through hh.drop.vi, and
		// Bob's stone drop goes through.
		run("drop Bob", "/hh give Carol vi", "perm Carol hh.drop.vi", "drop Carol", "item Bob stone", "drop Bob");
		assertPrinted("drop by Bob cancelled");
		assertPrinted("Carol dropped WATCH");
		assertPrinted("Bob dropped STONE");
		// With drop-vanish-item true, a player without hh.drop.vi may drop it.
		start("drop-vanish-item: true");
		run("join Bob", "/hh give Bob vi", "drop Bob");
		assertPrinted("Bob dropped WATCH");
	}

	@Test
	void clickingTheVanishItemSlotIsCancelledWhenLocked() throws Exception {
		startWithItem();
		// The click on the locked slot 0 is cancelled, while the click on slot 1 goes through.
		run("slot Bob 0", "slot Bob 1");
		assertPrinted("click on slot 0 by Bob cancelled");
		assertPrinted("Bob clicked slot 1");
		start("lock-vanish-item: false");
		run("join Bob", "slot Bob 0");
		assertPrinted("Bob clicked slot 0");
	}

	@Test
	void placingEitherItemIsCancelled() throws Exception {
		startWithItem();
		// Placing is cancelled for the vanish and unvanish items alike, but stone is placed.
		run("place Bob", "/hh give Carol uvi", "place Carol", "item Carol stone", "place Carol");
		assertPrinted("placing by Bob cancelled");
		assertPrinted("placing by Carol cancelled");
		assertPrinted("Carol placed STONE");
	}

	@Test
	void aVanishedPlayersNameTagGetsTheTagColour() throws Exception {
		// The expected tag keeps the raw '&c' ahead of the name while Alice is vanished and drops
		// it on unvanish; Bob sees the tag because he has hh.see.vanished.
		start("tagapi-color: '&c'");
		run("join Alice op", "join Bob", "perm Bob hh.see.vanished", "Alice: /hh vanish", "Alice: /hh unvanish");
		assertPrinted("[Bob] name tag of Alice: &cAlice");
		assertPrinted("[Bob] name tag of Alice: Alice");
	}

	@Test
	void changingWorldUnvanishesForAllButViewersWithOthersHidden() throws Exception {
		startWithItem();
		run("Alice: /hh vanish Carol", "click Bob");
		int mark = mark();
		// Carol is vanished and Bob hides others when Carol changes world; the change unvanishes
		// her with one message, Alice then sees her, and Bob still does not.
		run("world Carol world_nether");
		assertFalse(plugin.vanished.contains(player("Carol")));
		assertEquals(1, Collections.frequency(since(mark), "[Carol] [HideHub] The player is now visible!"));
		assertSees("Alice", "Bob, Carol");
		assertSees("Bob", "Alice");
		// With unvanish-on-world-change false, Bob stays vanished across the move.
		start("unvanish-on-world-change: false");
		run("join Alice op", "join Bob", "Alice: /hh vanish Bob", "world Bob world_nether");
		assertTrue(plugin.vanished.contains(player("Bob")));
	}

	@Test
	void changingWorldGivesTheVanishItemInAllowedWorlds() throws Exception {
		start("give-vanish-item-on-join: false");
		// Without join items, entering world_nether gives nothing and returning to world gives the
		// vanish item; listing world_nether gives it there too, and give-on-world-change false
		// gives none.
		run("join Bob", "world Bob world_nether");
		assertNull(player("Bob").getInventory().getItem(0));
		run("world Bob world");
		assertTrue(plugin.vi().equals(player("Bob").getInventory().getItem(0)));
		start("give-vanish-item-on-join: false", "allowed-vanish-item-worlds:\n- world\n- world_nether");
		run("join Bob", "world Bob world_nether");
		assertTrue(plugin.vi().equals(player("Bob").getInventory().getItem(0)));
		start("give-vanish-item-on-join: false", "give-on-world-change: false");
		run("join Bob", "world Bob world_nether", "world Bob world");
		assertNull(player("Bob").getInventory().getItem(0));
	}

	@Test
	void playerLanguagePicksTheClientsSectionElseEnglish() throws Exception {
		// The lang override adds only a deDE vanish message.
		String lang = "lang:\n  deDE:\n    vanish-message: '&aDu bist jetzt unsichtbar!'";
		start("player-language: true", lang);
		// With player-language on, Bob's de_DE locale picks the deDE text, while Carol's fr_FR
		// gets the English text.
		run("join Bob", "perm Bob hh.vanish", "locale Bob de_DE", "Bob: /hh vanish", "join Carol", "perm Carol hh.vanish",
				"locale Carol fr_FR", "Carol: /hh vanish");
		assertPrinted("[Bob] [HideHub] Du bist jetzt unsichtbar!");
		assertPrinted("[Carol] [HideHub] You are now vanished!");
		// Setting language to deDE applies that section to a player whose locale was never set.
		start("language: deDE", lang);
		run("join Bob", "perm Bob hh.vanish", "Bob: /hh vanish");
		assertPrinted("[Bob] [HideHub] Du bist jetzt unsichtbar!");
	}

	@Test
	void aVanishedPlayerIsAGhostOnlyForTheGhostTeamUntilUnvanished() throws Exception {
		start();
		// Carol gains hh.see.vanished before the 100-tick task and Dave only after it, so only
		// Carol sees the vanished Alice as a ghost, and Dave does not see her at all.
		run("join Alice op", "join Bob", "join Carol", "perm Carol hh.see.vanished", "wait 100", "join Dave", "perm Dave hh.see.vanished",
				"Alice: /hh vanish");
		assertTrue(player("Alice").hasPotionEffect(PotionEffectType.INVISIBILITY));
		assertSees("Carol", "Alice (ghost), Bob, Dave");
		assertSees("Dave", "Bob, Carol");
		// Unvanishing removes Alice's invisibility and shows her to Dave, while Carol stays in the
		// factory.
		run("Alice: /hh unvanish");
		assertFalse(player("Alice").hasPotionEffect(PotionEffectType.INVISIBILITY));
		assertSees("Dave", "Alice, Bob, Carol");
		assertTrue(plugin.factory.hasPlayer(player("Carol")));
	}
}
