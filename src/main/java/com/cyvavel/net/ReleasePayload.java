/*
 * Asks the server to release one held id, or every held id when it carries ALL.
 */
package com.cyvavel.net;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ReleasePayload(UUID id) implements CustomPacketPayload {
    /**
     * ALL is a sentinel that the ModNetwork receiver compares against with equals before treating
     * the id as a single player.
     */
    public static final UUID ALL = new UUID(0L, 0L);
    public static final Type<ReleasePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("cyvavel", "release"));
    public static final StreamCodec<FriendlyByteBuf, ReleasePayload> CODEC =
            StreamCodec.of((buf, p) -> buf.writeUUID(p.id), buf -> new ReleasePayload(buf.readUUID()));
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
