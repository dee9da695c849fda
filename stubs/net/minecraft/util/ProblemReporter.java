// Stand-in for Minecraft's ProblemReporter: only passed along.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() { };
}
