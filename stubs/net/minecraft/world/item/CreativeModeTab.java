// Stand-in for Minecraft's CreativeModeTab: its items are what the tab's modify event puts out.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;

public final class CreativeModeTab {
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(this).invoker().modifyOutput(item -> items.add(new ItemStack(item)));
        return items;
    }

    public interface Output {
        void accept(Item item);
    }
}
