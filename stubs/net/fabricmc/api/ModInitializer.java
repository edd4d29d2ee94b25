// Stand-in for Fabric's ModInitializer: the loader creates each "main" entrypoint and calls onInitialize().
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
