/*
 * Checks the claim protections by firing game events through scripted lines and comparing, in
 * order, the allowed/cancelled answer each event line prints, collected by outcomes. Most tests
 * start from BASE, where Steve owns Base and Mod holds claims.admin. The explosion and bed tests
 * instead edit the properties file between runs on the same folder, so each restart reads the new
 * values.
 */
package com.taldalia.claims;

import static com.taldalia.claims.ServerRun.outcomes;
import static com.taldalia.claims.ServerRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProtectionsTest {

    @TempDir
    Path data;

    // Steve owns Base (0 60 0 to 10 70 10); Alex and Bob are strangers, Mod is an admin
    private static final String[] BASE = {"join Steve", "join Alex", "join Bob", "join Mod", "perm Mod claims.admin",
            "Steve /claim 0 60 0 10 70 10 Base"};

    /**
     * Prepends BASE so every scenario starts with the same players and claim, and returns the
     * whole printed output.
     */
    private String inBase(String... lines) throws Exception {
        String[] all = new String[BASE.length + lines.length];
        System.arraycopy(BASE, 0, all, 0, BASE.length);
        System.arraycopy(lines, 0, all, BASE.length, lines.length);
        return run(data, all);
    }

    @Test
    void buildingInAClaimFollowsOwnerAdminGlobalAndOverride() throws Exception {
        // Outcomes in order: Alex's three tries are cancelled; owner, admin and the spot outside
        // the claim are allowed. Alex's override then lets him build while Bob is cancelled until
        // global build is on. Clicking Bob's build toggle twice leaves it at No, which beats the
        // global Yes.
        String out = inBase("break Alex 5 65 5", "place Alex 5 65 5", "interact Alex 5 65 5",
                "break Steve 5 65 5", "place Mod 5 65 5", "break Alex 20 65 20",
                // Steve gives Alex an override that allows build, then turns global build on: Bob may build too
                "Steve /claimperm", "click Steve 22", "click Steve 0", "click Steve 15",
                "place Alex 5 65 5", "place Bob 5 65 5",
                "Steve /claimperm", "click Steve 15", "place Bob 5 65 5",
                // Bob's override denies build, and wins over the global yes
                "click Steve 22", "click Steve 1", "click Steve 15", "click Steve 15", "place Bob 5 65 5");
        // The denial message prints before the "cancelled" answer of the same event.
        assertTrue(out.contains("[Alex] §cYou cannot build in Base!\ncancelled\n[Alex] §cYou cannot build in Base!"));
        assertTrue(out.contains("[Alex] §cYou cannot interact in Base!"));
        assertEquals(List.of("cancelled", "cancelled", "cancelled", "allowed", "allowed", "allowed",
                "allowed", "cancelled", "allowed", "cancelled"), outcomes(out));
    }

    @Test
    void entitiesInAClaimFollowTheBuildRule() throws Exception {
        // Outcomes: Alex's attack and touch inside Base are cancelled; the owner, the admin and an
        // attack outside the claim are allowed.
        String out = inBase("attack Alex minecraft:cow 5 65 5", "touch Alex minecraft:villager 5 65 5",
                "attack Steve minecraft:cow 5 65 5", "touch Mod minecraft:villager 5 65 5", "attack Alex minecraft:cow 20 65 20");
        assertTrue(out.contains("[Alex] §cYou cannot harm entities in Base!"));
        assertTrue(out.contains("[Alex] §cYou cannot interact with entities in Base!"));
        assertEquals(List.of("cancelled", "cancelled", "allowed", "allowed", "allowed"), outcomes(out));
    }

    @Test
    void enteringAClaimNeedsEntry() throws Exception {
        // everyone joins at 0 64 0, inside Base: Alex and Bob step out first
        String out = inBase("tp Alex world 20 65 20", "tp Bob world 20 65 20",
                "tp Alex world 5 65 5", "tp Steve world 5 65 5", "tp Mod world 5 65 5",
                "Steve /claimperm", "click Steve 22", "click Steve 0", "click Steve 11", "tp Alex world 5 65 5",
                "Steve /claimperm", "click Steve 11", "tp Bob world 5 65 5", "tp Alex world_nether 5 65 5",
                // global entry off again while Bob stands inside: he may walk out, but not back in
                "click Steve 11", "tp Bob world 9 65 9", "tp Bob world 20 65 20", "tp Bob world 9 65 9");
        assertTrue(out.contains("[Alex] §cYou are not allowed to enter Base."));
        assertTrue(out.contains("[Bob] §cYou are not allowed to enter Base."));
        // Outcomes: both step out; Alex entering is cancelled; owner and admin enter. After the
        // override gives Alex entry he gets in, and once global entry is on Bob gets in. A claim
        // in another world does not apply. After entry is turned off, Bob may move inside and walk
        // out, but re-entering is cancelled.
        assertEquals(List.of("allowed", "allowed", "cancelled", "allowed", "allowed", "allowed", "allowed", "allowed",
                "allowed", "allowed", "cancelled"), outcomes(out));
    }

    @Test
    void explosionsNeverBreakClaimedBlocks() throws Exception {
        String out = inBase("explode minecraft:creeper world 10 70 10", "explode minecraft:creeper world 30 70 30");
        // Near Base's corner the same creeper destroys 19 blocks instead of 27, so the explosion
        // stays allowed but claimed blocks are dropped from its list.
        assertTrue(out.contains("allowed\n19 blocks destroyed\nallowed\n27 blocks destroyed\n"), out);
    }

    @Test
    void explosionFilterBySourceFollowsConfig() throws Exception {
        // A "block" source has no entity, so it stands for a bed or respawn anchor explosion.
        String[] sources = {"explode minecraft:tnt world 30 70 30", "explode minecraft:tnt_minecart world 30 70 30",
                "explode minecraft:end_crystal world 30 70 30", "explode minecraft:creeper world 30 70 30",
                "explode block world 30 70 30"};
        // Fresh folder defaults: TNT, minecarts and end crystals are off, creepers are on, and
        // beds are off.
        assertEquals(List.of("cancelled", "cancelled", "cancelled", "allowed", "cancelled"), outcomes(run(data, sources)));

        Path config = data.resolve("config/claimsmod.properties");
        // Every false becomes true and creepers becomes false, so each answer flips.
        Files.writeString(config, Files.readString(config).replace("false", "true").replace("creepers=true", "creepers=false"));
        assertEquals(List.of("allowed", "allowed", "allowed", "cancelled", "allowed"), outcomes(run(data, sources)));

        // a block's explosion needs both beds and respawn anchors allowed
        String allOn = Files.readString(config);
        // Turning off either beds or anchors alone still cancels a block explosion.
        Files.writeString(config, allOn.replace("allow-beds=true", "allow-beds=false"));
        assertEquals(List.of("cancelled"), outcomes(run(data, "explode block world 30 70 30")));
        Files.writeString(config, allOn.replace("anchors=true", "anchors=false"));
        assertEquals(List.of("cancelled"), outcomes(run(data, "explode block world 30 70 30")));
    }

    @Test
    void bedsAndAnchorsOnlyWhereTheyDoNotExplode() throws Exception {
        // The two tp lines also print an answer, making nine. Beds are refused in the nether and
        // the end, and anchors outside the nether. Other blocks, a bed in the overworld and an
        // anchor in the nether are allowed.
        String[] uses = {"join Alex", "use Alex RED_BED 1 1 1", "use Alex RESPAWN_ANCHOR 1 1 1", "use Alex BEDROCK 1 1 1",
                "tp Alex world_nether 0 64 0", "use Alex RED_BED 1 1 1", "use Alex RESPAWN_ANCHOR 1 1 1",
                "tp Alex world_the_end 0 64 0", "use Alex RED_BED 1 1 1", "use Alex STONE 1 1 1"};
        String out = run(data, uses);
        assertTrue(out.contains("[Alex] §cBed explosions are disabled!"));
        assertTrue(out.contains("[Alex] §cRespawn anchor explosions are disabled!"));
        assertEquals(List.of("allowed", "cancelled", "allowed", "allowed", "cancelled", "allowed",
                "allowed", "cancelled", "allowed"), outcomes(out));

        Path config = data.resolve("config/claimsmod.properties");
        // With beds and anchors allowed, every use passes in every world.
        Files.writeString(config, Files.readString(config).replace("beds=false", "beds=true").replace("anchors=false", "anchors=true"));
        assertEquals(List.of("allowed", "allowed", "allowed", "allowed", "allowed", "allowed",
                "allowed", "allowed", "allowed"), outcomes(run(data, uses)));
    }
}
