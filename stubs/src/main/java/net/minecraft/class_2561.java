// Stand-in for the host (Minecraft), not the real class: a text, literal or translated from the mods' en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.impl.MixinAgent;

public class class_2561 {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    public static class_2561 method_43470(String text) { return new class_2561(text, false); }

    public static class_2561 method_43471(String key) { return new class_2561(key, true); }

    /**
     * Only the mods' en_us.json files are loaded, once and then cached, so a game translation key
     * comes back unchanged; Minecraft also uses its own entries and those of the selected
     * language.
     */
    public String getString() { return translatable ? language().getOrDefault(text, text) : text; }

    /** Every mod's assets/<id>/lang/en_us.json, found through the fabric.mod.json files on the classpath. */
    public static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            ClassLoader loader = class_2561.class.getClassLoader();
            for (JsonObject mod : MixinAgent.mods(loader)) {
                InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang == null) continue;
                JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the language files", e);
        }
        return language;
    }
}
