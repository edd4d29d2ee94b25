// Stand-in for corelib's event bus: listeners by kind; the server fires the game's events through it.
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.event.MCEvent.BlockEvent;
import com.taldalia.corelib.api.event.MCEvent.BlockInteractEvent;
import com.taldalia.corelib.api.event.MCEvent.DetonateEvent;
import com.taldalia.corelib.api.event.MCEvent.EntityEvent;
import com.taldalia.corelib.api.event.MCEvent.ExplosionEvent;
import com.taldalia.corelib.api.event.MCEvent.MoveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class MCEventManager {
    private final Map<String, List<Consumer<MCEvent>>> listeners = new HashMap<>();

    public void registerBlockBreakEvent(Consumer<BlockEvent> listener) { add("break", listener); }
    public void registerBlockPlaceEvent(Consumer<BlockEvent> listener) { add("place", listener); }
    public void registerPlayerInteractEvent(Consumer<BlockEvent> listener) { add("interact", listener); }
    public void registerBlockInteractEvent(Consumer<BlockInteractEvent> listener) { add("use", listener); }
    public void registerEntityDamageByEntityEvent(Consumer<EntityEvent> listener) { add("attack", listener); }
    public void registerEntityInteractEvent(Consumer<EntityEvent> listener) { add("touch", listener); }
    public void registerExplosionEvent(Consumer<ExplosionEvent> listener) { add("explode", listener); }
    public void registerExplosionDetonateEvent(Consumer<DetonateEvent> listener) { add("detonate", listener); }
    public void registerPlayerMoveEvent(Consumer<MoveEvent> listener) { add("move", listener); }

    @SuppressWarnings("unchecked")
    private void add(String kind, Consumer<? extends MCEvent> listener) {
        listeners.computeIfAbsent(kind, k -> new ArrayList<>()).add((Consumer<MCEvent>) listener);
    }

    // Hands the event to each listener of its kind; true when none cancelled it
    public boolean fire(String kind, MCEvent event) {
        for (Consumer<MCEvent> listener : listeners.getOrDefault(kind, List.of())) {
            listener.accept(event);
        }
        return !event.isCancelled();
    }
}
