// Minecraft/Forge stand-in.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // Runs whatever the dist is, unlike Forge.
        toRun.get().run();
    }
}
