// Stand-in for Minecraft's AnimationChannel: keyframes for a part's position, rotation or scale.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {

    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f out, float delta, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (out, delta, keyframes, from, to, scale) ->
            keyframes[from].target().lerp(keyframes[to].target(), delta, out).mul(scale);
        /** The stand-in blends catmull-rom keys linearly too. */
        public static final Interpolation CATMULLROM = LINEAR;
    }
}
