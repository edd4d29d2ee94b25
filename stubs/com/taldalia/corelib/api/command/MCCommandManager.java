// Stand-in for corelib's command registry.
package com.taldalia.corelib.api.command;

import java.util.HashMap;
import java.util.Map;

public class MCCommandManager {
    private final Map<String, MCCommand> commands = new HashMap<>();

    public void register(String name, MCCommand command) {
        commands.put(name, command);
    }

    public MCCommand get(String name) {
        return commands.get(name);
    }
}
