/*
 * SkinStore.get hands out one store per ServerLevel, created on first use and held in a
 * WeakHashMap, so a level no longer strongly referenced elsewhere can drop its store. Each store
 * maps a player's UUID to that player's latest Entry.
 */
package com.mirilor.skingenerator.skin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;

/** The skins fetched by each player, kept in memory only. */
public final class SkinStore {

    /**
     * cape is null when the fetched player had none.
     */
    public record Entry(String username, int[] pixels, int[] cape) {}

    private static final Map<ServerLevel, SkinStore> STORES = new WeakHashMap<>();

    private final Map<UUID, Entry> entries = new HashMap<>();

    private SkinStore() {}

    public static synchronized SkinStore get(ServerLevel level) {
        return STORES.computeIfAbsent(level, l -> new SkinStore());
    }

    /** Replaces whatever this player fetched before. */
    public void put(UUID player, String username, int[] skin, @Nullable int[] cape) {
        entries.put(player, new Entry(username, skin, cape));
    }

    @Nullable
    public Entry get(UUID player) {
        return entries.get(player);
    }
}
