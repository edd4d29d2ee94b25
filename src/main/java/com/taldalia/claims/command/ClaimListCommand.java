/*
 * Lists every claim the running player owns, one line each with its name, centre point and world.
 */
package com.taldalia.claims.command;

import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.corelib.api.command.MCCommand;
import com.taldalia.corelib.api.entity.MCPlayer;

import java.util.List;

public class ClaimListCommand implements MCCommand {

    private final ClaimManager claimManager;

    public ClaimListCommand(ClaimManager claimManager) {
        this.claimManager = claimManager;
    }

    @Override
    public void execute(MCPlayer player, String[] args) {
        // getClaimsOf must return a list, possibly empty, since isEmpty is called on it directly.
        List<Claim> claims = claimManager.getClaimsOf(player.getUniqueId());
        if (claims.isEmpty()) {
            player.sendMessage("§cYou do not own any claims.");
            return;
        }

        player.sendMessage("§6--- Your Claims (" + claims.size() + ") ---");
        for (Claim c : claims) {
            // The centre is the integer midpoint truncated toward zero: min 0 and max 15 give 7,
            // and min -15 and max 0 give -7.
            int cx = (c.getMinX() + c.getMaxX()) / 2;
            int cy = (c.getMinY() + c.getMaxY()) / 2;
            int cz = (c.getMinZ() + c.getMaxZ()) / 2;
            player.sendMessage("§e" + c.getName() + " §7@ (" + cx + ", " + cy + ", " + cz + ") in " + c.getWorldName());
        }
    }
}
