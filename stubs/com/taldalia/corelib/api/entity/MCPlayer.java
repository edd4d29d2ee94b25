// Stand-in for corelib's player: what it is sent prints as "[Name] text"; the server sets
// its permissions and reads the GUI or Bedrock form it has open.
package com.taldalia.corelib.api.entity;

import com.taldalia.corelib.api.form.MCBedrockForm;
import com.taldalia.corelib.api.gui.MCGui;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MCPlayer extends MCEntity {
    private final UUID uniqueId;
    private final String name;
    private final boolean bedrock;
    public final Set<String> permissions = new HashSet<>();
    public MCGui openGui;
    public MCBedrockForm openForm;

    public MCPlayer(UUID uniqueId, String name, boolean bedrock, MCLocation location) {
        super("minecraft:player", location);
        this.uniqueId = uniqueId;
        this.name = name;
        this.bedrock = bedrock;
    }

    public UUID getUniqueId() { return uniqueId; }
    public String getName() { return name; }
    public boolean hasPermission(String node) { return permissions.contains(node); }
    public boolean isBedrockPlayer() { return bedrock; }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void openBedrockForm(MCBedrockForm form) {
        openForm = form;
        sendMessage("form " + form);
    }
}
