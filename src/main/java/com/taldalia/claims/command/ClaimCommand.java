/*
 * Handles /claim. With no arguments, Bedrock players get a form with six coordinate fields and a
 * name field, while others get the usage text. With six or more arguments, the coordinates and
 * optional name come from the command line. Both paths parse the numbers, take the world from the
 * player's current location and pass everything to ClaimManager.createClaim, which decides whether
 * the claim is made.
 */
package com.taldalia.claims.command;

import com.taldalia.claims.claim.ClaimManager;
import com.taldalia.corelib.api.command.MCCommand;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.form.MCBedrockForm;
import com.taldalia.corelib.impl.MCBedrockFormImpl;

import java.util.Arrays;

public class ClaimCommand implements MCCommand {

    public ClaimManager claimManager;

    public ClaimCommand(ClaimManager claimManager) {
        this.claimManager = claimManager;
    }

    @Override
    public void execute(MCPlayer player, String[] args) {
        if (args.length == 0) {
            if (player.isBedrockPlayer()) {
                MCBedrockForm form = new MCBedrockFormImpl()
                        .title("Create Claim")
                        .content("Enter the coordinates for your new claim.")
                        .addInput("X1", "e.g. 100")
                        .addInput("Y1", "e.g. 64")
                        .addInput("Z1", "e.g. 100")
                        .addInput("X2", "e.g. 150")
                        .addInput("Y2", "e.g. 100")
                        .addInput("Z2", "e.g. 150")
                        .addInput("Claim Name", "e.g. MyBase")
                        .onSubmit((p, results) -> {
                            // The results follow the order the inputs were added: indices 0 to 5
                            // are X1, Y1, Z1, X2, Y2, Z2 and index 6 is the name; p is the
                            // submitting player.
                            try {
                                int x1 = Integer.parseInt(results[0]);
                                int y1 = Integer.parseInt(results[1]);
                                int z1 = Integer.parseInt(results[2]);
                                int x2 = Integer.parseInt(results[3]);
                                int y2 = Integer.parseInt(results[4]);
                                int z2 = Integer.parseInt(results[5]);
                                // A blank name field becomes "Unnamed".
                                String name = results[6].isEmpty() ? "Unnamed" : results[6];
                                claimManager.createClaim(p, p.getLocation().getWorldName(), x1, y1, z1, x2, y2, z2, name);
                            } catch (NumberFormatException e) {
                                p.sendMessage("§cInvalid coordinates entered.");
                            }
                        });
                player.openBedrockForm(form);
            } else {
                player.sendMessage("§cUsage: /claim <x1> <y1> <z1> <x2> <y2> <z2> [name]");
            }
            return;
        }

        // One to five arguments fall through to the usage message below.
        if (args.length >= 6) {
            try {
                // Integer.parseInt accepts only whole numbers, so input like 1.5 or ~ lands in the
                // catch and no claim is attempted.
                int x1 = Integer.parseInt(args[0]);
                int y1 = Integer.parseInt(args[1]);
                int z1 = Integer.parseInt(args[2]);
                int x2 = Integer.parseInt(args[3]);
                int y2 = Integer.parseInt(args[4]);
                int z2 = Integer.parseInt(args[5]);
                
                String name = "Unnamed";
                // Everything after the sixth argument is joined with single spaces, so "/claim 0
                // 64 0 10 80 10 My Base" names the claim "My Base".
                if (args.length >= 7) {
                    name = String.join(" ", Arrays.copyOfRange(args, 6, args.length));
                }
                
                claimManager.createClaim(player, player.getLocation().getWorldName(), x1, y1, z1, x2, y2, z2, name);
            } catch (NumberFormatException e) {
                 player.sendMessage("§cInvalid coordinates provided.");
            }
        } else {
            player.sendMessage("§cUsage: /claim <x1> <y1> <z1> <x2> <y2> <z2> [name]");
        }
    }
}
