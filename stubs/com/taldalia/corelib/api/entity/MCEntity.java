// Stand-in for corelib's entity: its type id (e.g. minecraft:creeper) and where it stands.
package com.taldalia.corelib.api.entity;

import com.taldalia.corelib.api.location.MCLocation;

public class MCEntity {
    private final String typeId;
    private MCLocation location;

    public MCEntity(String typeId, MCLocation location) {
        this.typeId = typeId;
        this.location = location;
    }

    public String getTypeId() { return typeId; }
    public MCLocation getLocation() { return location; }
    public void setLocation(MCLocation location) { this.location = location; }
}
