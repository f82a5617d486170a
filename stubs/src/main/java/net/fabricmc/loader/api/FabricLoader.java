// Stand-in for the host (Fabric Loader), not the real one: config dir and entrypoints from fabric.mod.json.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.loader.impl.MixinAgent;

/**
 * Each call builds new instances through a public no-argument constructor only, while Fabric
 * Loader also accepts language adapters and field or method references.
 */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Paths.get("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<T> result = new ArrayList<>();
        try {
            for (JsonObject mod : MixinAgent.mods(loader)) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(key))
                    result.add(type.cast(Class.forName(name.getAsString(), true, loader).getConstructor().newInstance()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}
