// Stand-in for Minecraft's ProfilerFiller: the profiler a reload listener is given; the stand-in records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
