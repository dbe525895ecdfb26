// Stand-in for Forge's FluidType: a kind of fluid, as entities ask whether one pushes them.
package net.minecraftforge.fluids;

public class FluidType {
}
