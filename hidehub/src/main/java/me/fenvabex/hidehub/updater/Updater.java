package me.fenvabex.hidehub.updater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Asks the ServerMods files API for a project's files when it is created. The newest file is
 * compared with the running version, and with NO_VERSION_CHECK it is downloaded into the server's
 * update folder under the plugin jar's file name, which the server loads on its next start. The
 * system property hidehub.update-api names another API address.
 */
public class Updater {

	public enum UpdateType {
		/** Only checks whether the newest file is newer. */
		NO_DOWNLOAD,
		/** Downloads the newest file, newer or not. */
		NO_VERSION_CHECK
	}

	public enum UpdateResult {
		UPDATE_AVAILABLE,
		NO_UPDATE
	}

	private static final String API = "https://api.curseforge.com/servermods/";
	private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");

	private final Plugin plugin;
	private final boolean announce;
	private UpdateResult result;
	private String latestName;
	private String latestFileLink;

	public Updater(Plugin plugin, int projectId, File pluginFile, UpdateType type, boolean announce) {
		this.plugin = plugin;
		this.announce = announce;
		try {
			URLConnection connection = open(System.getProperty("hidehub.update-api", API) + "files?projectIds=" + projectId);
			JSONArray files;
			try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
				files = (JSONArray) JSONValue.parse(reader);
			}
			if (files == null || files.isEmpty()) {
				result = UpdateResult.NO_UPDATE;
				return;
			}
			JSONObject latest = (JSONObject) files.get(files.size() - 1);
			latestName = (String) latest.get("name");
			latestFileLink = (String) latest.get("downloadUrl");
			result = isNewer(latestName, plugin.getDescription().getVersion()) ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
			if (type == UpdateType.NO_VERSION_CHECK) {
				download(pluginFile.getName());
			}
		} catch (Exception e) {
			if (announce) {
				plugin.getLogger().log(Level.WARNING, "The update check failed: " + e);
			}
		}
	}

	/**
	 * UPDATE_AVAILABLE or NO_UPDATE; null when the API could not be asked or its answer not read.
	 */
	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}

	public String getLatestFileLink() {
		return latestFileLink;
	}

	/**
	 * Compares the first version number in the file's name ("HideHub v3.1" gives 3.1) with the
	 * running one, part by part; a missing part counts as 0. A name without a number is not newer.
	 */
	static boolean isNewer(String name, String current) {
		Matcher latest = VERSION.matcher(name == null ? "" : name);
		Matcher running = VERSION.matcher(current);
		if (!latest.find()) {
			return false;
		}
		String[] l = latest.group().split("\\.");
		String[] r = running.find() ? running.group().split("\\.") : new String[0];
		for (int i = 0; i < Math.max(l.length, r.length); i++) {
			long a = i < l.length ? Long.parseLong(l[i]) : 0L;
			long b = i < r.length ? Long.parseLong(r[i]) : 0L;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	private void download(String fileName) throws IOException {
		File folder = new File(plugin.getDataFolder().getParentFile(), plugin.getServer().getUpdateFolder());
		folder.mkdirs();
		File target = new File(folder, fileName);
		if (announce) {
			plugin.getLogger().info("Downloading " + latestName + " from " + latestFileLink);
		}
		try (InputStream in = open(latestFileLink).getInputStream(); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		}
		if (announce) {
			plugin.getLogger().info("Downloaded " + latestName + " to " + target.getPath());
		}
	}

	private static URLConnection open(String address) throws IOException {
		URLConnection connection = new URL(address).openConnection();
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(5000);
		connection.addRequestProperty("User-Agent", "HideHub Updater");
		return connection;
	}
}
