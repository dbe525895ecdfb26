/*
 * Holds the behaviours for each disguise body, keyed by the body's entity-type id, plus a global
 * list; get merges them into one composite. The static initialiser fills the per-id lists before
 * any caller can reach the class, first from the annotated classes and then by direct
 * registration. Several behaviours may share an id and keep their registration order, and global
 * ones always follow the type's own. Both collections are concurrent, so registration can run
 * alongside lookups.
 */
package com.zenrivo.species.server.disguise.registry;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.server.disguise.behaviors.BewereagerSpecialActionBehavior;
import com.zenrivo.species.server.disguise.behaviors.BirtFlyAnimationBehavior;
import com.zenrivo.species.server.disguise.behaviors.BirtSignalSpecialActionBehavior;
import com.zenrivo.species.server.disguise.behaviors.CliffHangerBehavior;
import com.zenrivo.species.server.disguise.behaviors.DroulFlyBehavior;
import com.zenrivo.species.server.disguise.behaviors.FlamincoFlyAnimationBehavior;
import com.zenrivo.species.server.disguise.behaviors.HippogryphBehavior;
import com.zenrivo.species.server.disguise.behaviors.IgnisPhaseCycleBehavior;
import com.zenrivo.species.server.disguise.behaviors.LeafHangerBehavior;
import com.zenrivo.species.server.disguise.behaviors.SpawnBoobyDanceBehavior;
import com.zenrivo.species.server.disguise.behaviors.SpawnDodoPeckBehavior;
import com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior;
import com.zenrivo.species.server.disguise.behaviors.StackatickStackBehavior;
import com.zenrivo.species.server.disguise.behaviors.TreeperSpecialActionBehavior;
import com.zenrivo.species.server.disguise.dsl.CompositeDisguiseBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The behaviours of each disguise, by the body's entity id, and the global ones that every
 * disguise runs after its own.
 */
public final class DisguiseBehaviorRegistry {

    /**
     * Each id's list is copy-on-write, so get can copy it while another thread appends.
     */
    private static final Map<ResourceLocation, List<DisguiseBehavior>> BY_ID = new ConcurrentHashMap<>();
    private static final List<DisguiseBehavior> GLOBAL = new CopyOnWriteArrayList<>();

    /** Classes marked {@link DisguiseEntry}; each registers its {@code INSTANCE} under {@code modId:name}. */
    private static final List<Class<?>> ENTRIES = List.of(BewereagerSpecialActionBehavior.class, CliffHangerBehavior.class,
        HippogryphBehavior.class, IgnisPhaseCycleBehavior.class, LeafHangerBehavior.class, SpawnDodoPeckBehavior.class,
        SpawnFirekeeperSpecialActionBehavior.class, StackatickStackBehavior.class, TreeperSpecialActionBehavior.class);

    static {
        // Each listed class must carry DisguiseEntry and a public static INSTANCE field holding a
        // DisguiseBehavior.
        for (Class<?> type : ENTRIES) {
            DisguiseEntry id = type.getAnnotation(DisguiseEntry.class);
            try {
                // get(null) reads the static field; the cast throws ClassCastException if INSTANCE
                // is some other type.
                register(new ResourceLocation(id.modId(), id.name()), (DisguiseBehavior) type.getField("INSTANCE").get(null));
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible INSTANCE aborts class initialisation, so the registry
                // never loads only partly filled.
                throw new IllegalStateException(type + " has no public INSTANCE", e);
            }
        }
        register(new ResourceLocation("spawn", "booby"), SpawnBoobyDanceBehavior.INSTANCE);
        // These two share one id and append to one list, so a birt disguise runs the fly animation
        // behaviour before the signal behaviour.
        register(new ResourceLocation("species", "birt"), BirtFlyAnimationBehavior.INSTANCE);
        register(new ResourceLocation("species", "birt"), BirtSignalSpecialActionBehavior.INSTANCE);
        register(new ResourceLocation("species", "flaminco"), FlamincoFlyAnimationBehavior.INSTANCE);
        register(new ResourceLocation("species", "droul"), DroulFlyBehavior.INSTANCE);
    }

    private DisguiseBehaviorRegistry() {}

    /**
     * computeIfAbsent creates the list on first use of an id; adding the same behaviour twice
     * stores it twice, and it then runs twice per hook.
     */
    public static void register(ResourceLocation id, DisguiseBehavior behavior) {
        BY_ID.computeIfAbsent(id, key -> new CopyOnWriteArrayList<>()).add(behavior);
    }

    public static void registerGlobal(DisguiseBehavior behavior) {
        GLOBAL.add(behavior);
    }

    /** The disguise's own behaviours, then the global ones, as one. */
    public static DisguiseBehavior get(LivingEntity disguise) {
        // EntityType.getKey gives the registry id, such as species:birt; an id with nothing
        // registered yields an empty list, so only the globals run. The new list keeps addAll from
        // touching the registry's own list.
        List<DisguiseBehavior> all = new ArrayList<>(BY_ID.getOrDefault(EntityType.getKey(disguise.getType()), List.of()));
        all.addAll(GLOBAL);
        // A new composite is built on every call, so behaviours registered later appear in the
        // next lookup but not in composites already handed out.
        return CompositeDisguiseBehavior.of(all);
    }
}
