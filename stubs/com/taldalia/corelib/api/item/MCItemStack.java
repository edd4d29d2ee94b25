// Stand-in for corelib's item: what a GUI slot shows.
package com.taldalia.corelib.api.item;

import com.taldalia.corelib.api.MCMaterial;

import java.util.List;

public class MCItemStack {
    private final MCMaterial material;
    private final String name;
    private final List<String> lore;

    public MCItemStack(MCMaterial material, String name, List<String> lore) {
        this.material = material;
        this.name = name;
        this.lore = lore;
    }

    @Override
    public String toString() {
        return material + " \"" + name + "\" " + lore;
    }
}
