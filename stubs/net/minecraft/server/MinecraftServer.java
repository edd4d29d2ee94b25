// Stand-in for the Minecraft server with the Fabric loader: it starts the mod from fabric.mod.json as
// the loader does, then takes typed lines for what players and the game do (see README). No world,
// blocks or ticks: only what the mod's commands, GUIs, forms and listeners need.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldalia.corelib.api.MCApi;
import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.command.MCCommand;
import com.taldalia.corelib.api.entity.MCEntity;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.event.MCEvent;
import com.taldalia.corelib.api.location.MCLocation;

import net.fabricmc.api.ModInitializer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MinecraftServer {

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            handle(line);
        }
    }

    // Creates each "main" entrypoint of fabric.mod.json and calls onInitialize()
    public static void start() throws Exception {
        MCApi.reset();
        try (Reader in = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                Object mainClass = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                ((ModInitializer) mainClass).onInitialize();
            }
        }
    }

    public static void handle(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> {
                    UUID offlineUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes(StandardCharsets.UTF_8));
                    boolean bedrock = w.length > 2 && w[2].equals("bedrock");
                    // Every joining player starts at 0, 64, 0 in the world named "world", while a
                    // real server places a player at the world spawn or at their saved position.
                    MCApi.getOnlinePlayers().add(new MCPlayer(offlineUuid, w[1], bedrock, new MCLocation("world", 0, 64, 0)));
                    System.out.println(w[1] + " joined");
                }
                case "perm" -> player(w[1]).permissions.add(w[2]);
                case "tp" -> {
                    MCPlayer player = player(w[1]);
                    MCLocation to = location(w[2], w, 3);
                    if (fire("move", new MCEvent.MoveEvent(player, to))) {
                        player.setLocation(to);
                    }
                }
                case "click" -> {
                    MCPlayer player = player(w[1]);
                    player.openGui.click(player, Integer.parseInt(w[2]));
                }
                case "form" -> {
                    MCPlayer player = player(w[1]);
                    player.openForm.submit(player, line.trim().split("\\s+", 3)[2].split("\\|", -1));
                }
                case "break", "place", "interact" -> {
                    MCPlayer player = player(w[1]);
                    fire(w[0], new MCEvent.BlockEvent(player, location(world(player), w, 2)));
                }
                case "use" -> {
                    MCPlayer player = player(w[1]);
                    fire("use", new MCEvent.BlockInteractEvent(player, MCMaterial.valueOf(w[2]), location(world(player), w, 3)));
                }
                case "attack", "touch" -> {
                    MCPlayer player = player(w[1]);
                    fire(w[0], new MCEvent.EntityEvent(new MCEntity(w[2], location(world(player), w, 3)), player));
                }
                case "explode" -> explode(w);
                default -> command(player(w[0]), w);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
    }

    // The explosion event, then, unless cancelled, the detonation over the 3x3x3 blocks around the point
    private static void explode(String[] w) {
        MCLocation at = location(w[2], w, 3);
        MCEntity source = w[1].equals("block") ? null : new MCEntity(w[1], at);
        if (fire("explode", new MCEvent.ExplosionEvent(source))) {
            List<MCLocation> blocks = new ArrayList<>();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        blocks.add(new MCLocation(at.getWorldName(), Math.floor(at.getX()) + dx, Math.floor(at.getY()) + dy, Math.floor(at.getZ()) + dz));
                    }
                }
            }
            MCApi.getEventManager().fire("detonate", new MCEvent.DetonateEvent(blocks));
            System.out.println(blocks.size() + " blocks destroyed");
        }
    }

    private static void command(MCPlayer player, String[] w) {
        MCCommand command = w.length > 1 && w[1].startsWith("/") ? MCApi.getCommandManager().get(w[1].substring(1)) : null;
        if (command == null) {
            System.out.println("Unknown command: " + String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
            return;
        }
        command.execute(player, Arrays.copyOfRange(w, 2, w.length));
    }

    private static boolean fire(String kind, MCEvent event) {
        boolean allowed = MCApi.getEventManager().fire(kind, event);
        System.out.println(allowed ? "allowed" : "cancelled");
        return allowed;
    }

    private static MCPlayer player(String name) {
        return MCApi.getOnlinePlayers().stream().filter(p -> p.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player named " + name));
    }

    private static String world(MCPlayer player) {
        return player.getLocation().getWorldName();
    }

    private static MCLocation location(String world, String[] w, int i) {
        return new MCLocation(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }
}
