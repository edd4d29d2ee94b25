// Stand-in for Taldalia's corelib entry point. Config and storage live in the data folder,
// set by the system property corelib.data (default run/ in the working directory).
package com.taldalia.corelib.api;

import com.taldalia.corelib.api.command.MCCommandManager;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.event.MCEventManager;
import com.taldalia.corelib.api.gui.MCGui;
import com.taldalia.corelib.api.item.MCItemStack;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class MCApi {
    private static final List<MCPlayer> onlinePlayers = new ArrayList<>();
    private static MCCommandManager commandManager = new MCCommandManager();
    private static MCEventManager eventManager = new MCEventManager();

    private MCApi() {}

    // Called by the server at each start: no player online, no command or listener registered
    public static void reset() {
        onlinePlayers.clear();
        commandManager = new MCCommandManager();
        eventManager = new MCEventManager();
    }

    private static Path dataFolder() {
        return Path.of(System.getProperty("corelib.data", "run"));
    }

    public static MCConfig getConfig(String modId) {
        return new MCConfig(dataFolder().resolve("config").resolve(modId + ".properties"));
    }

    public static MCStorage getStorage(String name) {
        return new MCStorage(dataFolder().resolve("data").resolve(name));
    }

    public static MCCommandManager getCommandManager() { return commandManager; }
    public static MCEventManager getEventManager() { return eventManager; }
    public static List<MCPlayer> getOnlinePlayers() { return onlinePlayers; }

    public static MCGui createGui(String title, int size) {
        return new MCGui(title, size);
    }

    public static MCItemStack createItem(MCMaterial material, String name, List<String> lore) {
        return new MCItemStack(material, name, lore);
    }

    public static MCItemStack createItem(MCMaterial material, String name) {
        return createItem(material, name, List.of());
    }

    // No skins here: a head shows only its display name
    public static MCItemStack createPlayerHeadItem(UUID owner, String ownerName, String displayName) {
        return createItem(MCMaterial.PLAYER_HEAD, displayName);
    }
}
