/*
 * Checks that constructing the mod registers the scanner and builder items, each answering 1 from
 * m_41459_, and a tab that lists exactly those two items in that order.
 */
package com.mirilor.skingenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SkinGeneratorModTest {

    @Test
    void loadingTheModRegistersBothItemsAndTheTab() {
        new SkinGeneratorMod();
        assertEquals(1, ModItems.SKIN_SCANNER.get().m_41459_());
        assertEquals(1, ModItems.SKIN_BUILDER.get().m_41459_());
        assertEquals(List.of(ModItems.SKIN_SCANNER.get(), ModItems.SKIN_BUILDER.get()),
                ModItems.TAB.get().displayItems());
    }
}
