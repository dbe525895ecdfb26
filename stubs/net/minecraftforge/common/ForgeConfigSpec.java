// Stand-in for Forge's ForgeConfigSpec: typed config values with defaults, held in memory.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder comment(String... comment) { return this; }

        /**
         * The name is ignored and no file is read, so get gives the default until set is called.
         */
        public BooleanValue define(String name, boolean defaultValue) { return new BooleanValue(defaultValue); }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        public T get() { return value == null ? defaultValue : value; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }
}
