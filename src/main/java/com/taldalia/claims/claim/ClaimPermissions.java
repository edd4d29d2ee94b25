/*
 * Holds a claim's three yes/no rights (entry, build, pickup) as claim-wide defaults plus optional
 * per-player overrides keyed by UUID. Each has*Perm check uses the player's override entry if one
 * exists and otherwise falls back to the default.
 */
package com.taldalia.claims.claim;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClaimPermissions {

    private boolean allowEntry = false;
    private boolean allowBuild = false;
    private boolean allowPickup = false;

    // Map of player UUID to their custom permissions
    private final Map<UUID, PlayerPerms> playerOverrides = new HashMap<>();

    /**
     * Mutable entry for one player; all rights start false, and playerName is not read by the
     * checks here.
     */
    public static class PlayerPerms {
        public String playerName;
        public boolean allowEntry = false;
        public boolean allowBuild = false;
        public boolean allowPickup = false;
    }

    public boolean isAllowEntry() { return allowEntry; }
    public void setAllowEntry(boolean allowEntry) { this.allowEntry = allowEntry; }

    public boolean isAllowBuild() { return allowBuild; }
    public void setAllowBuild(boolean allowBuild) { this.allowBuild = allowBuild; }

    public boolean isAllowPickup() { return allowPickup; }
    public void setAllowPickup(boolean allowPickup) { this.allowPickup = allowPickup; }

    public Map<UUID, PlayerPerms> getPlayerOverrides() { return playerOverrides; }

    /**
     * Creates an all-false entry on first call, so merely fetching it denies that player
     * everything. With global build true, after getPlayerPerms(u), hasBuildPerm(u) is false until
     * the entry's flag is set.
     */
    public PlayerPerms getPlayerPerms(UUID uuid) {
        return playerOverrides.computeIfAbsent(uuid, k -> new PlayerPerms());
    }
    
    /**
     * An override replaces all three defaults at once, not flag by flag.
     */
    public boolean hasEntryPerm(UUID uuid) {
        if (playerOverrides.containsKey(uuid)) {
            return playerOverrides.get(uuid).allowEntry;
        }
        return allowEntry;
    }
    
    public boolean hasBuildPerm(UUID uuid) {
        if (playerOverrides.containsKey(uuid)) {
            return playerOverrides.get(uuid).allowBuild;
        }
        return allowBuild;
    }
    
    public boolean hasPickupPerm(UUID uuid) {
        if (playerOverrides.containsKey(uuid)) {
            return playerOverrides.get(uuid).allowPickup;
        }
        return allowPickup;
    }
}
