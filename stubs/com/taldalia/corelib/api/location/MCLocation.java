// Stand-in for corelib's location: a world and a position in it.
package com.taldalia.corelib.api.location;

public class MCLocation {
    private final String worldName;
    private final double x, y, z;

    public MCLocation(String worldName, double x, double y, double z) {
        this.worldName = worldName;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getWorldName() { return worldName; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
