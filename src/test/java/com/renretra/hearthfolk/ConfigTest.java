/*
 * Checks the config file across restarts: a first start writes the defaults, a partial file keeps
 * its values and gains the missing keys, and a file that is not JSON leaves the defaults and
 * prints a line to standard error.
 */
package com.renretra.hearthfolk;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Touching Game.DIR runs Game's static setup, which points FMLPaths at a temp folder and loads
     * the mod once.
     */
    private final Path file = Game.DIR.resolve("config/hearthfolk.json");

    /** A restart: the start runs again over the config folder. */
    private void restart(String content) throws Exception {
        Files.writeString(file, content);
        ModLoader.load(HearthfolkMod.class, Dist.CLIENT);
    }

    @Test
    void firstStartWritesDefaultsAndAFileKeepsItsSettingsAndGainsTheMissingOnes() throws Exception {
        new Game();
        assertTrue(Files.readString(file).contains("\"maxDiscountPercent\": 30"));
        // The file holds only ledgerRange, so 12 must survive and bellRange's default 32 must be
        // written beside it.
        restart("{\"ledgerRange\": 12}");
        assertEquals(12, Hearthfolk.config.ledgerRange);
        assertTrue(Files.readString(file).contains("\"ledgerRange\": 12"));
        assertTrue(Files.readString(file).contains("\"bellRange\": 32"));
    }

    @Test
    void aFileThatIsNotJsonLeavesTheDefaultsAndSaysSo() throws Exception {
        new Game();
        PrintStream err = System.err;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setErr(new PrintStream(said, true));
        try {
            restart("ledgerRange = 12");
        } finally {
            System.setErr(err);
        }
        // 48 is the default: new Game() reset the config before the restart.
        assertEquals(48, Hearthfolk.config.ledgerRange);
        assertTrue(said.toString().contains("[Hearthfolk] Using default config, could not read " + file));
    }
}
