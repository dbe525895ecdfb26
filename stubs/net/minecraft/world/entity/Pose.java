// Stand-in for Minecraft's Pose, with Forge's IExtensibleEnum create(name) for poses that mods add.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, FALL_FLYING, SWIMMING, CROUCHING, ROARING, EMERGING, DIGGING;

    private static int extended;

    /** Forge: a new pose value, distinct from every other (made as Forge's enum extender does, without a constructor call). */
    public static synchronized Pose create(String name) {
        try {
            java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
            Pose pose = (Pose) unsafe.allocateInstance(Pose.class);
            unsafe.putObject(pose, unsafe.objectFieldOffset(Enum.class.getDeclaredField("name")), name);
            unsafe.putInt(pose, unsafe.objectFieldOffset(Enum.class.getDeclaredField("ordinal")), values().length + extended++);
            return pose;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not extend Pose with " + name, e);
        }
    }
}
