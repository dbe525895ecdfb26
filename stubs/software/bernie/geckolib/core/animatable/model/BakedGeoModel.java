// Stand-in for GeckoLib's BakedGeoModel: its top-level bones.
package software.bernie.geckolib.core.animatable.model;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {}
