/*
 * Shows a 27-slot menu for one claim's global permissions. Two panes toggle entry and build for
 * everyone, and a head opens the per-player override list. Each toggle flips the flag on the
 * claim, saves through the claim manager, rebuilds every slot from the new state and pushes the
 * slots to the clicking player, so the pane colour and label follow the stored value.
 */
package com.taldalia.claims.gui;

import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.gui.MCGui;
import com.taldalia.corelib.api.item.MCItemStack;

import java.util.Arrays;

public class ClaimPermGui {
    private final Claim claim;
    private final ClaimManager claimManager;
    private final MCGui gui;
    private final MCPlayer player;

    public ClaimPermGui(Claim claim, ClaimManager claimManager, MCPlayer player) {
        this.claim = claim;
        this.claimManager = claimManager;
        this.player = player;
        // 27 slots are three rows of nine, so slots 11 and 15 sit in the middle row and 22 is the
        // centre of the bottom row.
        this.gui = MCApi.createGui("Claim Perms: " + claim.getName(), 27);
        buildGui();
    }

    public void open() {
        gui.open(player);
    }

    private void buildGui() {
        boolean entry = claim.getPermissions().isAllowEntry();
        MCItemStack entryItem = MCApi.createItem(
            entry ? MCMaterial.GREEN_STAINED_GLASS_PANE : MCMaterial.RED_STAINED_GLASS_PANE,
            "Global Entry: " + (entry ? "§aYes" : "§cNo"),
            Arrays.asList("§7Click to toggle")
        );
        gui.setSlot(11, entryItem, p -> {
            claim.getPermissions().setAllowEntry(!claim.getPermissions().isAllowEntry());
            claimManager.save();
            // The rebuild must come before syncSlots: it replaces this slot's item, and the sync
            // then sends the new colour to the viewer.
            buildGui();
            gui.syncSlots(p);
        });

        boolean build = claim.getPermissions().isAllowBuild();
        MCItemStack buildItem = MCApi.createItem(
            build ? MCMaterial.GREEN_STAINED_GLASS_PANE : MCMaterial.RED_STAINED_GLASS_PANE,
            "Global Build: " + (build ? "§aYes" : "§cNo"),
            Arrays.asList("§7Click to toggle")
        );
        gui.setSlot(15, buildItem, p -> {
            claim.getPermissions().setAllowBuild(!claim.getPermissions().isAllowBuild());
            claimManager.save();
            buildGui();
            gui.syncSlots(p);
        });

        MCItemStack managePlayers = MCApi.createItem(MCMaterial.PLAYER_HEAD, "§eManage Player Overrides", 
            Arrays.asList("§7Click to manage specific players"));
        gui.setSlot(22, managePlayers, p -> {
            new PlayerListGui(claim, claimManager, player).open();
        });

        MCItemStack frame = MCApi.createItem(MCMaterial.GRAY_STAINED_GLASS_PANE, " ");
        // Every slot not used above gets a blank pane with no handler; these exclusions must match
        // the three button slots, or a button is overwritten.
        for (int i = 0; i < gui.getSize(); i++) {
            if (i != 11 && i != 15 && i != 22) {
                gui.setSlot(i, frame, null);
            }
        }
    }
}
