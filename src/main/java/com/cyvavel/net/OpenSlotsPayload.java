/*
 * Carries the slot names and a block position to the client so it can open the slot screen.
 */
package com.cyvavel.net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OpenSlotsPayload(List<String> names, BlockPos pos) implements CustomPacketPayload {
    public static final Type<OpenSlotsPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("cyvavel", "open_slots"));
    /**
     * Writes a VarInt count, each name as a string, then the position; the decoder must read in
     * exactly this order, and an empty list sends just a zero count and the position.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenSlotsPayload> CODEC = StreamCodec.of(
            (buf, p) -> { buf.writeVarInt(p.names.size()); for (String n : p.names) buf.writeUtf(n); buf.writeBlockPos(p.pos); },
            buf -> { int n = buf.readVarInt(); List<String> names = new ArrayList<>();
                for (int i = 0; i < n; i++) names.add(buf.readUtf()); return new OpenSlotsPayload(names, buf.readBlockPos()); });
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
