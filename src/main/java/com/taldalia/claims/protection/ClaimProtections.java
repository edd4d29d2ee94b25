/*
 * Registers listeners that cancel player actions inside claims unless the player is allowed. Block
 * breaking, placing and interaction, entity damage and entity interaction pass for the claim
 * owner, for a player who passes the build check on the claim's permissions, or for one with the
 * claims.admin permission; movement uses the entry check instead. Explosions still act outside
 * claims but lose each affected block that lies in a claim. Bed and respawn-anchor use is blocked
 * by world name unless config enables it. No listener is active until register is called.
 */
package com.taldalia.claims.protection;

import com.taldalia.claims.ClaimsMod;
import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.entity.MCEntity;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.ArrayList;

public class ClaimProtections {
    /**
     * Every listener resolves its claim through getClaimAt on this manager.
     */
    public ClaimManager claimManager;

    public ClaimProtections(ClaimManager claimManager) {
        this.claimManager = claimManager;
    }

    public void register() {
        MCApi.getEventManager().registerBlockBreakEvent(event -> {
            Claim claim = claimManager.getClaimAt(event.getBlockLocation());
            // The checks short-circuit in order: outside any claim nothing else is evaluated, and
            // for the owner the permission lookups are skipped.
            if (claim != null && !claim.getOwnerUuid()
                    .equals(event.getPlayer().getUniqueId()) && !claim.getPermissions().hasBuildPerm(event.getPlayer().getUniqueId()) && !event.getPlayer().hasPermission("claims.admin")) {
                event.setCancelled(true);
                event.getPlayer().sendMessage("§cYou cannot build in " + claim.getName() + "!");
            }
        });

        MCApi.getEventManager().registerBlockPlaceEvent(event -> {
            Claim claim = claimManager.getClaimAt(event.getBlockLocation());
            if (claim != null && !claim.getOwnerUuid()
                    .equals(event.getPlayer().getUniqueId()) && !claim.getPermissions().hasBuildPerm(event.getPlayer().getUniqueId()) && !event.getPlayer().hasPermission("claims.admin")) {
                event.setCancelled(true);
                event.getPlayer().sendMessage("§cYou cannot build in " + claim.getName() + "!");
            }
        });

        MCApi.getEventManager().registerPlayerInteractEvent(event -> {
            Claim claim = claimManager.getClaimAt(event.getBlockLocation());
            if (claim != null && !claim.getOwnerUuid()
                    .equals(event.getPlayer().getUniqueId()) && !claim.getPermissions().hasBuildPerm(event.getPlayer().getUniqueId()) && !event.getPlayer().hasPermission("claims.admin")) {
                event.setCancelled(true);
                event.getPlayer().sendMessage("§cYou cannot interact in " + claim.getName() + "!");
            }
        });

        MCApi.getEventManager().registerBlockInteractEvent(event -> {
            // Both names are lowercased so the substring checks below match regardless of case.
            String blockId = event.getBlock().getType().name().toLowerCase();
            String worldName = event.getBlock().getLocation().getWorldName().toLowerCase();

            // Excluding "bedrock" keeps bedrock blocks, whose name also contains "bed", from being
            // treated as beds.
            if (blockId.contains("bed") && !blockId.contains("bedrock")) {
                // The setting defaults to false, so with no config entry, bed use in a world whose
                // name contains "nether" or "end" is cancelled.
                boolean beds = MCApi.getConfig(ClaimsMod.MOD_ID).getBoolean("explosions.allow-beds", false);
                if (!beds && (worldName.contains("nether") || worldName.contains("end"))) {
                    event.setCancelled(true);
                    event.getPlayer().sendMessage("§cBed explosions are disabled!");
                }
            } else if (blockId.contains("respawn_anchor")) {
                boolean anchors = MCApi.getConfig(ClaimsMod.MOD_ID).getBoolean("explosions.allow-respawn-anchors", false);
                if (!anchors && !worldName.contains("nether")) {
                    event.setCancelled(true);
                    event.getPlayer().sendMessage("§cRespawn anchor explosions are disabled!");
                }
            }
        });

        MCApi.getEventManager().registerEntityDamageByEntityEvent(event -> {
            MCEntity victim = event.getEntity();
            // Events with no victim or no victim location are ignored, since no claim can be
            // looked up for them.
            if (victim == null || victim.getLocation() == null) return;

            Claim claim = claimManager.getClaimAt(victim.getLocation());
            if (claim != null) {
                // Protection is keyed on the victim's location, not the damager's, and when
                // getDamager yields null the damage is left alone.
                MCPlayer damager = event.getDamager();
                if (damager != null && !claim.getOwnerUuid().equals(damager.getUniqueId()) && !claim.getPermissions().hasBuildPerm(damager.getUniqueId()) && !damager.hasPermission("claims.admin")) {
                    event.setCancelled(true);
                    damager.sendMessage("§cYou cannot harm entities in " + claim.getName() + "!");
                }
            }
        });

        MCApi.getEventManager().registerEntityInteractEvent(event -> {
            MCEntity entity = event.getEntity();
            if (entity == null || entity.getLocation() == null) return;

            Claim claim = claimManager.getClaimAt(entity.getLocation());
            if (claim != null) {
                MCPlayer player = event.getPlayer();
                if (player != null && !claim.getOwnerUuid().equals(player.getUniqueId()) && !claim.getPermissions().hasBuildPerm(player.getUniqueId()) && !player.hasPermission("claims.admin")) {
                    event.setCancelled(true);
                    player.sendMessage("§cYou cannot interact with entities in " + claim.getName() + "!");
                }
            }
        });

        MCApi.getEventManager().registerExplosionDetonateEvent(event -> {
            // Iterate over a copy of the list to safely remove blocks
            for (MCLocation loc : new ArrayList<>(event.getAffectedBlocks())) {
                // Any block inside any claim is spared, whoever caused the explosion.
                if (claimManager.getClaimAt(loc) != null) {
                    event.removeAffectedBlock(loc);
                }
            }
        });

        MCApi.getEventManager().registerPlayerMoveEvent(event -> {
            // The destination picks the claim, and the last condition cancels only when that claim
            // differs from the one at the player's current location. Example: a player without
            // entry rights who already stands in claim A can still move within A, but a step from
            // outside, or from claim B, into A is cancelled.
            Claim claim = claimManager.getClaimAt(event.getTo());
            if (claim != null && !claim.getOwnerUuid().equals(event.getPlayer().getUniqueId()) && !claim.getPermissions().hasEntryPerm(event.getPlayer().getUniqueId())
                    && !event.getPlayer().hasPermission("claims.admin") && claim != claimManager.getClaimAt(event.getPlayer().getLocation())) {
                event.setCancelled(true);
                event.getPlayer().sendMessage("§cYou are not allowed to enter " + claim.getName() + ".");
            }
        });
    }
}
