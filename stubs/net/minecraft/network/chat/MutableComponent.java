// Minecraft/Forge stand-in.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<?, ?> LANG = new Gson().fromJson(new InputStreamReader(
            MutableComponent.class.getResourceAsStream("/assets/skingenerator/lang/en_us.json"),
            StandardCharsets.UTF_8), Map.class);
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /**
     * Ignores the format argument, unlike Minecraft, whose component takes it into its style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        Object text = LANG.get(key);
        return text == null ? key : String.format((String) text, args);
    }
}
