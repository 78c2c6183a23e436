/*
 * Registers two item types and a creative tab under the "skingenerator" namespace through two
 * DeferredRegisters, one for items and one for tabs. The tab's icon and contents lambdas call
 * get() on the item RegistryObjects, so they only work once item registration has run.
 */
package com.mirilor.skingenerator;

import com.mirilor.skingenerator.item.SkinBuilderItem;
import com.mirilor.skingenerator.item.SkinScannerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "skingenerator");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "skingenerator");

    /**
     * Each item is built inside a supplier, so construction waits until the register fires rather
     * than happening when this class loads.
     */
    public static final RegistryObject<Item> SKIN_SCANNER = ITEMS.register("skin_scanner",
            () -> new SkinScannerItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> SKIN_BUILDER = ITEMS.register("skin_builder",
            () -> new SkinBuilderItem(new Item.Properties().m_41487_(1)));

    /**
     * The tab lists the scanner first and the builder second; its icon is a new scanner stack each
     * time the icon supplier is called.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("skingenerator",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.skingenerator"))
                    .m_257737_(() -> new ItemStack(SKIN_SCANNER.get()))
                    .m_257501_((params, output) -> {
                        output.m_246326_(SKIN_SCANNER.get());
                        output.m_246326_(SKIN_BUILDER.get());
                    })
                    .m_257652_());

    private ModItems() {}
}
