// Stand-in for Fabric API's UseItemCallback; fired by the stand-in ServerPlayer.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(ls -> (p, w, h) ->
            Event.firstNonPass(ls, l -> l.interact(p, w, h)));

    InteractionResult interact(Player player, Level level, InteractionHand hand);
}
