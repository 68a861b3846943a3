/*
 * Reads and writes a JSON settings file for falling blocks, keeping one shared static settings
 * object that other code reads. load regenerates the file when it is missing or not a JSON object.
 * Otherwise it resets to defaults, copies only recognised keys, converts the affected-block list,
 * then calls save so the file gains any absent fields. Any read or parse failure leaves defaults
 * in memory without rewriting the file.
 */
package bribevia.fallingsand;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FallingSandConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File("config/falling_sand.json");

    /**
     * load replaces this instance rather than changing it, so any reference held elsewhere to an
     * older instance won't see reloaded values.
     */
    public static FallingSandConfig CONFIG = new FallingSandConfig();

    public static void load() {
        // save writes whatever CONFIG currently holds, which on a first call is the defaults.
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonElement root = JsonParser.parseReader(reader);

            // A top-level array or primitive is overwritten with the current CONFIG, because
            // CONFIG has not been reset yet at this point.
            if (!root.isJsonObject()) {
                FallingSand.LOGGER.error("Config is not a JSON object, regenerating...");
                save();
                return;
            }

            JsonObject obj = root.getAsJsonObject();

            // --- Reset to defaults first ---
            CONFIG = new FallingSandConfig();

            // --- Apply recognized fields ---
            if (obj.has("applyToAllBasicFallingBlocks"))
                CONFIG.applyToAllBasicFallingBlocks = obj.get("applyToAllBasicFallingBlocks").getAsBoolean();
            // A value of the wrong type makes these getters throw, which the catch below turns
            // into all defaults.
            if (obj.has("sandFallDelay"))
                CONFIG.sandFallDelay = obj.get("sandFallDelay").getAsInt();
            if (obj.has("defaultSlideChance"))
                CONFIG.defaultSlideChance = obj.get("defaultSlideChance").getAsFloat();

            // --- Handle additionalAffectedBlocks ---
            if (obj.has("additionalAffectedBlocks")) {
                // A non-array value here throws a RuntimeException, handled by the same catch.
                JsonArray blocks = obj.getAsJsonArray("additionalAffectedBlocks");

                List<FallingSandConfig.AffectedBlock> converted = new ArrayList<>();
                boolean hasOldEntries = false;

                for (JsonElement element : blocks) {
                    if (element.isJsonObject()) {
                        JsonObject blockObj = element.getAsJsonObject();
                        // defaultSlideChance was applied above, so it is already set here
                        // regardless of key order in the file.
                        String name = blockObj.has("blockName") ? blockObj.get("blockName").getAsString() : "unknown";
                        float chance = blockObj.has("slideChance") ?
                                blockObj.get("slideChance").getAsFloat() :
                                CONFIG.defaultSlideChance;
                        converted.add(new FallingSandConfig.AffectedBlock(name, chance));
                    } else if (element.isJsonPrimitive()) {
                        // Old format: plain block name strings
                        hasOldEntries = true;
                        converted.add(new FallingSandConfig.AffectedBlock(
                                element.getAsString(),
                                CONFIG.defaultSlideChance
                        ));
                    }
                }

                // For example ["a"] becomes a, sand 0.85, red_sand 0.85, gravel 0.5. A name that
                // was already listed is not deduplicated.
                if (hasOldEntries) {
                    converted.add(new FallingSandConfig.AffectedBlock("minecraft:sand", 0.85f));
                    converted.add(new FallingSandConfig.AffectedBlock("minecraft:red_sand", 0.85f));
                    converted.add(new FallingSandConfig.AffectedBlock("minecraft:gravel", 0.5f));
                }

                CONFIG.additionalAffectedBlocks = converted;
            }

            // --- Save any missing or defaulted fields ---
            save();
            FallingSand.LOGGER.info("Loaded Falling Sand config (falling_sand.json).");

        } catch (IOException | RuntimeException e) {
            // The unreadable file is left on disk unchanged.
            CONFIG = new FallingSandConfig();
            FallingSand.LOGGER.error("Failed to read Falling Sand config: " + e.getMessage());
        }
    }

    public static void save() {
        try {
            // The mkdirs result is ignored; if the folder can't be made, FileWriter throws the
            // IOException caught below.
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(CONFIG, writer);
            }
            FallingSand.LOGGER.info("Saved falling_sand config.");
        } catch (IOException e) {
            FallingSand.LOGGER.error("Failed to write config: " + e.getMessage());
        }
    }
}
