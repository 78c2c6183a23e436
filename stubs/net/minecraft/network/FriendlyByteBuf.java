// Minecraft/Forge stand-in.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    /**
     * Holds a fixed 256 bytes, so writing past them throws BufferOverflowException, whereas
     * Minecraft's buffer grows as needed.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int read;

    public void writeByte(int b) {
        bytes.put((byte) b);
    }

    public byte readByte() {
        return bytes.get(read++);
    }

    public void writeBoolean(boolean b) {
        writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void m_130072_(String s, int maxLength) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        bytes.put((byte) utf.length).put(utf);
    }

    public String m_130136_(int maxLength) {
        int n = readByte();
        read += n;
        return new String(bytes.array(), read - n, n, StandardCharsets.UTF_8);
    }

    public void m_130064_(BlockPos pos) {
        bytes.putInt(pos.m_123341_()).putInt(pos.m_123342_()).putInt(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        read += 12;
        return new BlockPos(bytes.getInt(read - 12), bytes.getInt(read - 8), bytes.getInt(read - 4));
    }
}
