// Stand-in for corelib's chest GUI: slots holding an item and a click handler. Opening or
// syncing prints its title and each slot that can be clicked.
package com.taldalia.corelib.api.gui;

import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.item.MCItemStack;

import java.util.function.Consumer;

public class MCGui {
    private final String title;
    private final MCItemStack[] items;
    private final Consumer<MCPlayer>[] handlers;

    @SuppressWarnings("unchecked")
    public MCGui(String title, int size) {
        this.title = title;
        this.items = new MCItemStack[size];
        this.handlers = new Consumer[size];
    }

    public int getSize() { return items.length; }

    public void setSlot(int slot, MCItemStack item, Consumer<MCPlayer> onClick) {
        items[slot] = item;
        handlers[slot] = onClick;
    }

    public void open(MCPlayer player) {
        player.openGui = this;
        syncSlots(player);
    }

    public void syncSlots(MCPlayer player) {
        player.sendMessage("gui " + title);
        for (int i = 0; i < items.length; i++) {
            if (handlers[i] != null) {
                player.sendMessage("  " + i + ": " + items[i]);
            }
        }
    }

    public void click(MCPlayer player, int slot) {
        if (handlers[slot] != null) {
            handlers[slot].accept(player);
        }
    }
}
