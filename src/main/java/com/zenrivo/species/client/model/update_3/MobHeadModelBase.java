/*
 * Abstract base for models drawn with the translucent entity render type, whose subclasses pose
 * themselves from limb swing values and head pitch.
 */
package com.zenrivo.species.client.model.update_3;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.RenderType;

public abstract class MobHeadModelBase extends Model {

    public MobHeadModelBase() {
        super(RenderType::entityTranslucent);
    }

    public abstract void setupAnim(float limbSwing, float limbSwingAmount, float headPitch);

}
