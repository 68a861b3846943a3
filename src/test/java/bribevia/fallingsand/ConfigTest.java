/*
 * Checks how FallingSandConfigManager.load treats config/falling_sand.json, a path relative to the
 * working directory. The load helper resets the static CONFIG, writes or deletes the file, runs
 * the manager and returns the file as the manager left it. Tests compare that text with a
 * pretty-printed Gson rendering, and all of them share the one file and the static CONFIG.
 */
package bribevia.fallingsand;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.GsonBuilder;

import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path FILE = Path.of("config/falling_sand.json");

    private static String load(String json) throws Exception {
        // The reset keeps a value from an earlier test from passing for a loaded one; the
        // broken-file test relies on it to see the default 4.
        FallingSandConfigManager.CONFIG = new FallingSandConfig();
        if (json == null) {
            Files.deleteIfExists(FILE);
        } else {
            Files.writeString(FILE, json);
        }
        FallingSandConfigManager.load();
        return Files.readString(FILE);
    }

    private static String toJson(FallingSandConfig config) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(config);
    }

    @Test
    void aMissingFileOrOneWhoseRootIsNoObjectIsWrittenWithTheDefaults() throws Exception {
        assertEquals(toJson(new FallingSandConfig()), load(null));
        assertEquals(toJson(new FallingSandConfig()), load("[]"));
    }

    @Test
    void aBrokenFileLeavesTheDefaults() throws Exception {
        // Because 'x' is not a number, no part of the file is expected to apply, not even the
        // valid sandFallDelay 7.
        load("{sandFallDelay: 7, defaultSlideChance: 'x'}");
        assertEquals(4, FallingSandConfigManager.CONFIG.sandFallDelay);
    }

    @Test
    void aFileIsAppliedConvertedAndWrittenBackWhole() throws Exception {
        String written = load("{sandFallDelay: 7, defaultSlideChance: 0.5, other: 1,"
                + " additionalAffectedBlocks: [{blockName: 'minecraft:stone'}, 'minecraft:dirt']}");
        FallingSandConfig config = FallingSandConfigManager.CONFIG;
        assertEquals(toJson(config), written);
        assertEquals(7, config.sandFallDelay);
        // The stone entry gives no slideChance, so it is expected to take 0.5, the file's
        // defaultSlideChance. The bare dirt string becomes an entry, and sand, red_sand and gravel
        // follow the two listed blocks.
        assertEquals(0.5f, config.additionalAffectedBlocks.get(0).slideChance);
        assertEquals(List.of("minecraft:stone", "minecraft:dirt", "minecraft:sand", "minecraft:red_sand", "minecraft:gravel"),
                config.additionalAffectedBlocks.stream().map(block -> block.blockName).toList());
    }
}
