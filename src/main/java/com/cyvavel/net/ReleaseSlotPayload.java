/*
 * Asks the server to release one slot of the CyvaVelItem in hand, with a block position used for
 * the range check and drop point.
 */
package com.cyvavel.net;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ReleaseSlotPayload(int slot, BlockPos pos) implements CustomPacketPayload {
    public static final Type<ReleaseSlotPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("cyvavel", "release_slot"));
    public static final StreamCodec<FriendlyByteBuf, ReleaseSlotPayload> CODEC =
            StreamCodec.of((buf, p) -> { buf.writeVarInt(p.slot); buf.writeBlockPos(p.pos); }, buf -> new ReleaseSlotPayload(buf.readVarInt(), buf.readBlockPos()));
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
