/*
 * Tests the scan flow end to end. A SessionServer is started once over a temp folder of generated
 * PNGs, and each scan through the host must open a UsernameScreen. Afterwards the test reads the
 * stored Entry and the chat lines the player received. Pixels come from fixed Random seeds, so
 * every run compares the same values.
 */
package com.mirilor.skingenerator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mirilor.skingenerator.client.UsernameScreen;
import com.mirilor.skingenerator.skin.SkinStore;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;
import standin.SessionServer;

class SkinFetchTest {

    @TempDir
    static Path skins;
    /**
     * Seeded with their own lengths, SKIN and CAPE differ from each other but are identical on
     * every run.
     */
    static final int[] SKIN = colours(64 * 64);
    static final int[] CAPE = colours(64 * 32);

    final ExampleHost host = new ExampleHost();

    @BeforeAll
    static void serveSkins() throws Exception {
        // Alex reuses the skin but gets no _cape file, which the cape-less test depends on.
        png(SKIN, "Notch.png");
        png(CAPE, "Notch_cape.png");
        png(SKIN, "Alex.png");
        new SessionServer(skins, 0).use();
        // Registers ModItems and ModNetwork once before any test runs.
        new SkinGeneratorMod();
    }

    static int[] colours(int n) {
        // ints(n, 0xFF000000, -1) draws values from -16777216 up to -2. Every value therefore has
        // alpha 0xFF, and only pure white 0xFFFFFFFF is excluded.
        return new Random(n).ints(n, 0xFF000000, -1).toArray();
    }

    static void png(int[] argb, String file) throws Exception {
        // Height is length / 64: 64 rows for a skin, 32 for a cape.
        BufferedImage image = new BufferedImage(64, argb.length / 64, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 64, argb.length / 64, argb, 0, 64);
        ImageIO.write(image, "png", skins.resolve(file).toFile());
    }

    Screen scan(String name) throws InterruptedException {
        Screen screen = host.scan(name);
        assertInstanceOf(UsernameScreen.class, screen);
        return screen;
    }

    SkinStore.Entry stored() {
        // Looks up the overworld store by the host player's UUID; the result is null when nothing
        // was stored.
        return SkinStore.get(host.server.overworld).get(host.player.m_20148_());
    }

    static String text(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    @Test
    void scannerFetchesTheSkinAndCape() throws Exception {
        scan("notch");
        assertArrayEquals(SKIN, stored().pixels());
        assertArrayEquals(CAPE, stored().cape());
        // Chat must hold exactly two lines, the fetching line and the with-cape success line, both
        // quoting the name as typed.
        assertEquals(List.of(text("skingenerator.msg.fetching", "notch"), text("skingenerator.msg.fetched_cape", "notch")),
                host.player.chat);
    }

    @Test
    void unknownPlayerFails() throws Exception {
        scan("nobody");
        assertNull(stored());
        // Index 1 is the line after the fetching message. Its reason is the CompletionException
        // message SkinFetcher throws for a 204 or 404.
        assertEquals(text("skingenerator.msg.fetch_failed", "nobody", "unknown player"), host.player.chat.get(1));
    }

    @Test
    void playerWithoutCapeIsFetched() throws Exception {
        scan("alex");
        assertArrayEquals(SKIN, stored().pixels());
        assertNull(stored().cape());
        assertEquals(text("skingenerator.msg.fetched", "alex"), host.player.chat.get(1));
    }

    @Test
    void screenRefusesMalformedNames() throws Exception {
        // Both the empty name and a name with a space must leave the same screen open and send
        // nothing, so chat stays empty.
        for (String name : new String[]{"", "a b"}) {
            Screen screen = scan(name);
            assertSame(screen, Minecraft.m_91087_().f_91080_);
            assertEquals(List.of(), host.player.chat);
        }
    }
}
