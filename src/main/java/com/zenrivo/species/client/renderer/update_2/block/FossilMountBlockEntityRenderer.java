/*
 * Draws a fossil mount block entity as the skeleton of its stored entity type, posed from per-part
 * transforms kept on the block entity. A model factory is resolved once per entity type and cached
 * in a static map. It finds the model class through the entity's living renderer (the sniffer uses
 * SnifferModel directly) and reflectively calls its static createBodyLayer and its ModelPart
 * constructor. The model is baked on first render. Each render resets every part, applies stored
 * rotation, position and visibility keyed by slash-joined part path, then draws with a texture
 * path built from the registry key.
 */
package com.zenrivo.species.client.renderer.update_2.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.species.Species;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.SnifferModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FossilMountBlockEntityRenderer implements BlockEntityRenderer<FossilMountBlockEntity> {

    /**
     * Shared by all mounts. A factory marked failed stays cached, so a type that could not be
     * resolved is not retried. HashMap.computeIfAbsent records nothing when the function returns
     * null, so that case is retried.
     */
    private static final Map<EntityType<?>, ModelFactory> MODEL_FACTORIES = new HashMap<>();


    public FossilMountBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public boolean shouldRenderOffScreen(FossilMountBlockEntity blockEntity) {return true;}

    @Override
    public boolean shouldRender(FossilMountBlockEntity blockEntity, Vec3 cameraPos) {return true;}

    /**
     * The box is centred on the block and starts one block above it. Its half-width is 0.7 of the
     * entity width, so a type 2 wide spans x ± 1.4. Its height is the entity height, forced to 2.5
     * for the springling.
     */
    @Override
    public AABB getRenderBoundingBox(FossilMountBlockEntity blockEntity) {
        BlockPos fossilMountPos = blockEntity.getBlockPos();
        EntityType<?> fossilMountType = blockEntity.getEntityType();

        if (fossilMountType != null) {
            float x = (float) fossilMountPos.getX() + 0.5f;
            int y = fossilMountPos.getY() + 1;
            float z = (float) fossilMountPos.getZ() + 0.5f;

            float height = fossilMountType.getDimensions().height;
            float width = fossilMountType.getDimensions().width * 0.7f;

            if (fossilMountType == SpeciesEntities.SPRINGLING.get()) height = 2.5f;

            return new AABB(x - width, y, z - width, x + width, y + height, z + width);
        } else {
            // With no entity type set, only the block's own cube is used.
            return new AABB(fossilMountPos);
        }
    }

    @Override
    public void render(FossilMountBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
        if (be.getEntityType() == null) return;
        EntityType<?> type = be.getEntityType();
        ModelFactory factory = getOrCreateFactory(type);
        if (factory == null) return;
        HierarchicalModel<?> model = factory.getModel();
        if (model == null) return;

        // The baked model is shared by every mount of this type, so it must be re-posed from this
        // block entity before each draw.
        applyTransforms(factory.parts, factory.partNames, be.getPartTransforms());

        pose.pushPose();
        // The Y and Z flips turn the model's downward Y into upward and mirror its facing.
        pose.translate(0.5, 2.502, 0.5);
        // The shared model is always drawn with adult proportions.
        if (model.young) model.young = false;
        pose.scale(1F, -1F, -1F);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(getTexture(type)));
        model.renderToBuffer(pose, vc, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.popPose();
    }

    private void applyTransforms(
            ModelPart[] parts,
            String[] partNames,
            Map<String, FossilMountBlockEntity.PartTransform> transformMap
    ) {
        // parts and partNames are parallel arrays built together in ModelFactory.getModel, so
        // index i names part i.
        for (int i = 0; i < parts.length; i++) {
            ModelPart part = parts[i];
            // Resetting first stops parts with no stored entry from keeping the pose or visibility
            // left by another mount.
            part.resetPose();
            part.visible = true;
            FossilMountBlockEntity.PartTransform transform = transformMap.get(partNames[i]);
            if (transform != null) {
                part.xRot = transform.xRot;
                part.yRot = transform.yRot;
                part.zRot = transform.zRot;

                part.x = transform.xPos;
                part.y = transform.yPos;
                part.z = transform.zPos;

                part.visible = transform.visible;
            }
        }
    }
    /**
     * Paths start at "root" and append each child key, so a head under body becomes
     * "root/body/head". These strings must match the keys in the block entity's transform map.
     */
    public static void mapModelParts(ModelPart part, String prefix, Map<ModelPart, String> result) {
        String current = prefix.isEmpty() ? "root" : prefix;
        result.put(part, current);

        for (Map.Entry<String, ModelPart> entry : part.children.entrySet()) {
            String childName = current + "/" + entry.getKey();
            mapModelParts(entry.getValue(), childName, result);
        }
    }

    /**
     * An id with namespace ns and path foo gives ns:textures/entity/foo/foo_skeleton.png.
     */
    private ResourceLocation getTexture(EntityType<?> type) {
        ResourceLocation loc = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return new ResourceLocation(loc.getNamespace(), "textures/entity/" + loc.getPath() + "/" + loc.getPath() + "_skeleton.png");
    }

    private ModelFactory getOrCreateFactory(EntityType<?> type) {
        return MODEL_FACTORIES.computeIfAbsent(type, entityType -> {

            Minecraft mc = Minecraft.getInstance();
            // With no level loaded, this returns null, so no entry is cached and a later frame
            // tries again.
            if (mc.level == null) return null;

            // The entity is created only to look up its renderer.
            Entity mob = entityType.create(mc.level);
            if (mob != null) {

                if (mob instanceof Sniffer) {
                    try { return new ModelFactory(SnifferModel.class.getConstructor(ModelPart.class), SnifferModel.createBodyLayer()); } catch (NoSuchMethodException e) { throw new RuntimeException(e); }
                }

                EntityRenderer<?> renderer = mc.getEntityRenderDispatcher().getRenderer(mob);

                if (renderer instanceof LivingEntityRenderer<?, ?> livingEntityRenderer) {
                    if (livingEntityRenderer.getModel() instanceof HierarchicalModel<?> originalModel) {
                        try {
                            // getMethod sees only public methods, and invoke(null) works only for
                            // a static one. Any failure here is caught and the type falls through
                            // to a failed factory.
                            Method layerMethod = originalModel.getClass().getMethod("createBodyLayer");
                            Object layerDef = layerMethod.invoke(null);
                            if (layerDef instanceof LayerDefinition ld) {
                                Constructor<?> constructor = originalModel.getClass().getConstructor(ModelPart.class);
                                return new ModelFactory(constructor, ld);
                            } else {
                                Species.LOGGER.warn("Model class {} has no createBodyLayer()", originalModel.getClass().getSimpleName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                mob.discard();
            }
            return ModelFactory.failed();
        });
    }

    /**
     * Holds how to build one model type and, once baked, the model with its flattened parts and
     * their path names.
     */
    private static class ModelFactory {

        final Constructor<?> ctor;
        final LayerDefinition layerDef;

        HierarchicalModel<?> model;
        ModelPart[] parts;
        String[] partNames;
        boolean failed;

        ModelFactory(Constructor<?> ctor, LayerDefinition layerDef) {
            this.ctor = ctor;
            this.layerDef = layerDef;
        }

        static ModelFactory failed() {
            ModelFactory factory = new ModelFactory(null, null);
            factory.failed = true;
            return factory;
        }

        /**
         * The model is baked lazily on first call. A constructor failure sets failed, so later
         * calls return null without retrying. Failed factories have a null layerDef, but the
         * failed flag stops it being used.
         */
        HierarchicalModel<?> getModel() {
            if (model == null && !failed) {
                ModelPart root = layerDef.bakeRoot();
                HierarchicalModel<?> created;
                try {
                    created = (HierarchicalModel<?>) ctor.newInstance(root);
                } catch (Exception e) {
                    failed = true;
                    e.printStackTrace();
                    return null;
                }
                Map<ModelPart, String> names = new HashMap<>();
                mapModelParts(created.root(), "", names);
                // getAllParts includes the root itself, so every entry here gets a name from the
                // map built just above, looked up by part identity.
                parts = created.root().getAllParts().toArray(ModelPart[]::new);
                partNames = new String[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    partNames[i] = names.get(parts[i]);
                }

                model = created;
                return model;
            }
            return model;
        }
    }
}
