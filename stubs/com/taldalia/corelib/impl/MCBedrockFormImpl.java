// Stand-in for corelib's Bedrock form implementation; it prints as its title, content and input labels.
package com.taldalia.corelib.impl;

import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.form.MCBedrockForm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class MCBedrockFormImpl implements MCBedrockForm {
    private String title = "";
    private String content = "";
    private final List<String> labels = new ArrayList<>();
    private BiConsumer<MCPlayer, String[]> handler;

    @Override
    public MCBedrockForm title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public MCBedrockForm content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public MCBedrockForm addInput(String label, String placeholder) {
        labels.add(label);
        return this;
    }

    @Override
    public MCBedrockForm onSubmit(BiConsumer<MCPlayer, String[]> handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public void submit(MCPlayer player, String[] results) {
        if (handler != null) {
            handler.accept(player, results);
        }
    }

    @Override
    public String toString() {
        return title + ": " + content + " " + labels;
    }
}
