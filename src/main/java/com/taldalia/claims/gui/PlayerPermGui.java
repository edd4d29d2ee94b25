/*
 * Edits one player's override on a claim. Two panes toggle that player's entry and build flags,
 * and an arrow returns to the player list. The override object is fetched once per build and
 * captured by the click handlers, which flip its fields in place, save through the claim manager,
 * rebuild the slots and sync them to the viewer.
 */
package com.taldalia.claims.gui;

import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.claims.claim.ClaimPermissions;
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.gui.MCGui;
import com.taldalia.corelib.api.item.MCItemStack;

import java.util.Arrays;
import java.util.UUID;

public class PlayerPermGui {
    private final Claim claim;
    private final ClaimManager claimManager;
    private final MCPlayer player;
    private final UUID targetUuid;
    private final String targetName;
    private final MCGui gui;

    public PlayerPermGui(Claim claim, ClaimManager claimManager, MCPlayer player, UUID targetUuid, String targetName) {
        this.claim = claim;
        this.claimManager = claimManager;
        this.player = player;
        this.targetUuid = targetUuid;
        this.targetName = targetName;
        this.gui = MCApi.createGui("Perms: " + targetName, 27);
        buildGui();
    }

    public void open() {
        gui.open(player);
    }

    private void buildGui() {
        ClaimPermissions.PlayerPerms perms = claim.getPermissions().getPlayerPerms(targetUuid);
        // Storing the name here lets the player list show it for this UUID later, even when the
        // player is offline.
        perms.playerName = targetName;

        MCItemStack entryItem = MCApi.createItem(
            perms.allowEntry ? MCMaterial.GREEN_STAINED_GLASS_PANE : MCMaterial.RED_STAINED_GLASS_PANE,
            "Entry: " + (perms.allowEntry ? "§aYes" : "§cNo"),
            Arrays.asList("§7Click to toggle entry for " + targetName)
        );
        gui.setSlot(11, entryItem, p -> {
            // The handler flips the perms object captured at build time; the rebuild then calls
            // getPlayerPerms again for the next click's handlers.
            perms.allowEntry = !perms.allowEntry;
            claimManager.save();
            buildGui();
            gui.syncSlots(p);
        });

        MCItemStack buildItem = MCApi.createItem(
            perms.allowBuild ? MCMaterial.GREEN_STAINED_GLASS_PANE : MCMaterial.RED_STAINED_GLASS_PANE,
            "Build: " + (perms.allowBuild ? "§aYes" : "§cNo"),
            Arrays.asList("§7Click to toggle build for " + targetName)
        );
        gui.setSlot(15, buildItem, p -> {
            perms.allowBuild = !perms.allowBuild;
            claimManager.save();
            buildGui();
            gui.syncSlots(p);
        });

        MCItemStack backBtn = MCApi.createItem(MCMaterial.ARROW, "§cBack", Arrays.asList("§7Return to Player List"));
        gui.setSlot(22, backBtn, p -> {
            new PlayerListGui(claim, claimManager, player).open();
        });

        MCItemStack frame = MCApi.createItem(MCMaterial.GRAY_STAINED_GLASS_PANE, " ");
        // As in the global menu, every slot except 11, 15 and 22 becomes an inert frame pane.
        for (int i = 0; i < gui.getSize(); i++) {
            if (i != 11 && i != 15 && i != 22) {
                gui.setSlot(i, frame, null);
            }
        }
    }
}
