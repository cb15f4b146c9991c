/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** Reads a YAML stream; an unreadable or malformed one gives an empty configuration, as Bukkit logs and does. */
    public static YamlConfiguration loadConfiguration(InputStream stream) {
        try {
            Object root = new Yaml().load(new InputStreamReader(stream, "UTF-8"));
            return new YamlConfiguration(root instanceof Map ? copy((Map<?, ?>) root) : new LinkedHashMap<String, Object>());
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration: " + e.getMessage());
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
        try (InputStream in = new FileInputStream(file)) {
            return loadConfiguration(in);
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file + ": " + e.getMessage());
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
    }
}
