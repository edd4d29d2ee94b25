/*
 * Holds one box-shaped claimed region of a single world as inclusive block bounds, with its id,
 * owner, name and a permissions object. The constructor sorts the two given corners into min and
 * max per axis. That lets contains and intersects compare bounds directly, with no further
 * ordering.
 */
package com.taldalia.claims.claim;

import java.util.UUID;

public class Claim {

    private final String id;
    private final UUID ownerUuid;
    private final String ownerName;
    private final String worldName;
    private final int minX, minY, minZ;
    private final int maxX, maxY, maxZ;
    private final String name;
    /**
     * The reference is final, so every caller of getPermissions gets this same object, created
     * together with the claim.
     */
    private final ClaimPermissions permissions = new ClaimPermissions();

    public Claim(String id, UUID ownerUuid, String ownerName, String worldName, int x1, int y1, int z1, int x2, int y2, int z2, String name) {
        this.id = id;
        this.ownerUuid = ownerUuid;
        this.ownerName = ownerName;
        this.worldName = worldName;
        // Corners may come in any order: (5, 70, -3) and (1, 60, 2) give min (1, 60, -3) and max
        // (5, 70, 2).
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
        this.name = name;
    }

    public String getName() { return name; }
    public UUID getOwnerUuid() { return ownerUuid; }
    public String getOwnerName() { return ownerName; }
    public String getWorldName() { return worldName; }
    public int getMinX() { return minX; }
    public int getMinY() { return minY; }
    public int getMinZ() { return minZ; }
    public int getMaxX() { return maxX; }
    public int getMaxY() { return maxY; }
    public int getMaxZ() { return maxZ; }
    public ClaimPermissions getPermissions() { return permissions; }

    // A position counts by the block it stands in, both corner blocks included
    public boolean contains(String world, double x, double y, double z) {
        // Flooring rather than casting maps negative coordinates to the block they lie in: x =
        // -0.5 floors to -1, while (int) -0.5 would give 0.
        int bx = (int) Math.floor(x);
        int by = (int) Math.floor(y);
        int bz = (int) Math.floor(z);
        return worldName.equals(world)
                && bx >= minX && bx <= maxX
                && by >= minY && by <= maxY
                && bz >= minZ && bz <= maxZ;
    }

    /**
     * Both boxes are inclusive, so boxes that share only an edge block overlap: maxX 10 here meets
     * a box with minX 10. The parameters shadow the fields, so this claim's bounds are read
     * through this. No sorting happens here, so callers must pass each min no greater than its
     * max.
     */
    public boolean intersects(String world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return worldName.equals(world)
                && minX <= this.maxX && maxX >= this.minX
                && minY <= this.maxY && maxY >= this.minY
                && minZ <= this.maxZ && maxZ >= this.minZ;
    }
}
