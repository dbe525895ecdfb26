/*
 * Keeps a disguise body in step with its wearer, driven by the mixin's hook at the end of each
 * tick. tick compares the stored body with the type named on the head item, destroys a body of the
 * wrong type, and creates one when needed. It then copies position, rotation and ground state from
 * the wearer and ticks the body between the behavior's hooks inside a pushed tick context. create
 * and destroy bracket a body's life with the body registry and the lifecycle tracker. onWearerLeft
 * passes a departing wearer's body to the tracker, and create asks the tracker for carried NBT
 * when it builds a body.
 */
package com.zenrivo.species.server.disguise;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesItems;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;
import com.zenrivo.species.server.disguise.registry.DisguiseBodyRegistry;
import com.zenrivo.species.server.disguise.util.BehaviorHooks;
import com.zenrivo.species.server.item.WickedMaskItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Wicked Mask's disguise: each tick of a wearer, on both sides, it keeps a body of the entity
 * type the mask names and ticks it in the wearer's place.
 */
@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WickedMaskDisguise {

    /**
     * create adds this entity tag to every body it makes.
     */
    public static final String BODY_TAG = "species_wicked_mask_disguise";

    private WickedMaskDisguise() {}

    /** Called at the end of every living entity's tick. */
    public static void tick(LivingEntity wearer) {
        LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
        EntityType<?> type = disguiseType(wearer.getItemBySlot(EquipmentSlot.HEAD));
        // A mismatch also covers a removed or untagged mask, where type is null: the existing body
        // is destroyed, so taking the mask off fires onDestroyed.
        if (body != null && body.getType() != type) {
            destroy(wearer, body);
            body = null;
        }
        // When the wearer is removed, no body is created or ticked, and a body of the right type
        // is left as it is.
        if (type == null || wearer.isRemoved()) return;
        if (body == null) body = create(wearer, type);
        // create returns null when the type does not produce a LivingEntity, and nothing more
        // happens this tick.
        if (body == null) return;

        // Previous positions and rotations are copied along with the current ones, so the body's
        // interpolation between ticks follows the wearer instead of jumping.
        body.xo = wearer.xo;
        body.yo = wearer.yo;
        body.zo = wearer.zo;
        body.setPos(wearer.getX(), wearer.getY(), wearer.getZ());
        body.setYRot(wearer.getYRot());
        body.setXRot(wearer.getXRot());
        body.yRotO = wearer.yRotO;
        body.xRotO = wearer.xRotO;
        body.yBodyRot = wearer.yBodyRot;
        body.yHeadRot = wearer.yHeadRot;
        body.setOnGround(wearer.onGround());

        // body is reassigned above, so the lambdas below need this effectively final copy.
        LivingEntity ticked = body;
        DisguiseBehavior behavior = DisguiseBehaviorRegistry.get(body);
        // The finally pairs popTick with this push, so an exception from body.tick still pops the
        // context.
        DisguiseTickContext.pushTick("disguise", body, wearer);
        try {
            // preTick runs before the body's own tick and postTick after it, and both receive the
            // wearer. Each hook call is wrapped by BehaviorHooks.run under its own label.
            BehaviorHooks.run("behavior.preTick", () -> behavior.preTick(wearer, ticked));
            body.tick();
            BehaviorHooks.run("behavior.postTick", () -> behavior.postTick(wearer, ticked));
        } finally {
            DisguiseTickContext.popTick();
        }
    }

    /** The entity type the mask's {@code Disguise} tag names, or null for no mask, no tag or no such type. */
    private static EntityType<?> disguiseType(ItemStack head) {
        // hasTag is checked first because an untagged mask has no tag to read. An id that names no
        // registered type yields an empty Optional, and so null.
        if (!head.is(SpeciesItems.WICKED_MASK.get()) || !head.hasTag()) return null;
        return EntityType.byString(head.getTag().getString(WickedMaskItem.DISGUISE_TAG)).orElse(null);
    }

    private static LivingEntity create(LivingEntity wearer, EntityType<?> type) {
        // The pattern match yields null both when type.create returns null and when it returns an
        // entity that is not living.
        if (!(type.create(wearer.level()) instanceof LivingEntity body)) return null;
        body.addTag(BODY_TAG);
        DisguiseBodyRegistry.record(wearer, body);
        // Carried NBT is looked up by wearer and by the type's registry id. If it is present, load
        // restores the body and onBodyRebuilt runs; otherwise onCreated runs. So exactly one of
        // the two hooks fires for each body created.
        CompoundTag carried = DisguiseLifecycleTracker.takeRebuildNbt(wearer, EntityType.getKey(type).toString());
        DisguiseBehavior behavior = DisguiseBehaviorRegistry.get(body);
        if (carried != null) {
            body.load(carried);
            BehaviorHooks.run("behavior.onBodyRebuilt", () -> behavior.onBodyRebuilt(wearer, body));
        } else {
            BehaviorHooks.run("behavior.onCreated", () -> behavior.onCreated(wearer, body));
        }
        return body;
    }

    private static void destroy(LivingEntity wearer, LivingEntity body) {
        // onDestroyed runs first, while the body is still recorded. After that the wearer's
        // tracker state is cleared and the body is forgotten.
        BehaviorHooks.run("behavior.onDestroyed", () -> DisguiseBehaviorRegistry.get(body).onDestroyed(wearer, body));
        DisguiseLifecycleTracker.clear(wearer);
        DisguiseBodyRegistry.forget(wearer, body);
    }

    @SubscribeEvent
    public static void onWearerLeft(EntityLeaveLevelEvent event) {
        // The event fires for every entity that leaves, and non-living entities are ignored.
        if (!(event.getEntity() instanceof LivingEntity wearer)) return;
        LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
        if (body == null) return;
        // Unlike destroy, no onDestroyed hook runs here, and the body goes to the tracker instead
        // of the tracker being cleared.
        DisguiseLifecycleTracker.onWearerLeft(wearer, body);
        DisguiseBodyRegistry.forget(wearer, body);
    }
}
