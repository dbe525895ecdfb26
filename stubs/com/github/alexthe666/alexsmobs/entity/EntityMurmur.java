// Stand-in for Alex's Mobs' murmur: a body that makes its head as a separate entity on the server
// (createHead) and draws a fake head while it has none (shouldRenderFakeHead).
package com.github.alexthe666.alexsmobs.entity;

import com.github.alexthe666.alexsmobs.AlexsMobsEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EntityMurmur extends Monster {
    private LivingEntity head;

    public EntityMurmur(EntityType<? extends EntityMurmur> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && head == null) head = createHead();
    }

    public LivingEntity createHead() {
        EntityMurmurHead made = AlexsMobsEntities.MURMUR_HEAD.create(level());
        made.moveTo(getX(), getY() + 1.5, getZ(), getYRot(), 0);
        level().addFreshEntity(made);
        return made;
    }

    public boolean shouldRenderFakeHead() { return head == null || head.isRemoved(); }
}
