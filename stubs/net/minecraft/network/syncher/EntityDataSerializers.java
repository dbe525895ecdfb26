// Stand-in for Minecraft's EntityDataSerializers: the value types synced entity data uses.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

/**
 * These only type the accessors; unlike the game's, none writes or reads values.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Pose> POSE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<org.joml.Vector3f> VECTOR3 = new EntityDataSerializer<>() {};
}
