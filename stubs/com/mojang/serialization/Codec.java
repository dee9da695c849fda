// Stand-in for DataFixerUpper's Codec: converts a value to and from JSON (through Gson), the form
// the stand-in saves data in.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.function.Function;

public final class Codec<A> {
    private final Function<? super A, JsonElement> encoder;
    private final Function<JsonElement, ? extends A> decoder;

    public Codec(Function<? super A, JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public JsonElement encode(A value) { return encoder.apply(value); }
    public A decode(JsonElement json) { return decoder.apply(json); }

    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new Codec<>(b -> encode(from.apply(b)), json -> to.apply(decode(json)));
    }
}
