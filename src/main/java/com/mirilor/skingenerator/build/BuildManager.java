/*
 * Spreads placement of a planned list of blocks over server ticks. start copies the plan into a
 * queue and records only the dimension key; at the end of each server tick, onServerTick resolves
 * that key to a level and polls a few blocks per job. A job is dropped when its queue empties or
 * its level cannot be found. ACTIVE is shared between start and the tick handler, and both change
 * it only while holding the class lock.
 */
package com.mirilor.skingenerator.build;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Incrementally builds statues over several ticks. Each tick places a few
 * blocks per active job; jobs are kept only in memory.
 */
@Mod.EventBusSubscriber(modid = "skingenerator")
public final class BuildManager {

    /**
     * The limit is per job, not in total: with two jobs, up to eight blocks land each tick, and a
     * 10-block plan finishes in three ticks (4, 4, 2).
     */
    private static final int BLOCKS_PER_TICK = 4;

    public record PlannedBlock(BlockPos pos, BlockState state) {}

    private static final List<ActiveBuild> ACTIVE = new ArrayList<>();

    private static final class ActiveBuild {
        final ResourceKey<Level> dimension;
        final ArrayDeque<PlannedBlock> queue;
        int placed;

        ActiveBuild(ResourceKey<Level> dimension,
                    ArrayDeque<PlannedBlock> queue) {
            this.dimension = dimension;
            this.queue = queue;
        }
    }

    /** Queues a build to be placed over subsequent ticks. */
    public static synchronized void start(ServerLevel level, List<PlannedBlock> plan) {
        // The plan is copied into a new deque, so later changes to the caller's list do not affect
        // the job.
        ACTIVE.add(new ActiveBuild(level.m_46472_(), new ArrayDeque<>(plan)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        synchronized (BuildManager.class) {
            Iterator<ActiveBuild> it = ACTIVE.iterator();
            while (it.hasNext()) {
                ActiveBuild build = it.next();
                ServerLevel level = server.m_129880_(build.dimension);
                if (level == null) {
                    // A job whose dimension no longer resolves is discarded along with any
                    // unplaced blocks.
                    it.remove();
                    continue;
                }
                for (int i = 0; i < BLOCKS_PER_TICK && !build.queue.isEmpty(); i++) {
                    PlannedBlock planned = build.queue.poll();
                    level.m_7731_(planned.pos(), planned.state(), 3);
                    // Post-increment tests the old count, so the sound plays on placements 0, 6,
                    // 12 and so on: the first block and every sixth after it.
                    if (build.placed++ % 6 == 0) {
                        level.m_5594_(null, planned.pos(), SoundEvents.f_12447_,
                                SoundSource.BLOCKS, 0.6F, 0.9F + level.f_46441_.m_188501_() * 0.2F);
                    }
                }
                if (build.queue.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    private BuildManager() {}
}
