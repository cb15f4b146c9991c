/*
 * Base class for the plugin tests. start builds a test server over a fresh temporary folder with
 * its output discarded, optionally writes config.yml, loads the plugin from a jar packed from
 * target/classes and enables it. The helpers then feed command lines to the server and read its
 * transcript, the list of lines it printed, which is the only output the tests check.
 */
package me.fenvabex.hidehub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts the stand-in server in a fresh folder with the plugin as it loads it, and reads what it printed. */
abstract class PluginTest {
	@TempDir
	File root;
	StandInServer server;
	HideHub plugin;

	/** Each override, such as "vanish-delay: 0", replaces its key's entry in config.yml, as an admin edits it. */
	void start(String... overrides) throws Exception {
		// Anything written to this print stream is thrown away; assertions read getTranscript
		// instead.
		server = new StandInServer(root, new PrintStream(new OutputStream() {
			public void write(int b) {
			}
		}));
		// With no overrides, no config is written and the plugin makes its own on enable.
		if (overrides.length > 0) {
			writeConfig(overrides);
		}
		plugin = (HideHub) server.load(pluginJar());
		server.enable();
	}

	/** The built classes and resources packed as HideHub.jar, the way the server gets the plugin. */
	private File pluginJar() throws Exception {
		File jar = new File(root, "HideHub.jar");
		// The jar is built once per test folder, so a second start in the same test reuses it.
		if (!jar.exists()) {
			// This path is relative to the working directory, so the tests expect to run from the
			// module folder.
			final Path classes = new File("target/classes").toPath();
			try (final JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
				for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					// Jar entry names need '/' separators whatever separator the platform uses.
					out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
					out.write(Files.readAllBytes(f));
				}
			}
		}
		return jar;
	}

	void writeConfig(String... overrides) throws Exception {
		// Each call starts again from the packaged config, not from the file an earlier start
		// wrote.
		String text = new String(Files.readAllBytes(new File("target/classes/config.yml").toPath()), StandardCharsets.UTF_8);
		for (String o : overrides) {
			String key = o.substring(0, o.indexOf(':'));
			// Matches the key at the start of a line plus any '- ' lines right after it, so
			// 'allowed-vanish-item-worlds:\n- hub\n- world' replaces the whole list; a key with no
			// match leaves the text unchanged, and quote and quoteReplacement keep regex and '$'
			// characters literal.
			text = text.replaceFirst("(?m)^" + Pattern.quote(key) + ":.*(\n- .*)*$", Matcher.quoteReplacement(o));
		}
		File config = new File(root, "plugins/HideHub/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	void run(String... lines) {
		for (String line : lines) {
			server.execute(line);
		}
	}

	StandInPlayer player(String name) {
		return (StandInPlayer) server.getPlayer(name);
	}

	/** The lines printed since the mark. */
	List<String> since(int mark) {
		// subList is a view of the live transcript, so it is copied to stay fixed.
		return new ArrayList<String>(server.getTranscript().subList(mark, server.getTranscript().size()));
	}

	int mark() {
		return server.getTranscript().size();
	}

	void assertPrinted(String line) {
		assertTrue(server.getTranscript().contains(line), "no line '" + line + "' in " + server.getTranscript());
	}

	void assertNotPrinted(String line) {
		assertFalse(server.getTranscript().contains(line), "line '" + line + "' in " + server.getTranscript());
	}

	void assertSees(String viewer, String seen) {
		run("sees " + viewer);
		List<String> t = server.getTranscript();
		// The reply to the sees command must be the last line printed, in the form 'viewer sees
		// names' or 'viewer sees nobody'.
		String last = t.get(t.size() - 1);
		assertTrue(last.equals(viewer + " sees " + seen), last);
	}
}
