// Minecraft/Forge stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {

    public static void m_269282_(PoseStack pose, VertexConsumer consumer, double x1, double y1, double z1,
                                 double x2, double y2, double z2, float r, float g, float b, float a) {
        // Only counts the box; nothing is drawn, unlike Minecraft.
        consumer.boxes++;
    }
}
