// Stand-in for Fabric Loader: reads each fabric.mod.json on the classpath, loads the mod's en_us.json,
// then runs every "main" entrypoint and after them every "client" one, once per JVM.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;

public final class ModLoader {
    private static boolean launched;

    public static synchronized void launch() throws Exception {
        if (launched) return;
        launched = true;
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
            Language.load(mods.get(mods.size() - 1).get("id").getAsString());
        }
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "main")) ((ModInitializer) e).onInitialize();
        // Client entrypoints always run here, after every main one; Fabric runs them only on a
        // physical client.
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "client")) ((ClientModInitializer) e).onInitializeClient();
    }

    private static List<Object> entrypoints(JsonObject mod, String side) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(side)) return out;
        // Only plain class names work here; Fabric also accepts Class::member references and
        // adapter objects.
        for (JsonElement name : all.getAsJsonArray(side)) out.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        return out;
    }
}
