// Stand-in for corelib's storage: one file a key in the storage's folder.
package com.taldalia.corelib.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class MCStorage {
    private final Path folder;

    MCStorage(Path folder) {
        this.folder = folder;
    }

    public String loadString(String key) {
        Path file = folder.resolve(key);
        try {
            return Files.exists(file) ? Files.readString(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveString(String key, String data) {
        try {
            Files.createDirectories(folder);
            Files.writeString(folder.resolve(key), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
