/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A section of nested values addressed by '.'-separated paths; a value it lacks is read from its defaults. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map;
    protected ConfigurationSection defaults;

    protected MemorySection(Map<String, Object> map, ConfigurationSection defaults) {
        this.map = map;
        this.defaults = defaults;
    }

    private Object getOwn(String path) {
        Object value = map;
        // An empty path gives no value here; Bukkit's get returns the section itself.
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @Override
    public Object get(String path) {
        Object value = getOwn(path);
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o != null) {
                    // Any non-null element is kept as text here; Bukkit keeps only strings and
                    // primitive wrappers.
                    result.add(o.toString());
                }
            }
        }
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object own = getOwn(path);
        ConfigurationSection def = defaults == null ? null : defaults.getConfigurationSection(path);
        if (own instanceof Map) {
            return new MemorySection(copy((Map<?, ?>) own), def);
        }
        // Lacking an own value, this returns the defaults' section; Bukkit creates an empty
        // section at the path instead.
        return own == null ? def : null;
    }

    /** Copies a parsed YAML mapping, turning every key into its text as Bukkit does. */
    protected static Map<String, Object> copy(Map<?, ?> source) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : source.entrySet()) {
            Object value = e.getValue();
            result.put(String.valueOf(e.getKey()), value instanceof Map ? copy((Map<?, ?>) value) : value);
        }
        return result;
    }
}
