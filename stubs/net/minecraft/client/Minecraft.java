// Stand-in for Minecraft's client. It plays as one player of the stand-in server (player), runs
// its tasks at once on the calling thread, and shows one screen at a time through gui.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public ServerPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
