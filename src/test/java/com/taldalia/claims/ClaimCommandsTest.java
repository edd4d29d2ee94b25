/*
 * Drives the claims mod end to end through ServerRun.run, which starts the server on the test's
 * data folder, feeds it scripted lines (joins, commands, GUI clicks, form submissions, permission
 * grants) and returns everything printed. Assertions check the chat text and the claim state read
 * back through the static ClaimsMod.getClaimManager(), which reflects the latest start. Calling
 * run again on the same folder is a restart, so the config and claims saved by one run are read by
 * the next.
 */
package com.taldalia.claims;

import static com.taldalia.claims.ServerRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldalia.claims.claim.Claim;
import com.taldalia.claims.claim.ClaimManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClaimCommandsTest {

    /**
     * JUnit gives each test a fresh folder, so config edits and saved claims never carry from one
     * test into another.
     */
    @TempDir
    Path data;

    @Test
    void firstStartWritesConfigDefaultsAndNextStartReadsEditedValue() throws Exception {
        // A run with no lines only starts the server, which is enough for the properties file to
        // appear holding every default listed below.
        run(data);
        Path config = data.resolve("config/claimsmod.properties");
        String written = Files.readString(config);
        for (String key : new String[] {"claim-limit=2", "allow-tnt-blocks=false", "allow-tnt-minecarts=false",
                "allow-end-crystals=false", "allow-creepers=true", "allow-beds=false", "allow-respawn-anchors=false"}) {
            assertTrue(written.contains(key), key);
        }

        // The limit is lowered before the second start. Claims A (0 to 10) and B (20 to 30) do not
        // overlap, so the limit of 1 is the only reason B is refused.
        Files.writeString(config, written.replace("claim-limit=2", "claim-limit=1"));
        String out = run(data, "join Steve", "Steve /claim 0 60 0 10 70 10 A", "Steve /claim 20 60 20 30 70 30 B");
        assertTrue(out.contains("You have reached your claim limit of 1."));
        assertEquals(1, ClaimsMod.getClaimManager().getAllClaims().size());
    }

    @Test
    void claimIsMadeFromEitherCornerAndHoldsWholeBlocks() throws Exception {
        // The first claim gives its corners in reverse order and still succeeds. The second starts
        // at x 11, right beside the first, and has no name, so it is called Unnamed.
        String out = run(data, "join Steve", "Steve /claim 10 70 10 0 60 0 My Base", "Steve /claim 11 60 0 20 70 10");
        assertTrue(out.contains("Claim 'My Base' created successfully!"));
        assertTrue(out.contains("Claim 'Unnamed' created successfully!"));
        ClaimManager claims = ClaimsMod.getClaimManager();
        // Point 10.7, 70.9 lies in block 10/70, the far corner block, so a claim covers its max
        // corner as a whole block up to just below 11 and 71.
        assertEquals("My Base", claims.getClaimAt("world", 10.7, 70.9, 0).getName());
        // x 11 belongs to the neighbouring claim, so the two claims share no block.
        assertEquals("Unnamed", claims.getClaimAt("world", 11, 65, 5).getName());
        // -0.5 falls in block -1 and y 71 is one past the top block 70; the last line shows that
        // matching coordinates in another world find nothing.
        assertNull(claims.getClaimAt("world", -0.5, 65, 5));
        assertNull(claims.getClaimAt("world", 5, 71, 5));
        assertNull(claims.getClaimAt("world_nether", 5, 65, 5));
    }

    @Test
    void claimRefusesBadInputAndOverlap() throws Exception {
        // Three numbers give the usage text, and a non-numeric x gives the coordinates error.
        // Alex's claim shares only the single corner block 10 70 10 with Steve's, and that is
        // enough to count as an overlap.
        String out = run(data, "join Steve", "join Alex",
                "Steve /claim 0 60 0", "Steve /claim 0 60 0 x 70 10",
                "Steve /claim 0 60 0 10 70 10 A", "Alex /claim 10 70 10 20 80 20 Corner");
        assertTrue(out.contains("[Steve] §cUsage: /claim <x1> <y1> <z1> <x2> <y2> <z2> [name]"));
        assertTrue(out.contains("[Steve] §cInvalid coordinates provided."));
        assertTrue(out.contains("[Alex] §cThis claim overlaps with another claim!"));
        assertEquals(1, ClaimsMod.getClaimManager().getAllClaims().size());
    }

    @Test
    void bedrockPlayerClaimsThroughTheForm() throws Exception {
        // Java player Steve gets usage text for a bare /claim, while Bedrock player Alex is shown
        // a form instead. Alex's first submission has "a" as X2 and is refused. The second leaves
        // the name field empty and gets Unnamed.
        String out = run(data, "join Steve", "join Alex bedrock", "Steve /claim",
                "Alex /claim", "form Alex 0|60|0|a|70|10|", "form Alex 0|60|0|10|70|10|");
        assertTrue(out.contains("[Steve] §cUsage: /claim"));
        assertTrue(out.contains("[Alex] form Create Claim: Enter the coordinates for your new claim. [X1, Y1, Z1, X2, Y2, Z2, Claim Name]"));
        assertTrue(out.contains("[Alex] §cInvalid coordinates entered."));
        assertTrue(out.contains("[Alex] §aClaim 'Unnamed' created successfully!"));
        assertEquals("Alex", ClaimsMod.getClaimManager().getClaimAt("world", 5, 65, 5).getOwnerName());
    }

    @Test
    void claimListAndClaimInfo() throws Exception {
        // Steve joins at 0 64 0, so once Base exists he stands in it and /claiminfo finds it.
        String out = run(data, "join Steve", "Steve /claimlist", "Steve /claiminfo",
                "Steve /claim 0 60 0 10 70 11 Base", "Steve /claimlist", "Steve /claiminfo");
        assertTrue(out.contains("[Steve] §cYou do not own any claims."));
        assertTrue(out.contains("[Steve] §cYou are not standing in a claim."));
        // Bounds z 0 to 11 still print a centre z of 5, so the centre shown is a whole number.
        assertTrue(out.contains("[Steve] §eBase §7@ (5, 65, 5) in world"));
        // A new claim starts with both global permissions off.
        assertTrue(out.contains("[Steve] §6--- Claim Info: Base ---\n[Steve] §eOwner: §fSteve\n"
                + "[Steve] §eBounds: §f(0, 60, 0) to (10, 70, 11)\n[Steve] §eGlobal Perms:\n"
                + "[Steve]   §7Entry: §cNo\n[Steve]   §7Build: §cNo\n"));
    }

    @Test
    void unclaimTakesOwnersAndAdminsOnly() throws Exception {
        // Every player stands at the join point inside the claim, so each /unclaim targets it.
        // Mod's claims.admin grant lets him remove Steve's Base. Steve can then claim the same
        // area again as Home, because Base is gone.
        String out = run(data, "join Steve", "join Alex", "join Mod", "perm Mod claims.admin",
                "Steve /claim 0 60 0 10 70 10 Base", "Alex /unclaim", "Mod /unclaim",
                "Steve /claim 0 60 0 10 70 10 Home", "Steve /unclaim");
        assertTrue(out.contains("[Alex] §cYou do not own this claim."));
        assertTrue(out.contains("[Mod] §aClaim 'Base' removed successfully."));
        assertTrue(out.contains("[Steve] §aClaim 'Home' removed successfully."));
        assertTrue(ClaimsMod.getClaimManager().getAllClaims().isEmpty());
    }

    @Test
    void claimPermGuisToggleAndSave() throws Exception {
        // Slot 11 toggles global entry. Slot 22 opens the player list. Slot 0 there picks Alex.
        // Slot 15 in his override toggles build. The final click, on slot 49, returns to the
        // claim's own GUI, which ends the output.
        String out = run(data, "join Steve", "join Alex", "Steve /claim 0 60 0 10 70 10 Base",
                "Alex /claimperm", "Steve /claimperm", "click Steve 11", "click Steve 22",
                "click Steve 0", "click Steve 15", "click Steve 22", "click Steve 49");
        assertTrue(out.contains("[Alex] §cYou do not own this claim."));
        assertTrue(out.contains("[Steve]   11: GREEN_STAINED_GLASS_PANE \"Global Entry: §aYes\""));
        // Slot 49 follows slot 0 directly, so Alex is the only head offered and the owner is not
        // listed.
        assertTrue(out.contains("[Steve] gui Select Player\n[Steve]   0: PLAYER_HEAD \"§eAlex\" []\n[Steve]   49:"));
        assertTrue(out.contains("[Steve]   15: GREEN_STAINED_GLASS_PANE \"Build: §aYes\""));
        // Global build is still No after Alex's override got build, so a per-player toggle leaves
        // the global setting alone.
        assertTrue(out.endsWith("[Steve] gui Claim Perms: Base\n"
                + "[Steve]   11: GREEN_STAINED_GLASS_PANE \"Global Entry: §aYes\" [§7Click to toggle]\n"
                + "[Steve]   15: RED_STAINED_GLASS_PANE \"Global Build: §cNo\" [§7Click to toggle]\n"
                + "[Steve]   22: PLAYER_HEAD \"§eManage Player Overrides\" [§7Click to manage specific players]\n"));
    }

    @Test
    void claimsAndPermissionsStayAcrossRestart() throws Exception {
        run(data, "join Steve", "join Alex", "Steve /claim 0 60 0 10 70 10 Base", "Steve /claimperm",
                "click Steve 11", "click Steve 22", "click Steve 0", "click Steve 15");

        // Only Steve joins after the restart. Alex's override must therefore come from saved data,
        // not from an online player.
        String out = run(data, "join Steve", "Steve /claimlist");
        assertTrue(out.contains("[Steve] §eBase §7@ (5, 65, 5) in world"));
        Claim claim = ClaimsMod.getClaimManager().getClaimAt("world", 5, 65, 5);
        // The test expects Alex's id to be the name-based UUID of "OfflinePlayer:Alex", the key
        // his override is stored under.
        UUID alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));
        assertTrue(claim.getPermissions().isAllowEntry());
        assertFalse(claim.getPermissions().isAllowBuild());
        assertNotNull(claim.getPermissions().getPlayerOverrides().get(alex));
        assertEquals("Alex", claim.getPermissions().getPlayerOverrides().get(alex).playerName);
        assertTrue(claim.getPermissions().hasBuildPerm(alex));
        // Global entry is Yes, yet Alex's override without entry denies it, so an override wins
        // over the global value rather than adding to it.
        assertFalse(claim.getPermissions().hasEntryPerm(alex));
    }
}
