// Minecraft/Forge stand-in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    public int f_19797_;
    public Vec3 position;
    public Direction facing;
    /**
     * An empty hand holds a stack with a null item, unlike Minecraft's shared empty stack.
     */
    public ItemStack mainHand = new ItemStack(null);
    public ItemStack offHand = new ItemStack(null);
    private final UUID uuid = UUID.randomUUID();

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Direction m_6350_() {
        return facing;
    }
}
