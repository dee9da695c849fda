/*
 * Defines a custom payload under the cyvavel:open_helper type, whose stream codec writes a VarInt
 * count and then one UUID and one UTF string per entry. It reads them back in the same order into
 * two new lists.
 */
package com.cyvavel.net;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Opens the player helper GUI; carries the listed players as parallel id and name lists. */
public record OpenHelperPayload(List<UUID> ids, List<String> names) implements CustomPacketPayload {
    public static final Type<OpenHelperPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("cyvavel", "open_helper"));
    public static final StreamCodec<FriendlyByteBuf, OpenHelperPayload> CODEC = StreamCodec.of(
            (buf, p) -> {
                // The count is taken from ids alone, so names must hold at least as many entries;
                // any extra names are not written.
                buf.writeVarInt(p.ids.size());
                for (int i = 0; i < p.ids.size(); i++) { buf.writeUUID(p.ids.get(i)); buf.writeUtf(p.names.get(i)); }
            },
            buf -> {
                int n = buf.readVarInt();
                List<UUID> ids = new ArrayList<>(); List<String> names = new ArrayList<>();
                // The reader must mirror the writer exactly: for n = 2 it reads id, name, id,
                // name, keeping index i of both lists paired.
                for (int i = 0; i < n; i++) { ids.add(buf.readUUID()); names.add(buf.readUtf()); }
                return new OpenHelperPayload(ids, names);
            });
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
