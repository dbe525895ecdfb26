/*
 * Finds the arm parts of an entity model and pairs each with pitch and roll offsets for a surfing
 * pose, returned as SurfingArm bindings. resolve first tries a resolver registered for the model's
 * class or a superclass, then a cache keyed weakly by model identity, and otherwise runs detect.
 * detect uses HumanoidModel fields directly; for other models it collects named candidates from a
 * geo bone tree, or from reflected fields and their children. It accepts arms when arms, head and
 * legs are each unique and distinct, or when the arms are a mirrored pair under one owner, and
 * rejects ModelPart rigs whose arms stand on the ground. The tier of the path taken is kept per
 * thread and read back through lastTier.
 */
package com.zenrivo.species.client.disguise;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.api.disguise.client.SurfingArm;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

import org.joml.Vector3f;

public final class SurfingModelResolver {
    /**
     * Resolvers keyed by exact class; each wraps the caller's function so the model is cast to
     * that class and the returned list is copied with List.copyOf, which rejects a null list or
     * null elements.
     */
    private static final Map<Class<?>, Function<Object, List<SurfingArm>>> CUSTOM = new ConcurrentHashMap<>();
    /**
     * Receives ModelKeys whose models were collected; resolve drains it before each cache lookup.
     */
    private static final ReferenceQueue<Object> STALE_MODELS = new ReferenceQueue<>();
    /**
     * Holds only detect results, never custom resolver results; register empties it.
     */
    private static final Map<ModelKey, CachedModel> CACHE = new ConcurrentHashMap<>();
    /**
     * Tier of this thread's latest resolve: custom, humanoid, strict, geom, quadruped or none.
     */
    private static final ThreadLocal<String> LAST_TIER = new ThreadLocal<>();

    /**
     * The part is held weakly so a cache entry never keeps it alive; the offsets are copied from
     * the SurfingArm.
     */
    private record CachedArm(WeakReference<Object> part, float xOffset, float zOffset) {}
    private record CachedModel(String tier, List<CachedArm> arms) {}

