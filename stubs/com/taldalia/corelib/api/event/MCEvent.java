// Stand-in for corelib's game events: one cancellable base, and the events with what their listeners read.
package com.taldalia.corelib.api.event;

import com.taldalia.corelib.api.MCMaterial;
import com.taldalia.corelib.api.entity.MCEntity;
import com.taldalia.corelib.api.entity.MCPlayer;
import com.taldalia.corelib.api.location.MCLocation;

import java.util.List;

public abstract class MCEvent {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    // A player breaks, places or interacts at a block
    public static class BlockEvent extends MCEvent {
        private final MCPlayer player;
        private final MCLocation blockLocation;

        public BlockEvent(MCPlayer player, MCLocation blockLocation) {
            this.player = player;
            this.blockLocation = blockLocation;
        }

        public MCPlayer getPlayer() { return player; }
        public MCLocation getBlockLocation() { return blockLocation; }
    }

    // A player uses a block of some material
    public static class BlockInteractEvent extends MCEvent {
        private final MCPlayer player;
        private final Block block;

        public BlockInteractEvent(MCPlayer player, MCMaterial type, MCLocation location) {
            this.player = player;
            this.block = new Block(type, location);
        }

        public MCPlayer getPlayer() { return player; }
        public Block getBlock() { return block; }
    }

    public static class Block {
        private final MCMaterial type;
        private final MCLocation location;

        Block(MCMaterial type, MCLocation location) {
            this.type = type;
            this.location = location;
        }

        public MCMaterial getType() { return type; }
        public MCLocation getLocation() { return location; }
    }

    // A player harms (the damager) or touches an entity
    public static class EntityEvent extends MCEvent {
        private final MCEntity entity;
        private final MCPlayer player;

        public EntityEvent(MCEntity entity, MCPlayer player) {
            this.entity = entity;
            this.player = player;
        }

        public MCEntity getEntity() { return entity; }
        public MCPlayer getPlayer() { return player; }
        public MCPlayer getDamager() { return player; }
    }

    // An explosion is about to happen; its source is null for a block (bed, respawn anchor)
    public static class ExplosionEvent extends MCEvent {
        private final MCEntity source;

        public ExplosionEvent(MCEntity source) {
            this.source = source;
        }

        public MCEntity getExplosionSource() { return source; }
    }

    // An explosion destroys the blocks left in its list
    public static class DetonateEvent extends MCEvent {
        private final List<MCLocation> affectedBlocks;

        public DetonateEvent(List<MCLocation> affectedBlocks) {
            this.affectedBlocks = affectedBlocks;
        }

        public List<MCLocation> getAffectedBlocks() { return affectedBlocks; }
        public void removeAffectedBlock(MCLocation location) { affectedBlocks.remove(location); }
    }

    public static class MoveEvent extends MCEvent {
        private final MCPlayer player;
        private final MCLocation to;

        public MoveEvent(MCPlayer player, MCLocation to) {
            this.player = player;
            this.to = to;
        }

        public MCPlayer getPlayer() { return player; }
        public MCLocation getTo() { return to; }
    }
}
