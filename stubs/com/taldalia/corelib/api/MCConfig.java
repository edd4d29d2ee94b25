// Stand-in for corelib's mod config: a properties file. A key that the file lacks is written
// into it with its default, so every key read once stands in the file for an admin to edit.
package com.taldalia.corelib.api;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class MCConfig {
    private final Path file;
    private final Properties properties = new Properties();

    MCConfig(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public int getInt(String key, int defaultValue) {
        return Integer.parseInt(get(key, String.valueOf(defaultValue)));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return Boolean.parseBoolean(get(key, String.valueOf(defaultValue)));
    }

    private String get(String key, String defaultValue) {
        String value = properties.getProperty(key);
        if (value != null) {
            return value.trim();
        }
        properties.setProperty(key, defaultValue);
        try {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file)) {
                properties.store(out, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return defaultValue;
    }
}
