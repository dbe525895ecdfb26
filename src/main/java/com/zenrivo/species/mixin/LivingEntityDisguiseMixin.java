/*
 * Adds disguise state and ticking to every LivingEntity. The mixin adds one field per entity for
 * the disguise body and exposes it through LivingEntityAccess, so any LivingEntity can be cast to
 * that interface to read or set it. After each LivingEntity tick it hands the entity to
 * WickedMaskDisguise.tick, which reads that field.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.server.disguise.WickedMaskDisguise;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every living entity its disguise body and ticks the body after the entity.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityDisguiseMixin implements LivingEntityAccess {

    @Unique
    private LivingEntity species$disguisedEntity;

    @Override
    public LivingEntity getDisguisedEntity() {
        return this.species$disguisedEntity;
    }

    @Override
    public void setDisguisedEntity(LivingEntity body) {
        this.species$disguisedEntity = body;
    }

    /**
     * TAIL injects before tick returns, so the body copies the wearer's position and rotation
     * after the wearer has moved this tick.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void species$tickDisguise(CallbackInfo ci) {
        // The cast goes through Object because the compiler sees this as the mixin class, not as
        // LivingEntity.
        WickedMaskDisguise.tick((LivingEntity) (Object) this);
    }
}
