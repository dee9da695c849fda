/*
 * An item whose use action, on the server side only, passes the using player to
 * HeldPlayers.sendGui, then reports success on either side.
 */
package com.cyvavel;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Right-clicking sends the held players GUI to the player. */
public class PlayerHelperItem extends Item {
    public PlayerHelperItem(Properties props) { super(props); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client-side check keeps sendGui from running on the client, and the pattern match
        // supplies the ServerPlayer type it takes.
        if (!level.isClientSide() && player instanceof ServerPlayer sp) {
            HeldPlayers.sendGui(sp);
        }
        return InteractionResult.SUCCESS;
    }
}
