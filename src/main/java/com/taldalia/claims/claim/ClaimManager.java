package com.taldalia.claims.claim;

import com.taldalia.claims.ClaimsMod;
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Holds every claim in one list, saved as a single JSON string under "all_claims" in the "claims"
 * storage. Lookups are linear scans.
 */
public class ClaimManager {

    public List<Claim> claims = new ArrayList<>();
    public Gson gson = new Gson();

    public ClaimManager() {
        load();
    }

    /**
     * Clears first so a reload replaces the list rather than appending to it. Missing or empty
     * data leaves no claims.
     */
    public void load() {
        claims.clear();
        String data = MCApi.getStorage("claims").loadString("all_claims");
        if (data != null && !data.isEmpty()) {
            Type type = new TypeToken<List<Claim>>(){}.getType();
            List<Claim> loaded = gson.fromJson(data, type);
            if (loaded != null) {
                claims.addAll(loaded);
            }
        }
    }

    /**
     * Rewrites the whole list on every call.
     */
    public void save() {
        String data = gson.toJson(claims);
        MCApi.getStorage("claims").saveString("all_claims", data);
    }

    public Claim getClaimAt(MCLocation location) {
        return getClaimAt(location.getWorldName(), location.getX(), location.getY(), location.getZ());
    }

    /**
     * Returns the first claim in list order that contains the point, or null when none does.
     */
    public Claim getClaimAt(String world, double x, double y, double z) {
        for (Claim claim : claims) {
            if (claim.contains(world, x, y, z)) {
                return claim;
            }
        }
        return null;
    }

    public List<Claim> getClaimsOf(UUID owner) {
        return claims.stream().filter(c -> c.getOwnerUuid().equals(owner)).collect(Collectors.toList());
    }

    public boolean createClaim(MCPlayer player, String world, int x1, int y1, int z1, int x2, int y2, int z2, String name) {
        int claimLimit = MCApi.getConfig(ClaimsMod.MOD_ID).getInt("claim-limit", 2);
        // The limit is checked before overlaps. With the default of 2, a player who already owns 2
        // claims is refused.
        if (getClaimsOf(player.getUniqueId()).size() >= claimLimit) {
            player.sendMessage("§cYou have reached your claim limit of " + claimLimit + ".");
            return false;
        }

        // Check overlaps
        int minX = Math.min(x1, x2);
        int minY = Math.min(y1, y2);
        int minZ = Math.min(z1, z2);
        int maxX = Math.max(x1, x2);
        int maxY = Math.max(y1, y2);
        int maxZ = Math.max(z1, z2);

        // Checks every claim, including the player's own.
        for (Claim c : claims) {
            if (c.intersects(world, minX, minY, minZ, maxX, maxY, maxZ)) {
                player.sendMessage("§cThis claim overlaps with another claim!");
                return false;
            }
        }

        // The corners are passed in their given order. The min/max values above serve only the
        // overlap test.
        Claim newClaim = new Claim(
                UUID.randomUUID().toString(),
                player.getUniqueId(),
                player.getName(),
                world,
                x1, y1, z1,
                x2, y2, z2,
                name
        );

        claims.add(newClaim);
        save();
        player.sendMessage("§aClaim '" + name + "' created successfully!");
        return true;
    }

    /**
     * Returns false, without saving, when the claim is not in the list.
     */
    public boolean removeClaim(Claim claim) {
        if (claims.remove(claim)) {
            save();
            return true;
        }
        return false;
    }
    
    /**
     * Returns the live list, not a copy. Changes made through it are not persisted until save()
     * runs.
     */
    public List<Claim> getAllClaims() {
        return claims;
    }
}
