/*
 * Sets up the claims mod when Fabric loads it. It reads the claim-limit and explosion settings and
 * builds one ClaimManager. That same instance goes to the protection listeners and to all five
 * chat commands, so they work on one shared set of claims. It then installs an explosion listener
 * that cancels explosions by source type according to the config. Other code reaches the manager
 * through the static getter, which returns null until onInitialize has run.
 */
package com.taldalia.claims;

import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.claims.command.ClaimCommand;
import com.taldalia.claims.command.ClaimInfoCommand;
import com.taldalia.claims.command.ClaimListCommand;
import com.taldalia.claims.command.ClaimPermCommand;
import com.taldalia.claims.command.UnclaimCommand;
import com.taldalia.claims.protection.ClaimProtections;
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.entity.MCEntity;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClaimsMod implements ModInitializer {
    public static final String MOD_ID = "claimsmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    private static ClaimManager claimManager;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing ClaimsMod...");

        // Read each config key once with its default value
        MCApi.getConfig(MOD_ID).getInt("claim-limit", 2);
        MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-tnt-blocks", false);
        MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-tnt-minecarts", false);
        MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-end-crystals", false);
        MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-creepers", true);
        MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-beds", false);
        MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-respawn-anchors", false);

        // Initialize Claim Manager
        claimManager = new ClaimManager();

        // Register Core Listeners
        ClaimProtections protections = new ClaimProtections(claimManager);
        protections.register();

        // Register Commands
        MCApi.getCommandManager().register("claim", new ClaimCommand(claimManager));
        MCApi.getCommandManager().register("unclaim", new UnclaimCommand(claimManager));
        MCApi.getCommandManager().register("claiminfo", new ClaimInfoCommand(claimManager));
        MCApi.getCommandManager().register("claimlist", new ClaimListCommand(claimManager));
        MCApi.getCommandManager().register("claimperm", new ClaimPermCommand(claimManager));


        // Global Explosion Event Listener
        MCApi.getEventManager().registerExplosionEvent(event -> {
            // Entity sources are matched by substrings of their type id, while a null source is
            // treated as a block explosion. That case passes only if both allow-beds and
            // allow-respawn-anchors are true. For example, beds true with anchors false still
            // cancels, and with the defaults every sourceless explosion is cancelled.
            MCEntity source = event.getExplosionSource();
            if (source != null) {
                String id = source.getTypeId();
                // The minecart test must come before the plain tnt test, since an id like
                // tnt_minecart contains both words and would otherwise hit the tnt-block branch.
                // Ids containing none of the four words are never cancelled here.
                if (id.contains("minecart") && id.contains("tnt")) {
                    if (!MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-tnt-minecarts", false)) {
                        event.setCancelled(true);
                    }
                } else if (id.contains("tnt")) {
                    if (!MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-tnt-blocks", false)) {
                        event.setCancelled(true);
                    }
                } else if (id.contains("crystal")) {
                    if (!MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-end-crystals", false)) {
                        event.setCancelled(true);
                    }
                } else if (id.contains("creeper")) {
                    // Creepers default to allowed, unlike the other sources, so a missing key lets
                    // them explode.
                    if (!MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-creepers", true)) {
                        event.setCancelled(true);
                    }
                }
            } else {
                // If source is null, it's from a block (e.g. Bed, Respawn Anchor)
                if (!MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-beds", false) ||
                    !MCApi.getConfig(MOD_ID).getBoolean("explosions.allow-respawn-anchors", false)) {
                    
                    // The source block is unknown, so cancel if either block type is disallowed
                    event.setCancelled(true);
                }
            }
        });

        LOGGER.info("ClaimsMod initialized successfully!");
    }
    
    /**
     * Returns the instance built in onInitialize, or null if called before it.
     */
    public static ClaimManager getClaimManager() {
        return claimManager;
    }
}
