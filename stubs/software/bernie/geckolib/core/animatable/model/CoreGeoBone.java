// Stand-in for GeckoLib's CoreGeoBone: a bone's name, pivot, rotation and child bones.
package software.bernie.geckolib.core.animatable.model;

import java.util.List;

public interface CoreGeoBone {
    String getName();

    float getPivotX();

    float getRotX();

    float getRotY();

    float getRotZ();

    List<? extends CoreGeoBone> getChildBones();
}
