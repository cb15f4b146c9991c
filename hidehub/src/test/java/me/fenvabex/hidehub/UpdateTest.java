/*
 * Runs the plugin's update check at enable against a local update API that offers the given file
 * names, then checks the log lines, the jar written to plugins/update and the message given to
 * joining ops. serve must run before start, because the system property it sets is what points the
 * check at the local API. stopApi clears that property after each test so it does not leak into
 * later ones. The expectations here treat 3.0 as the running version.
 */
package me.fenvabex.hidehub;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.UpdateApi;

/** The update check at enable against the update API stand-in. */
class UpdateTest extends PluginTest {
	private UpdateApi api;
	private final byte[] newJar = "the newer plugin".getBytes();

	/** Lists the names, oldest first, each with the same file, and points the Updater at the stand-in. */
	private void serve(String... names) throws Exception {
		// All names share one file holding newJar, so any download can be compared byte for byte.
		File file = new File(root, "offered.jar");
		Files.write(file.toPath(), newJar);
		// LinkedHashMap keeps the names in the order given.
		Map<String, File> files = new LinkedHashMap<String, File>();
		for (String name : names) {
			files.put(name, file);
		}
		api = new UpdateApi(0, 69676, files);
		System.setProperty("hidehub.update-api", api.getAddress());
	}

	@AfterEach
	void stopApi() {
		System.clearProperty("hidehub.update-api");
		// api is still null when a test never called serve.
		if (api != null) {
			api.stop();
		}
	}

	private File downloaded() {
		return new File(root, "plugins/update/HideHub.jar");
	}

	@Test
	void newerFileIsLoggedWithItsLinkWithoutAutoDownload() throws Exception {
		// Only the last name is newer than 3.0; with auto-download off, it is only logged, with a
		// link made by replacing servermods/ with download/1 in the API address.
		serve("HideHub v2.9", "HideHub v3.1");
		start("auto-update: true");
		assertPrinted("[INFO] [HideHub] HideHub v3.1 is availible for download");
		assertPrinted("[INFO] [HideHub] Get it now from: " + api.getAddress().replace("servermods/", "download/1"));
		assertFalse(downloaded().exists());
	}

	@Test
	void newerFileIsDownloadedIntoTheUpdateFolderAndOpsAreTold() throws Exception {
		serve("HideHub v3.1");
		// Debug mode adds the available and reload lines; the op who joins later is told, and the
		// non-op Bob gets no message.
		start("auto-update: true", "auto-download: true", "debug-mode: true");
		assertPrinted("[INFO] [HideHub] HideHub v3.1 is available");
		assertPrinted("[INFO] [HideHub] Reload your server to enable HideHub v3.1");
		assertArrayEquals(newJar, Files.readAllBytes(downloaded().toPath()));
		run("join Alice op", "join Bob");
		assertPrinted("[Alice] [HideHub] Reload your server to enable HideHub v3.1");
		assertTrue(player("Bob").getMessages().isEmpty());
	}

	@Test
	void downloadWithoutDebugModeIsQuiet() throws Exception {
		serve("HideHub v3.1");
		start("auto-update: true", "auto-download: true");
		assertTrue(downloaded().exists());
		assertNotPrinted("[INFO] [HideHub] HideHub v3.1 is available");
	}

	@Test
	void noNewerFileIsTheLatestVersionInDebugMode() throws Exception {
		// v3.0 equals the running version, so nothing is newer, nothing is downloaded and the
		// joining op gets no message.
		serve("HideHub v3.0");
		start("auto-update: true", "auto-download: true", "debug-mode: true");
		assertPrinted("[INFO] [HideHub] You are running on the latest version of HideHub");
		assertFalse(downloaded().exists());
		run("join Alice op");
		assertTrue(player("Alice").getMessages().isEmpty());
	}

	@Test
	void anUnreachableApiStillEnablesQuickly() throws Exception {
		int port;
		// Binding port 0 and closing the socket yields a port with nothing listening, so
		// connecting to it fails.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("hidehub.update-api", "http://127.0.0.1:" + port + "/servermods/");
		long begin = System.nanoTime();
		start("auto-update: true", "auto-download: true", "debug-mode: true");
		// Enable must finish within 3 s (3000000000 ns) and leave getResult null, with no
		// latest-version line.
		assertTrue(System.nanoTime() - begin < 3000000000L);
		assertPrinted("[console] [HideHub] HideHub is Enabled.");
		assertNull(plugin.updater.getResult());
		assertNotPrinted("[INFO] [HideHub] You are running on the latest version of HideHub");
		run("join Alice op");
		assertTrue(player("Alice").getMessages().isEmpty());
	}
}
