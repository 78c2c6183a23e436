/*
 * Each step runs as a CompletableFuture stage on one shared HttpClient, so fetchAsync returns at
 * once and the caller reads the Result or the failure later. Every failure is thrown as a
 * CompletionException with a short message and no cause, and that fails the returned future. The
 * two base URLs are read from system properties on each call, with the public endpoints as
 * defaults.
 */
package com.mirilor.skingenerator.skin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

/**
 * Downloads a premium player's skin (and cape) through Mojang's public API:
 * name -> profile id -> session profile -> texture URLs -> PNGs.
 */
public final class SkinFetcher {

    /** skin: 64x64 ARGB, index v * 64 + u; cape: 64x32 ARGB, or null when the player has none. */
    public record Result(int[] skin, @Nullable int[] cape) {}

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private SkinFetcher() {}

    public static CompletableFuture<Result> fetchAsync(String name) {
        // Read on every call, so a property set later still takes effect. The name, and later the
        // id, is appended directly, so each base must end in a slash.
        String profileUrl = System.getProperty("skingenerator.profileUrl",
                "https://api.mojang.com/users/profiles/minecraft/");
        String sessionUrl = System.getProperty("skingenerator.sessionUrl",
                "https://sessionserver.mojang.com/session/minecraft/profile/");
        return send(profileUrl + name)
                .thenCompose(profile -> {
                    // 204 and 404 are reported as "unknown player". Any other non-200 status falls
                    // through to body() and reads as "HTTP <code>", for example "HTTP 500".
                    if (profile.statusCode() == 204 || profile.statusCode() == 404) {
                        // A CompletionException thrown inside a stage is not wrapped again, so
                        // callers see exactly this message.
                        throw new CompletionException("unknown player", null);
                    }
                    // The profile's "id" string keys the session lookup, and get() fails the chain
                    // on any non-200 reply.
                    return get(sessionUrl + json(body(profile)).get("id").getAsString());
                })
                .thenCompose(session -> {
                    JsonObject textures = textures(json(session));
                    // A missing SKIN fails the whole fetch, while a missing CAPE only leaves
                    // Result.cape null.
                    if (!textures.has("SKIN")) throw new CompletionException("no skin", null);
                    // Skin and cape downloads run at the same time. thenCombine waits for both, so
                    // a failed cape download also fails the fetch even if the skin arrived.
                    CompletableFuture<int[]> skin = download(textures.getAsJsonObject("SKIN"), 64, 64);
                    CompletableFuture<int[]> cape = textures.has("CAPE")
                            ? download(textures.getAsJsonObject("CAPE"), 64, 32)
                            : CompletableFuture.completedFuture(null);
                    return skin.thenCombine(cape, Result::new);
                });
    }

    private static CompletableFuture<HttpResponse<byte[]>> send(String url) {
        // A plain GET with default settings; the whole body is held in memory as bytes.
        return HTTP.sendAsync(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private static CompletableFuture<byte[]> get(String url) {
        return send(url).thenApply(SkinFetcher::body);
    }

    private static byte[] body(HttpResponse<byte[]> response) {
        // Only exactly 200 counts as success.
        if (response.statusCode() != 200) throw new CompletionException("HTTP " + response.statusCode(), null);
        return response.body();
    }

    private static JsonObject json(byte[] body) {
        // The bytes are decoded as UTF-8 JSON. getAsJsonObject throws if the top level is not an
        // object, which also fails the stage.
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The "textures" object inside the session profile's Base64 "textures" property. */
    private static JsonObject textures(JsonObject session) {
        // Returns on the first property named "textures". Its value is Base64 JSON, and the nested
        // "textures" object holds SKIN and CAPE.
        for (JsonElement property : session.getAsJsonArray("properties")) {
            JsonObject p = property.getAsJsonObject();
            if ("textures".equals(p.get("name").getAsString())) {
                return json(Base64.getDecoder().decode(p.get("value").getAsString())).getAsJsonObject("textures");
            }
        }
        throw new CompletionException("no textures", null);
    }

    /** Decodes the PNG into a width x height ARGB array; a smaller image fills what it covers. */
    private static CompletableFuture<int[]> download(JsonObject texture, int width, int height) {
        return get(texture.get("url").getAsString()).thenApply(png -> {
            BufferedImage image;
            try {
                // ImageIO.read gives null for bytes no reader recognises and throws for a broken
                // stream; both cases end as "bad image".
                image = ImageIO.read(new ByteArrayInputStream(png));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) throw new CompletionException("bad image", null);
            // The array always has width * height entries, and any texel the image does not cover
            // stays 0, which is fully transparent. For example, a 64x32 PNG in the 64x64 skin slot
            // fills rows 0-31 and leaves rows 32-63 at 0, while a larger image is cropped.
            int[] pixels = new int[width * height];
            for (int v = 0; v < Math.min(height, image.getHeight()); v++) {
                for (int u = 0; u < Math.min(width, image.getWidth()); u++) {
                    // Row-major index v * width + u, in the layout Result documents. getRGB
                    // returns ARGB in the default sRGB model.
                    pixels[v * width + u] = image.getRGB(u, v);
                }
            }
            return pixels;
        });
    }
}
