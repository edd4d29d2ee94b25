// Stand-in for corelib's materials: the items the GUIs show and the blocks the protections tell apart.
package com.taldalia.corelib.api;

public enum MCMaterial {
    GREEN_STAINED_GLASS_PANE,
    RED_STAINED_GLASS_PANE,
    GRAY_STAINED_GLASS_PANE,
    PLAYER_HEAD,
    ARROW,
    RED_BED,
    RESPAWN_ANCHOR,
    BEDROCK,
    STONE
}
