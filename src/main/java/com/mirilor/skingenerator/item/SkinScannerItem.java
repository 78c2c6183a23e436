/*
 * Item whose use action checks level.f_46443_. When that flag is true, it calls
 * ClientHooks.openUsernameScreen. Either way it returns a holder built from the stack in the used
 * hand and that same flag.
 */
package com.mirilor.skingenerator.item;

import com.mirilor.skingenerator.client.ClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** Right-click to type the name of the premium player whose skin should be fetched. */
public class SkinScannerItem extends Item {

    public SkinScannerItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // DistExecutor runs the supplied runnable only on the CLIENT dist. The extra supplier
            // layer keeps ClientHooks from being loaded on any other dist.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientHooks::openUsernameScreen);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
