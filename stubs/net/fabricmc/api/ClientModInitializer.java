// Stand-in for Fabric Loader's client entrypoint type, written from this mod's calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
