// Stand-in for Fabric API's Event: listeners in registration order, and an invoker that the host
// calls, built by the event's own combiner over the live listener list.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.InteractionResult;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> combiner) {
        this.invoker = combiner.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** The interaction events' rule: the first listener that does not PASS decides. */
    public static <T> InteractionResult firstNonPass(List<T> listeners, Function<T, InteractionResult> call) {
        for (T l : listeners) {
            InteractionResult r = call.apply(l);
            if (r != InteractionResult.PASS) return r;
        }
        return InteractionResult.PASS;
    }
}
