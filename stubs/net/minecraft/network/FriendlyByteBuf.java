// Stand-in for Minecraft's FriendlyByteBuf: a packet's bytes, written then read in order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;
    /** Tags go by reference: the stand-in has no NBT byte format. */
    private final java.util.ArrayDeque<CompoundTag> tags = new java.util.ArrayDeque<>();

    private interface Write { void run() throws IOException; }

    private interface Read<T> { T run() throws IOException; }

    private FriendlyByteBuf write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private DataInputStream in() {
        // Bytes are copied at the first read, so later writes can't be read, unlike a real buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private <T> T read(Read<T> read) {
        try {
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int value) { return write(() -> out.writeInt(value)); }

    /**
     * Fixed four bytes, not a VarInt.
     */
    public FriendlyByteBuf writeVarInt(int value) { return writeInt(value); }

    public FriendlyByteBuf writeFloat(float value) { return write(() -> out.writeFloat(value)); }

    public FriendlyByteBuf writeDouble(double value) { return write(() -> out.writeDouble(value)); }

    public FriendlyByteBuf writeBoolean(boolean value) { return write(() -> out.writeBoolean(value)); }

    /**
     * Java's modified UTF-8 with a two-byte length, unlike the game's VarInt-prefixed UTF-8.
     */
    public FriendlyByteBuf writeUtf(String value) { return write(() -> out.writeUTF(value)); }

    /**
     * Three ints; the game packs the position into one long.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ()); }

    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        writeBoolean(tag != null);
        if (tag != null) tags.add(tag.copy());
        return this;
    }

    public int readInt() { return read(() -> in().readInt()); }

    public int readVarInt() { return readInt(); }

    public float readFloat() { return read(() -> in().readFloat()); }

    public double readDouble() { return read(() -> in().readDouble()); }

    public boolean readBoolean() { return read(() -> in().readBoolean()); }

    public String readUtf() { return read(() -> in().readUTF()); }

    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }

    public CompoundTag readNbt() { return readBoolean() ? tags.poll() : null; }
}
