/*
 * Lists the players whose permissions can be overridden on a claim, as clickable heads that open a
 * per-player permission menu, plus a back button to the global menu. Names come first from stored
 * overrides and then from online players, and the claim owner is left out.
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerListGui {
    private final Claim claim;
    private final ClaimManager claimManager;
    private final MCPlayer player;
    private final MCGui gui;

    public PlayerListGui(Claim claim, ClaimManager claimManager, MCPlayer player) {
        this.claim = claim;
        this.claimManager = claimManager;
        this.player = player;
        this.gui = MCApi.createGui("Select Player", 54);
        buildGui();
    }

    public void open() {
        gui.open(player);
    }

    private void buildGui() {
        // Insertion order sets slot order. An online player who already has an override keeps that
        // earlier position but gets the current name, because putting an existing key does not
        // move it in a LinkedHashMap.
        Map<UUID, String> players = new LinkedHashMap<>();
        
        // Add existing overrides first (cached names)
        claim.getPermissions().getPlayerOverrides().forEach((uuid, perms) -> {
            players.put(uuid, perms.playerName != null ? perms.playerName : "Unknown");
        });

        // Add online players (updating/adding names)
        for (MCPlayer p : MCApi.getOnlinePlayers()) {
            players.put(p.getUniqueId(), p.getName());
        }

        // Remove owner
        players.remove(claim.getOwnerUuid());

        int slot = 0;
        for (Map.Entry<UUID, String> entry : players.entrySet()) {
            // Only slots 0 to 44, the top five rows of 54, hold heads, so players beyond the 45th
            // are not shown.
            if (slot >= 45) break;
            
            MCItemStack head = MCApi.createPlayerHeadItem(entry.getKey(), entry.getValue(), "§e" + entry.getValue());
            gui.setSlot(slot, head, p -> {
                new PlayerPermGui(claim, claimManager, player, entry.getKey(), entry.getValue()).open();
            });
            slot++;
        }

        MCItemStack backBtn = MCApi.createItem(MCMaterial.ARROW, "§cBack", Arrays.asList("§7Return to Global Perms"));
        // Slot 49 is the middle of the bottom row, below the head area.
        gui.setSlot(49, backBtn, p -> {
            new ClaimPermGui(claim, claimManager, player).open();
        });
    }
}
