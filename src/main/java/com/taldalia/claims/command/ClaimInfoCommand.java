/*
 * Prints details of the claim the player is standing in: name, owner, bounds as min and max
 * corners, and the claim-wide entry, build and pickup flags. Arguments are ignored.
 */
package com.taldalia.claims.command;

import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.corelib.api.command.MCCommand;
import com.taldalia.corelib.api.entity.MCPlayer;

public class ClaimInfoCommand implements MCCommand {

    public ClaimManager claimManager;

    public ClaimInfoCommand(ClaimManager claimManager) {
        this.claimManager = claimManager;
    }

    @Override
    public void execute(MCPlayer player, String[] args) {
        // The lookup uses the player's current location; outside any claim, only an error is sent.
        Claim claim = claimManager.getClaimAt(player.getLocation());
        if (claim == null) {
            player.sendMessage("§cYou are not standing in a claim.");
            return;
        }

        player.sendMessage("§6--- Claim Info: " + claim.getName() + " ---");
        player.sendMessage("§eOwner: §f" + claim.getOwnerName());
        player.sendMessage("§eBounds: §f(" + claim.getMinX() + ", " + claim.getMinY() + ", " + claim.getMinZ() + ") to (" + claim.getMaxX() + ", " + claim.getMaxY() + ", " + claim.getMaxZ() + ")");
        
        // Only the defaults are shown; per-player overrides in ClaimPermissions are not listed,
        // though they can change what a given player may do.
        player.sendMessage("§eGlobal Perms:");
        player.sendMessage("  §7Entry: " + (claim.getPermissions().isAllowEntry() ? "§aYes" : "§cNo"));
        player.sendMessage("  §7Build: " + (claim.getPermissions().isAllowBuild() ? "§aYes" : "§cNo"));
        player.sendMessage("  §7Pickup: " + (claim.getPermissions().isAllowPickup() ? "§aYes" : "§cNo"));
    }
}
