// Stand-in for the host (Fabric Loader), not the real interface: a client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
