/*
 * Checks Updater.isNewer, which compares the version in a file name with the given version number
 * by number: 3.10 beats 3.9, 3.0.1 beats 3.0, 3 ties 3.0.0, and 'beta' is not newer.
 */
package me.fenvabex.hidehub.updater;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpdaterTest {

	@Test
	void aFileIsNewerOnlyWhenItsVersionIsHigherPartByPart() {
		assertTrue(Updater.isNewer("HideHub v3.1", "3.0"));
		assertTrue(Updater.isNewer("HideHub v3.0.1", "3.0"));
		assertTrue(Updater.isNewer("HideHub v3.10", "3.9"));
		assertTrue(Updater.isNewer("HideHub v4", "3.9.9"));
		assertFalse(Updater.isNewer("HideHub v3.0", "3.0"));
		assertFalse(Updater.isNewer("HideHub v3", "3.0.0"));
		assertFalse(Updater.isNewer("HideHub v2.9", "3.0"));
		assertFalse(Updater.isNewer("HideHub beta", "3.0"));
	}
}
