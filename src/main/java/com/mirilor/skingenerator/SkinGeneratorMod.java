/*
 * Mod entry point: constructing it registers the ModItems item and tab registers on the mod event
 * bus, then calls ModNetwork.register(). The tests construct it directly to get the same
 * registrations.
 */
package com.mirilor.skingenerator;

import com.mirilor.skingenerator.network.ModNetwork;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("skingenerator")
public class SkinGeneratorMod {

    public SkinGeneratorMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModItems.TABS.register(modBus);
        ModNetwork.register();
    }
}
