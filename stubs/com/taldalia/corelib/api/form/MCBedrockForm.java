// Stand-in for corelib's Bedrock (Geyser) custom form: text inputs and a submit handler.
package com.taldalia.corelib.api.form;

import com.taldalia.corelib.api.entity.MCPlayer;

import java.util.function.BiConsumer;

public interface MCBedrockForm {
    MCBedrockForm title(String title);
    MCBedrockForm content(String content);
    MCBedrockForm addInput(String label, String placeholder);
    MCBedrockForm onSubmit(BiConsumer<MCPlayer, String[]> handler);

    // The player sent the form back with one value per input
    void submit(MCPlayer player, String[] results);
}
