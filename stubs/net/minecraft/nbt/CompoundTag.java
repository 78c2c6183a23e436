// Minecraft/Forge stand-in.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> map = new HashMap<>();

    public int m_128451_(String key) {
        // Only an Integer counts here, while Minecraft reads any numeric tag, so a stored true
        // gives 1 there but 0 here.
        return map.get(key) instanceof Integer i ? i : 0;
    }

    public String m_128461_(String key) {
        return map.get(key) instanceof String s ? s : "";
    }

    public boolean m_128471_(String key) {
        return map.get(key) instanceof Boolean b && b;
    }

    public void m_128405_(String key, int value) {
        map.put(key, value);
    }

    public void m_128359_(String key, String value) {
        map.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        map.put(key, value);
    }

    public boolean m_128441_(String key) {
        return map.containsKey(key);
    }

    public void m_128473_(String key) {
        map.remove(key);
    }
}
