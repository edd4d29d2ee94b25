/*
 * Opens the permission-editing GUI for the claim under the player, but only for its owner or a
 * holder of claims.admin.
 */
package com.taldalia.claims.command;

import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.claims.gui.ClaimPermGui;
import com.taldalia.corelib.api.command.MCCommand;
import com.taldalia.corelib.api.entity.MCPlayer;

public class ClaimPermCommand implements MCCommand {

    public ClaimManager claimManager;

    public ClaimPermCommand(ClaimManager claimManager) {
        this.claimManager = claimManager;
    }

    @Override
    public void execute(MCPlayer player, String[] args) {
        Claim claim = claimManager.getClaimAt(player.getLocation());
        if (claim == null) {
            player.sendMessage("§cYou are not standing in a claim.");
            return;
        }

        // Admins pass even when they don't own the claim; the GUI receives the claim, the manager
        // and the player.
        if (!claim.getOwnerUuid().equals(player.getUniqueId()) && !player.hasPermission("claims.admin")) {
            player.sendMessage("§cYou do not own this claim.");
            return;
        }

        new ClaimPermGui(claim, claimManager, player).open();
    }
}
