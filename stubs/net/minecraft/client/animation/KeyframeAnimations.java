// Stand-in for Minecraft's KeyframeAnimations: plays a definition onto a model's parts at a time.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

public class KeyframeAnimations {

    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis, float scale, Vector3f cache) {
        // A looping definition of length zero keeps its time unwrapped here, where the game takes
        // the remainder by zero and gets NaN.
        float seconds = definition.looping() && definition.lengthInSeconds() > 0
            ? (elapsedMillis / 1000.0F) % definition.lengthInSeconds() : elapsedMillis / 1000.0F;
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            model.getAnyDescendantWithName(bone.getKey()).ifPresent(part -> bone.getValue().forEach(channel -> {
                Keyframe[] keys = channel.keyframes();
                int to = 0;
                while (to < keys.length - 1 && keys[to].timestamp() < seconds) to++;
                int from = Math.max(0, to - 1);
                float span = keys[to].timestamp() - keys[from].timestamp();
                float delta = span <= 0 ? 0 : Math.min(1, Math.max(0, (seconds - keys[from].timestamp()) / span));
                keys[to].interpolation().apply(cache, delta, keys, from, to, scale);
                channel.target().apply(part, cache);
            }));
        }
    }

    public static Vector3f posVec(float x, float y, float z) { return new Vector3f(x, -y, z); }

    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    public static Vector3f scaleVec(double x, double y, double z) { return new Vector3f((float) (x - 1), (float) (y - 1), (float) (z - 1)); }
}