    /**
     * Weak key compared by referent identity, with the identity hash captured at construction so
     * it stays stable after the referent is cleared.
     */
    private static final class ModelKey extends WeakReference<Object> {
        private final int hash;
        private ModelKey(Object model, ReferenceQueue<Object> queue) {
            super(model, queue);
            this.hash = System.identityHashCode(model);
        }
        @Override public int hashCode() { return this.hash; }
        /**
         * A cleared key equals only itself, so removing a polled stale key still finds its own
         * entry, while a lookup never matches a cleared entry.
         */
        @Override public boolean equals(Object other) { return this == other || other instanceof ModelKey key && this.get() != null && this.get() == key.get(); }
    }
    /**
     * Per class, the non-static, non-primitive fields of the class and its superclasses below
     * Object, kept only where trySetAccessible succeeds; ClassValue computes this once per class.
     */
    private static final ClassValue<List<Field>> FIELDS = new ClassValue<>() {
        @Override protected List<Field> computeValue(Class<?> type) {
            List<Field> result = new ArrayList<>();
            for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass())
                for (Field field : current.getDeclaredFields())
                    if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive() && field.trySetAccessible())
                        result.add(field);
            return List.copyOf(result);
        }
    };
    /**
     * Aliases are in normalized form: add lowercases names and drops underscores and hyphens, so a
     * field left_Arm and a child LeftArm both match leftarm.
     */
    private static final Set<String> LEFT_ARM = Set.of("leftarm", "armleft", "larm", "arml", "leftupperarm", "upperarmleft");
    private static final Set<String> RIGHT_ARM = Set.of("rightarm", "armright", "rarm", "armr", "rightupperarm", "upperarmright");
    private static final Set<String> LEFT_LEG = Set.of("leftleg", "legleft", "lleg", "legl", "leftthigh");
    private static final Set<String> RIGHT_LEG = Set.of("rightleg", "legright", "rleg", "legr", "rightthigh");
    private SurfingModelResolver() {}

    /**
     * Replaces any resolver for the same class and empties the detection cache; resolve checks
     * these resolvers before the cache.
     */
    public static <M> void register(Class<M> type, Function<M, List<SurfingArm>> resolver) {
        CUSTOM.put(type, model -> List.copyOf(resolver.apply(type.cast(model))));
        CACHE.clear();
    }

    /**
     * Falls back to none when this thread has not resolved anything yet.
     */
    public static String lastTier() { String tier = LAST_TIER.get(); return tier == null ? "none" : tier; }

    /**
     * Order is registered resolver, then cached detection, then fresh detection; with geo true the
     * model must expose topLevelBones, otherwise getMethod throws.
     */
    public static List<SurfingArm> resolve(Object model, boolean geo) throws ReflectiveOperationException {
        // Resetting first means a custom resolver that throws leaves the tier at none.
        LAST_TIER.set("none");
        // Resolvers registered for a superclass also apply to its subclasses.
        for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
            Function<Object, List<SurfingArm>> custom = CUSTOM.get(type);
            if (custom != null) {
                LAST_TIER.set("custom");
                return custom.apply(model);
            }
        }
        // Drop cache entries whose models have been garbage collected.
        ModelKey stale;
        while ((stale = (ModelKey) STALE_MODELS.poll()) != null) CACHE.remove(stale);
        // The lookup key has no queue so it is never enqueued; it matches an entry only while that
        // entry's model is the same live object.
        CachedModel cached = CACHE.get(new ModelKey(model, null));
        if (cached != null) {
            List<SurfingArm> result = new ArrayList<>(cached.arms().size());
            for (CachedArm arm : cached.arms()) {
                Object part = arm.part().get();
                // One collected part invalidates the whole entry: the loop stops, the size check
                // below fails and the model is detected again, replacing the entry.
                if (part == null) break;
                result.add(new SurfingArm(part, arm.xOffset(), arm.zOffset()));
            }
            if (result.size() == cached.arms().size()) {
                LAST_TIER.set(cached.tier());
                return result;
            }
        }
        // detect sets the tier, which lastTier reads back for the entry; empty results are cached
        // too, so a model without arms is not rescanned.
        List<SurfingArm> result = detect(model, geo);
        CACHE.put(new ModelKey(model, STALE_MODELS), new CachedModel(lastTier(), result.stream()
                .map(arm -> new CachedArm(new WeakReference<>(arm.part()), arm.xOffset(), arm.zOffset())).toList()));
        return result;
    }

    /**
     * Humanoid models return at once; other models go through name collection, unique role picking
     * and the strict, mirrored and standing checks before offsets are built.
     */
    private static List<SurfingArm> detect(Object model, boolean geo) throws ReflectiveOperationException {
        // Humanoid models get the default SurfingArm.left and right bindings with no heuristics; a
        // PlayerModel adds two more parts, giving four bindings.
        if (model instanceof HumanoidModel<?> humanoid) {
            List<SurfingArm> result = new ArrayList<>();
            result.add(SurfingArm.left(humanoid.f_102812_));
            result.add(SurfingArm.right(humanoid.f_102811_));
            if (model instanceof PlayerModel<?> player) {
                result.add(SurfingArm.left(player.f_103374_));
                result.add(SurfingArm.right(player.f_103375_));
            }
            LAST_TIER.set("humanoid");
            return result;
        }
        // named maps each normalized name to every object seen under it; owners records the first
        // parent each object was found under, the model itself for fields.
        Map<String, List<Object>> named = new LinkedHashMap<>();
        Map<Object, Object> owners = new IdentityHashMap<>();
        // Only ModelPart fields go here, as roots for the child scan and the rest-pose
        // measurement.
        Set<ModelPart> fieldParts = Collections.newSetFromMap(new IdentityHashMap<>());

        if (geo) {
            Method roots = model.getClass().getMethod("topLevelBones");
            // Guards against a bone reachable twice, so it is recorded once and its subtree is not
            // walked again.
            Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object bone : (Iterable<?>) roots.invoke(model)) collectBones(bone, model, named, owners, seen);
        } else {
            for (Field field : FIELDS.get(model.getClass())) {
                Object value = field.get(model);
                if (value == null) continue;
                if (value instanceof ModelPart part) {
                    add(named, owners, field.getName(), part, model);
                    fieldParts.add(part);
                    continue;
                }
                // Box-based parts from known model libraries.
                if (isBoxPart(value.getClass())) add(named, owners, field.getName(), value, model);
            }
            // Each part under a ModelPart field is checked for every name in childNames; a child
            // accepted by m_233562_ is fetched with m_171324_ and recorded with the checked part
            // as owner.
            for (ModelPart root : fieldParts)
                for (ModelPart part : root.m_171331_().toList())
                    for (String name : childNames())
                        if (part.m_233562_(name)) add(named, owners, name, part.m_171324_(name), part);
        }

        // A role is filled only if exactly one distinct object matches its aliases: two different
        // parts named larm and leftarm leave left null, while one part found as field leftArm and
        // child left_arm counts once.
        Object left = unique(named, LEFT_ARM);
        Object right = unique(named, RIGHT_ARM);
        Object head = unique(named, Set.of("head"));
        Object leftLeg = unique(named, LEFT_LEG);
        Object rightLeg = unique(named, RIGHT_LEG);
        // Strict needs all five roles and, checked below, five distinct objects, so one part
        // serving as both head and arm fails.
        boolean strict = left != null && right != null && head != null && leftLeg != null && rightLeg != null;
        if (strict) {
            Set<Object> anatomy = Collections.newSetFromMap(new IdentityHashMap<>());
            Collections.addAll(anatomy, left, right, head, leftLeg, rightLeg);
            strict = anatomy.size() == 5;
        }
        // Without the strict set, the arms must be a mirrored pair under one owner; otherwise
        // nothing is returned and the tier is none.
        if (!strict && !mirroredArmPair(left, right, owners, geo)) { LAST_TIER.set("none"); return List.of(); }
        // Models that stand on their arms are treated as quadrupeds and get no arm pose.
        if (!geo && left instanceof ModelPart leftPart && right instanceof ModelPart rightPart
                && standsOnArms(fieldParts, leftPart, rightPart, leftLeg, rightLeg)) {
            LAST_TIER.set("quadruped");
            return List.of();
        }
        // Geo rigs pitch the opposite way; the roll is mirrored when the left pivot lies on +X.
        float pitch = (geo ? 1 : -1) * (float) Math.PI / 8.0F;
        // -π/4; the right arm always gets the negated roll, so the arms roll opposite ways.
        float leftRoll = -0.7853982F;
        if (geo) {
            float leftX = (Float) left.getClass().getMethod("getPivotX").invoke(left);
            float rightX = (Float) right.getClass().getMethod("getPivotX").invoke(right);
            if (!Float.isFinite(leftX) || !Float.isFinite(rightX))
                throw new IllegalArgumentException("GeckoLib arm pivots must be finite");
            // Example: a left pivot of 4 and right of -4 turn the left roll to +0.785 and the
            // right arm's to -0.785.
            if (leftX > rightX) leftRoll = -leftRoll;
        }
        LAST_TIER.set(strict ? "strict" : "geom");
        return List.of(new SurfingArm(left, pitch, leftRoll), new SurfingArm(right, pitch, -leftRoll));
    }

    /**
     * Checks whether both arms reach the ground in the rest pose like the front legs of a quadruped.
     */
    private static boolean standsOnArms(
            Set<ModelPart> fieldParts,
            ModelPart leftArm,
            ModelPart rightArm,
            Object leftLeg,
            Object rightLeg
    ) {
        try {
            Map<ModelPart, float[]> boxes = restBoxes(fieldParts);
            // The largest maxY among all visible parts is taken as the ground level.
            float ground = Float.NEGATIVE_INFINITY;
            for (float[] box : boxes.values()) ground = Math.max(ground, box[4]);
            // Each arm's box is the union over its subtree; null means it has no visible cube.
            float[] left = limbBox(leftArm, boxes);
            float[] right = limbBox(rightArm, boxes);
            if (left == null || right == null || !reachesGround(left, ground) || !reachesGround(right, ground))
                return false;

            // Example: arms spanning Y 0.75 to 1.5 give armHeight 0.75, which passes against legs
            // of height 0.5 because 0.75 <= 0.5 * 1.5.
            float[] arms = union(left, right);
            float armHeight = arms[4] - arms[1];
            if (leftLeg instanceof ModelPart legPart && rightLeg instanceof ModelPart otherLeg) {
                float[] legLeft = limbBox(legPart, boxes);
                float[] legRight = limbBox(otherLeg, boxes);
                if (legLeft == null || legRight == null || !reachesGround(legLeft, ground) || !reachesGround(legRight, ground))
                    return false;
                float[] legs = union(legLeft, legRight);
                // The arms count as standing only if no taller than 1.5 times the legs and not
                // sharing any Z range with them.
                return armHeight <= (legs[4] - legs[1]) * 1.5F && !overlapZ(arms, legs);
            }

            // Without named legs, look for a mirrored pair of other standing columns apart from the arms.
            Set<ModelPart> armParts = Collections.newSetFromMap(new IdentityHashMap<>());
            // Every part under either arm is excluded from the column search below.
            leftArm.m_171331_().forEach(armParts::add);
            rightArm.m_171331_().forEach(armParts::add);
            List<float[]> standing = new ArrayList<>();
            for (ModelPart part : boxes.keySet()) {
                if (armParts.contains(part)) continue;
                float[] box = limbBox(part, boxes);
                if (box == null || !reachesGround(box, ground) || overlapZ(arms, box)) continue;
                float height = box[4] - box[1];
                // A column must be at least half the arm height and taller than it is deep on Z.
                if (height >= armHeight * 0.5F && height > box[5] - box[2]) standing.add(box);
            }
            // True on the first pair on opposite sides of X at similar distances that also share Z
            // range.
            for (int i = 0; i < standing.size(); i++)
                for (int j = i + 1; j < standing.size(); j++)
                    if (mirroredX(standing.get(i), standing.get(j)) && overlapZ(standing.get(i), standing.get(j)))
                        return true;
            return false;
        } catch (RuntimeException | LinkageError ignored) {
            // Keep the arm candidates when the bounds cannot be measured.
            return false;
        }
    }

    /**
     * Measures the rest-pose bounds of each visible part, restoring the parts' poses and scales afterwards.
     */
    private static Map<ModelPart, float[]> restBoxes(Set<ModelPart> fieldParts) {
        // Field parts nested under another field part are dropped, so each tree is measured once,
        // from its top root.
        Set<ModelPart> nested = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ModelPart part : fieldParts) part.m_171331_().skip(1).forEach(nested::add);
        List<ModelPart> roots = fieldParts.stream().filter(part -> !nested.contains(part)).toList();
        List<ModelPart> parts = new ArrayList<>();
        Set<ModelPart> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<ModelPart> hidden = Collections.newSetFromMap(new IdentityHashMap<>());
        for (ModelPart root : roots)
            root.m_171331_().forEach(part -> {
                if (seen.add(part)) parts.add(part);
                // A part whose f_104207_ is false is excluded along with everything under it; seen
                // keeps each part once in parts.
                if (!part.f_104207_) part.m_171331_().forEach(hidden::add);
            });

        List<PartPose> saved = new ArrayList<>(parts.size());
        // Three scale values per part at indices i*3 to i*3+2, parallel to saved.
        float[] scales = new float[parts.size() * 3];
        for (int i = 0; i < parts.size(); i++) {
            ModelPart part = parts.get(i);
            saved.add(part.m_171308_());
            scales[i * 3] = part.f_233553_; scales[i * 3 + 1] = part.f_233554_; scales[i * 3 + 2] = part.f_233555_;
            PartPose initial = part.m_233566_();
            // Resets to m_233566_ when any of its values is nonzero, otherwise to a pose built by
            // m_171419_ from f_104200_, f_104201_ and f_104202_.
            part.m_171322_(isZero(initial) ? PartPose.m_171419_(part.f_104200_, part.f_104201_, part.f_104202_) : initial);
        }
        // Each box is [minX, minY, minZ, maxX, maxY, maxZ], started at infinities so the first
        // corner sets it.
        Map<ModelPart, float[]> boxes = new IdentityHashMap<>();
        Vector3f corner = new Vector3f();
        try {
            for (ModelPart root : roots) {
                // The visitor gets each cube with its accumulated pose and the path of its owning
                // part, which partAt turns back into that part.
                root.m_171309_(new PoseStack(), (pose, path, index, cube) -> {
                    ModelPart owner = partAt(root, path);
                    if (hidden.contains(owner)) return;
                    float[] box = boxes.computeIfAbsent(owner, key -> new float[] {
                            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY});
                    // Bits 0, 1 and 2 of i choose the first or second coordinate on X, Y and Z,
                    // covering all eight corners; for example i = 5 takes the second X, first Y
                    // and second Z. Values are divided by 16 before transforming.
                    for (int i = 0; i < 8; i++) {
                        pose.m_252922_().transformPosition(
                                (i & 1) == 0 ? cube.f_104335_ / 16.0F : cube.f_104338_ / 16.0F,
                                (i & 2) == 0 ? cube.f_104336_ / 16.0F : cube.f_104339_ / 16.0F,
                                (i & 4) == 0 ? cube.f_104337_ / 16.0F : cube.f_104340_ / 16.0F, corner);
                        box[0] = Math.min(box[0], corner.x()); box[1] = Math.min(box[1], corner.y()); box[2] = Math.min(box[2], corner.z());
                        box[3] = Math.max(box[3], corner.x()); box[4] = Math.max(box[4], corner.y()); box[5] = Math.max(box[5], corner.z());
                    }
                });
            }
        } finally {
            // Runs even when measuring throws, so every part gets its pose and scales back.
            for (int i = 0; i < parts.size(); i++) {
                ModelPart part = parts.get(i);
                part.m_171322_(saved.get(i));
                part.f_233553_ = scales[i * 3]; part.f_233554_ = scales[i * 3 + 1]; part.f_233555_ = scales[i * 3 + 2];
            }
        }
        return boxes;
    }

    /**
     * Example: path "/body/arm" yields the root's child body, then its child arm; an empty path is
     * the root itself.
     */
    private static ModelPart partAt(ModelPart root, String path) {
        ModelPart part = root;
        if (path.isEmpty()) return part;
        // Skip the leading separator, then follow the child names down from the root.
        for (String name : path.substring(1).split("/")) part = part.m_171324_(name);
        return part;
    }

    /**
     * True only when all six values of the pose are exactly zero.
     */
    private static boolean isZero(PartPose pose) { return pose.f_171405_ == 0.0F && pose.f_171406_ == 0.0F && pose.f_171407_ == 0.0F && pose.f_171408_ == 0.0F && pose.f_171409_ == 0.0F && pose.f_171410_ == 0.0F; }

    /**
     * Clones the first box found so unions never change the boxes stored in the map; returns null
     * when no part in the m_171331_ stream was measured.
     */
    private static float[] limbBox(ModelPart limb, Map<ModelPart, float[]> boxes) {
        float[] result = null;
        for (ModelPart part : limb.m_171331_().toList()) {
            float[] box = boxes.get(part);
            if (box != null) result = result == null ? box.clone() : union(result, box);
        }
        return result;
    }

    private static float[] union(float[] a, float[] b) {
        return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.min(a[2], b[2]),
                Math.max(a[3], b[3]), Math.max(a[4], b[4]), Math.max(a[5], b[5]) };
    }

    /**
     * Needs positive height and a maxY within 0.0626 of ground; since ground is the maximum maxY,
     * the difference is never negative for a measured box.
     */
    private static boolean reachesGround(float[] box, float ground) {
        return box[4] - box[1] > 0.0F && ground - box[4] <= 0.0626F;
    }

    /**
     * Strict overlap: boxes that only touch at a Z face do not overlap.
     */
    private static boolean overlapZ(float[] a, float[] b) { return a[2] < b[5] && b[2] < a[5]; }

    /**
     * Example: centers 0.3 and -0.25 pass, since 0.05 <= 0.3 / 4 = 0.075; a center within 1/16 of
     * X = 0, or both on one side, fails.
     */
    private static boolean mirroredX(float[] a, float[] b) {
        float centerA = (a[0] + a[3]) / 2.0F, centerB = (b[0] + b[3]) / 2.0F;
        if (Math.abs(centerA) < 1.0F / 16.0F || Math.abs(centerB) < 1.0F / 16.0F || centerA > 0 == centerB > 0) return false;
        // The centers' distances from the axis may differ by up to a quarter of the larger one.
        return Math.abs(Math.abs(centerA) - Math.abs(centerB)) <= Math.max(Math.abs(centerA), Math.abs(centerB)) / 4.0F;
    }

    /**
     * Needs two distinct parts recorded under the same non-null owner with finite nonzero pivots
     * on opposite sides of X; pivots 5 and -5 pass, 5 and 3 fail.
     */
    private static boolean mirroredArmPair(Object left, Object right, Map<Object, Object> owners, boolean geo) {
        if (left == null || right == null || left == right || owners.get(left) == null || owners.get(left) != owners.get(right))
            return false;
        float leftX = armPivotX(left, geo), rightX = armPivotX(right, geo);
        return Float.isFinite(leftX) && Float.isFinite(rightX) && leftX != 0 && rightX != 0 && leftX > 0 != rightX > 0;
    }

    /**
     * Reads the pivot X of a part, or NaN when it cannot be read.
     */
    private static float armPivotX(Object part, boolean geo) {
        try {
            if (geo) return (Float) part.getClass().getMethod("getPivotX").invoke(part);
            if (part instanceof ModelPart modelPart) return modelPart.f_104200_;
            // Box parts expose a public rotationPointX field; any failure yields NaN, which
            // mirroredArmPair rejects.
            return part.getClass().getField("rotationPointX").getFloat(part);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return Float.NaN;
        }
    }

    /**
     * Records each bone by getName under its parent, the model for top-level bones, then recurses
     * into getChildBones.
     */
    private static void collectBones(Object bone, Object owner, Map<String, List<Object>> named, Map<Object, Object> owners, Set<Object> seen) throws ReflectiveOperationException {
        if (!seen.add(bone)) return;
        add(named, owners, (String) bone.getClass().getMethod("getName").invoke(bone), bone, owner);
        for (Object child : (Iterable<?>) bone.getClass().getMethod("getChildBones").invoke(bone))
            collectBones(child, bone, named, owners, seen);
    }

    /**
     * Compares class names up the superclass chain rather than Class objects, so no class from
     * these libraries is loaded here.
     */
    private static boolean isBoxPart(Class<?> type) {
        for (Class<?> current = type; current != null; current = current.getSuperclass())
            switch (current.getName()) {
                case "com.github.L_Ender.lionfishapi.client.model.tools.BasicModelPart",
                        "com.github.alexthe666.citadel.client.model.basic.BasicModelPart",
                        "com.iafenvoy.uranus.client.model.basic.BasicModelPart" -> { return true; }
            }
        return false;
    }

    private static void add(Map<String, List<Object>> named, Map<Object, Object> owners, String name, Object value, Object owner) {
        // Example: "Left_Arm" and "left-arm" both become leftarm; Locale.ROOT keeps lowercasing
        // independent of the default locale.
        String key = name.toLowerCase(Locale.ROOT).replace("_", "").replace("-", "");
        named.computeIfAbsent(key, ignored -> new ArrayList<>()).add(value);
        // The first owner wins, so a part met again under another parent keeps its original owner.
        owners.putIfAbsent(value, owner);
    }

    private static Object unique(Map<String, List<Object>> named, Set<String> aliases) {
        Set<Object> matches = Collections.newSetFromMap(new IdentityHashMap<>());
        for (String name : aliases) matches.addAll(named.getOrDefault(name, List.of()));
        return matches.size() == 1 ? matches.iterator().next() : null;
    }

    /**
     * Exact spellings tried on each part; add normalizes them, so several collapse onto one alias
     * such as leftarm.
     */
    private static List<String> childNames() {
        return List.of("head", "left_arm", "right_arm", "left_leg", "right_leg",
                "leftArm", "rightArm", "leftLeg", "rightLeg", "arm_left", "arm_right", "leg_left", "leg_right",
                "LeftArm", "RightArm", "LeftLeg", "RightLeg", "Head");
    }
}
