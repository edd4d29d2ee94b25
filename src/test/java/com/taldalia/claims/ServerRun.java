package com.taldalia.claims;

import net.minecraft.server.MinecraftServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

final class ServerRun {

    private ServerRun() {}

    // Starts the server stand-in on the data folder (a restart when called again), types the lines, returns what it printed
    static String run(Path data, String... lines) throws Exception {
        // Sends config and saved claims to the test's temp folder.
        System.setProperty("corelib.data", data.toString());
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush with UTF-8 keeps every printed line, § included, in the buffer.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            MinecraftServer.start();
            for (String line : lines) {
                MinecraftServer.handle(line);
            }
        } finally {
            // Restoring in finally keeps later output on the console even when start or a line
            // throws.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    // The allowed / cancelled answers of the event lines, in order
    static List<String> outcomes(String printed) {
        return printed.lines().filter(l -> l.equals("allowed") || l.equals("cancelled")).collect(Collectors.toList());
    }
}
