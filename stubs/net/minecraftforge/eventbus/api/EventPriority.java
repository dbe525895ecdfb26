// Stand-in for Forge's EventPriority: the one priority the mod names.
package net.minecraftforge.eventbus.api;

public enum EventPriority { NORMAL }
