/*
 * Checks that a player wearing a disguise mask is drawn through the disguise body's renderer, and
 * how surfing, companions, other mods' model parts and two mixin invokers behave. Each test puts a
 * mask on the server player with TestGame.wearMask and ticks so the client player picks it up. It
 * then draws the client player through the entity render dispatcher into a Drawn buffer source.
 * Drawn records render types, vertex positions and the rotations the probes apply at the first
 * vertex. The zombie behaviour is registered once and appends to PRE_RENDERS, which is cleared
 * before each test; camera and screen are reset after each.
 */
package com.zenrivo.species.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.alexthe666.alexsmobs.AlexsMobsEntities;
import com.github.alexthe666.alexsmobs.entity.EntityMurmur;
import com.github.alexthe666.alexsmobs.entity.EntityMurmurHead;
import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.spawn.SpawnEntities;
import com.zenrivo.spawn.entity.Seal;
import com.zenrivo.species.TestGame;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.SpeciesAPI;
import com.zenrivo.species.api.disguise.client.SurfingArm;
import com.zenrivo.species.client.disguise.SurfingModelResolver;
import com.zenrivo.species.client.SpeciesKeyMappings;
import com.zenrivo.species.mixin.LivingEntitySoundAccessor;
import com.zenrivo.species.mixin.client.PlayerRendererAccessor;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.server.entity.mob.update_1.Stackatick;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SnifferModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animatable.model.BakedGeoModel;
import software.bernie.geckolib.core.animatable.model.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

class DisguiseRenderTest {

    /**
     * A float copy of pi, so surf offsets such as PI / 8 are computed in the same float precision
     * as the JOML angles they are compared with.
     */
    private static final float PI = (float) Math.PI;
    private static final ResourceLocation ZOMBIE_SKIN = new ResourceLocation("textures/entity/zombie/zombie.png");
    private static final ResourceLocation PLAYER_SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");
    /**
     * Each entry is "wearerId type inInventory" as written by the zombie preRender below; start()
     * empties it, so a test only sees entries from its own draws.
     */
    private static final List<String> PRE_RENDERS = new CopyOnWriteArrayList<>();

    private TestGame game;
    private LocalPlayer me;

    /** A zombie preRender recorder, as a caller composes one; a Stackatick renderer; three mobs of other mods drawn with box and bone models. */
    @BeforeAll
    static void registerCallers() {
        TestGame.start();
        // Composes a behaviour onto the zombie that only records each preRender call, letting
        // tests check that it ran, for which wearer and whether the inventory screen was drawing.
        SpeciesAPI.composeBehavior(EntityType.ZOMBIE, new DisguiseBehavior() {
            @Override public void preRender(LivingEntity wearer, LivingEntity disguise, float partialTick, boolean inInventory) {
                PRE_RENDERS.add(wearer.getId() + " " + disguise.getType() + " " + inInventory);
            }
        });
        EntityRenderers.register(SpeciesEntities.STACKATICK.get(), StackatickBox::new);
        // Registers the single box as a left arm, so surfing poses the Stackatick's body box; the
        // surfing-seal test checks that the first vertex moves while the companions' vertices do
        // not.
        SurfingModelResolver.register(StackatickBox.Model.class, model -> List.of(SurfingArm.left(model.box)));
        EntityRenderers.register(mob("citadel_box"), context -> new BoxRenderer<>(context, new CitadelModel()));
        EntityRenderers.register(mob("lionfish_box"), context -> new BoxRenderer<>(context, new LionfishModel()));
        EntityRenderers.register(mob("geo_bones"), GeoRenderer::new);
    }

    @BeforeEach
    void start() {
        // A fresh game per test; me is the client-side copy of game.player, which is what gets
        // drawn.
        game = TestGame.start();
        me = Minecraft.getInstance().player;
        PRE_RENDERS.clear();
    }

    @AfterEach
    void restoreCamera() {
        // wearAndRide switches to third person, and the inventory test opens a screen; both are
        // put back here so the next test starts from the default view.
        Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void aWearerIsDrawnByItsBodysRendererAfterItsPreRender() {
        // Unmasked, the player renders with one render type, the player skin.
        assertEquals(List.of(PLAYER_SKIN), draw(me).textures());

        TestGame.wearMask(game.player, "minecraft:zombie");
        // One tick carries the mask from the server player to the client player before it is
        // drawn.
        game.tick(1);
        Drawn drawn = draw(me);
        assertEquals(List.of(ZOMBIE_SKIN), drawn.textures());
        assertFalse(drawn.vertices.isEmpty());
        // Exactly one preRender ran, for the client wearer, with inInventory false because this is
        // a world draw.
        assertEquals(List.of(me.getId() + " " + EntityType.ZOMBIE + " false"), PRE_RENDERS);
    }

    @Test
    void aStackaticksCompanionsAreDrawnWithItsBody() {
        TestGame.wearMask(game.player, "species:stackatick");
        // Crouching, the special action and two pressed ticks come before the draw that expects
        // the body plus two companions.
        game.player.setShiftKeyDown(true);
        game.tick(1);
        SpeciesKeyMappings.SPECIAL_ACTION.click();
        game.press(2);

        // The body, then its two companions, one box each, drawn where they sit: 0.5 apart over the crouched wearer.
        Drawn drawn = draw(me);
        assertEquals(3, drawn.types.size());
        // A box has 6 faces of 4 vertices, so 24 vertices per box: 72 for three boxes.
        assertEquals(3 * 24, drawn.vertices.size());
        // Compares the lowest y of each companion's 24 vertices with the body's: i = 1 takes
        // vertices 24 to 47 and expects 0.5 higher, and i = 2 takes 48 to 71 and expects 1.0
        // higher.
        for (int i = 1; i <= 2; i++) assertEquals(0.5 * i, lowest(drawn.vertices.subList(24 * i, 24 * i + 24)) - lowest(drawn.vertices.subList(0, 24)), 1e-4);
    }

    @Test
    void onASurfingSealTheCompanionsKeepTheirOwnPose() {
        Seal seal = wearAndRide("species:stackatick");
        game.player.setShiftKeyDown(true);
        game.tick(1);
        SpeciesKeyMappings.SPECIAL_ACTION.click();
        game.press(2);
        Drawn still = draw(me);

        seal.setSurfing(true);
        game.tick(1);
        Drawn surfing = draw(me);
        assertEquals(3 * 24, surfing.vertices.size());
        // Vertex 0 belongs to the body box, registered as a surfing arm, so surfing must move it.
        assertFalse(still.vertices.get(0).equals(surfing.vertices.get(0), 1e-4F));
        // Vertices 24 to 71 are the two companions, which must stay exactly where they were drawn
        // before surfing.
        for (int i = 24; i < 3 * 24; i++) assertVector(still.vertices.get(i), surfing.vertices.get(i));
    }

    @Test
    void ridingASurfingSealTheZombieIsTurnedAndItsArmsTakeTheSurfPoseWhileDrawn() {
        Seal seal = wearAndRide("minecraft:zombie");
        // The model is taken from the renderer the dispatcher uses for the client wearer's
        // disguise body, here a zombie.
        HumanoidModel<?> model = (HumanoidModel<?>) ((LivingEntityRenderer<?, ?>) renderer(TestGame.body(me))).getModel();
        // These probes re-apply each arm's current pose to an empty stack. Called in angles() they
        // give the rest pose; called inside Drawn they give the pose at draw time.
        Consumer<PoseStack> left = model.leftArm::translateAndRotate;
        Consumer<PoseStack> right = model.rightArm::translateAndRotate;

        Drawn still = draw(me, left, right);
        // Not surfing yet, so the arms are drawn at exactly their rest angles.
        assertAngles(angles(left), still.probed.get(0));
        assertAngles(angles(right), still.probed.get(1));

        seal.setSurfing(true);
        game.tick(1);
        Drawn surfing = draw(me, left, right);
        // The head, the first box drawn, turned a quarter about the wearer's vertical.
        for (int i = 0; i < 24; i++) {
            // Rotating each still vertex by a quarter turn about Y must give the surfing vertex
            // within 1e-4.
            assertVector(new Quaternionf().rotationY(PI / 2).transform(new Vector3f(still.vertices.get(i))), surfing.vertices.get(i));
        }
        // Drawn: the rest pose, which the parts hold again afterwards, plus the surf offsets.
        assertAngles(angles(left).add(-PI / 8, 0, -PI / 4), surfing.probed.get(0));
        // The right arm gets the same pitch, -PI / 8, but the opposite roll: +PI / 4 against the
        // left arm's -PI / 4.
        assertAngles(angles(right).add(-PI / 8, 0, PI / 4), surfing.probed.get(1));

        // In the inventory screen the body is drawn as it stands.
        Minecraft.getInstance().setScreen(new InventoryScreen(me));
        // Drawn doubles as the GUI's buffer source, so the inventory screen's draw is recorded
        // with the same two arm probes.
        Drawn inInventory = new Drawn(List.of(left, right));
        Minecraft.getInstance().screen.render(new GuiGraphics(Minecraft.getInstance(), inInventory), 0, 0, 0);
        assertEquals(List.of(ZOMBIE_SKIN), inInventory.textures());
        // Although the seal is still surfing, the left arm is drawn at rest in the inventory.
        assertAngles(angles(left), inInventory.probed.get(0));
        // The latest preRender came from the inventory draw and so carries inInventory true.
        assertTrue(PRE_RENDERS.get(PRE_RENDERS.size() - 1).endsWith(" true"));
    }

    @Test
    void theSurfPoseReachesCitadelLionfishAndGeckoLibArmsAndLeavesArmlessModelsAlone() {
        wearAndRide("test:citadel_box").setSurfing(true);
        game.tick(1);
        CitadelModel citadel = (CitadelModel) ((LivingEntityRenderer<?, ?>) renderer(TestGame.body(me))).getModel();
        // The left arm is an AdvancedModelBox and the right a BasicModelPart, so both Citadel part
        // classes are checked in one draw.
        Drawn drawn = draw(me, citadel.leftArm::translateAndRotate, citadel.rightArm::translateRotate);
        // Rest pitch 0.3 and roll 0.1 from arm(); surfing subtracts PI / 8 from the pitch and PI /
        // 4 from the left roll.
        assertAngles(new Vector3f(0.3F - PI / 8, 0, 0.1F - PI / 4), drawn.probed.get(0));
        assertAngles(new Vector3f(0.3F - PI / 8, 0, -0.1F + PI / 4), drawn.probed.get(1));
        // After the draw, the Citadel part holds its rest pitch of 0.3 again.
        assertEquals(0.3F, citadel.leftArm.rotateAngleX);

        // The wearer still rides the surfing seal, so the new body is drawn surfing as well.
        TestGame.wearMask(game.player, "test:lionfish_box");
        game.tick(1);
        LionfishModel lionfish = (LionfishModel) ((LivingEntityRenderer<?, ?>) renderer(TestGame.body(me))).getModel();
        drawn = draw(me, lionfish.leftArm::translateAndRotate, lionfish.rightArm::translateAndRotate);
        assertAngles(new Vector3f(0.3F - PI / 8, 0, 0.1F - PI / 4), drawn.probed.get(0));
        assertAngles(new Vector3f(0.3F - PI / 8, 0, -0.1F + PI / 4), drawn.probed.get(1));

        // GeckoLib arms take their initial rotation plus the offsets (pitched the other way, rolled
        // by the side their pivot is on), whatever their animated rotation is.
        TestGame.wearMask(game.player, "test:geo_bones");
        game.tick(1);
        // bones() returns one top-level body bone, and its first child is the left arm because the
        // loop runs side 1 first.
        GeoBone leftBone = ((GeoRenderer) renderer(TestGame.body(me))).baked().topLevelBones().get(0).getChildBones().get(0);
        drawn = draw(me, pose -> RenderUtils.rotateMatrixAroundBone(pose, leftBone));
        // Initial rotation (0.2, 0.1, 0) plus +PI / 8 on X and +PI / 4 on Z, since this arm's
        // pivot is at +5 on X; the animated 0.5 on X plays no part.
        assertAngles(new Vector3f(0.2F + PI / 8, 0.1F, PI / 4), drawn.probed.get(0));
        // The bone's animated X rotation, 0.5, is back in place after drawing.
        assertEquals(0.5F, leftBone.getRotX());

        TestGame.wearMask(game.player, "minecraft:sniffer");
        game.tick(1);
        // The sniffer's model has legs but no arms, so a front leg is probed instead.
        ModelPart leg = ((SnifferModel<?>) ((LivingEntityRenderer<?, ?>) renderer(TestGame.body(me))).getModel()).root().getChild("bone").getChild("left_front_leg");
        drawn = draw(me, leg::translateAndRotate);
        assertFalse(drawn.vertices.isEmpty());
        // The leg is drawn at its own pose, with no surf offset added.
        assertAngles(angles(leg::translateAndRotate), drawn.probed.get(0));
    }

    @Test
    void aDisguisedMurmurMakesNoHeadAndAlwaysDrawsItsFakeOne() {
        ServerLevel level = game.server.overworld();
        EntityMurmur wild = AlexsMobsEntities.MURMUR.create(level);
        wild.moveTo(2, 64, 0);
        level.addFreshEntity(wild);
        TestGame.wearMask(game.player, "alexsmobs:murmur");
        // With the wild murmur ticking nearby, three ticks pass before heads are counted.
        game.tick(3);

        // Only one murmur head is within 8 blocks of the wearer, although two murmurs are present.
        assertEquals(1, level.getEntitiesOfClass(EntityMurmurHead.class, game.player.getBoundingBox().inflate(8)).size());
        assertFalse(wild.shouldRenderFakeHead());
        EntityMurmur disguise = (EntityMurmur) TestGame.body(game.player);
        // The disguise body's createHead returns the body itself rather than a new head entity.
        assertSame(disguise, disguise.createHead());
        // Both the server and the client copy of the disguise body report that a fake head should
        // be drawn.
        assertTrue(disguise.shouldRenderFakeHead() && ((EntityMurmur) TestGame.body(me)).shouldRenderFakeHead());
    }

    @Test
    void theInvokersReachTheirProtectedTargets() {
        LivingEntity pig = EntityType.PIG.create(game.server.overworld());
        // The accessor calls the pig's protected hurt-sound method; the damage source only has to
        // exist, so it has no entity.
        assertEquals(SoundEvents.PIG_HURT, ((LivingEntitySoundAccessor) pig).species$invokeGetHurtSound(new DamageSource(null)));

        PlayerRenderer renderer = (PlayerRenderer) renderer(me);
        me.setShiftKeyDown(true);
        ((PlayerRendererAccessor) renderer).species$setModelProperties(me);
        assertTrue(renderer.getModel().crouching);
    }

    // --- The game's part ---

    /** The wearer in a mask for the id, riding a seal (not surfing yet), seen from behind. */
    private Seal wearAndRide(String disguise) {
        // The camera is moved behind the wearer; restoreCamera switches it back after each test.
        Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
        Seal seal = SpawnEntities.SEAL.create(game.server.overworld());
        // The seal is placed at the origin facing yaw 0 and pitch 0.
        seal.moveTo(0, 64, 0, 0, 0);
        game.server.overworld().addFreshEntity(seal);
        TestGame.wearMask(game.player, disguise);
        // The mask goes on before mounting, and one tick then brings both the ride and the
        // disguise to the client.
        game.player.startRiding(seal);
        game.tick(1);
        return seal;
    }

    private static Object renderer(LivingEntity entity) {
        // Returns Object so each caller casts to the renderer or model class it expects.
        return Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity);
    }

    /** Draws the entity as the level renderer does, at the origin; the probes run at the first vertex. */
    @SafeVarargs
    private static Drawn draw(LivingEntity entity, Consumer<PoseStack>... probes) {
        Drawn drawn = new Drawn(List.of(probes));
        // Drawn at the origin with the entity's own yaw, partial tick 1, a fresh PoseStack and
        // full-bright light.
        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, entity.getYRot(), 1, new PoseStack(), drawn, LightTexture.FULL_BRIGHT);
        return drawn;
    }

    /** The rotation a part's own posing step applies, as angles about X, Y and Z (applied Z, Y, X). */
    private static Vector3f angles(Consumer<PoseStack> probe) {
        PoseStack pose = new PoseStack();
        probe.accept(pose);
        // The stack starts as identity, so the extracted angles come only from the probe's own
        // posing step.
        return pose.last().pose().getEulerAnglesZYX(new Vector3f());
    }

    private static void assertAngles(Vector3f expected, Vector3f actual) {
        assertTrue(expected.equals(actual, 1e-4F), "expected " + expected + " but was " + actual);
    }

    /**
     * Throws if the list is empty, so a box that drew no vertices fails the test.
     */
    private static double lowest(List<Vector3f> vertices) { return vertices.stream().mapToDouble(Vector3f::y).min().orElseThrow(); }

    private static void assertVector(Vector3f expected, Vector3f actual) {
        assertTrue(expected.equals(actual, 1e-4F), "expected " + expected + " but was " + actual);
    }

    /** Buffers that keep the render types asked for and the vertices drawn; at the first vertex, while the
     * model is being drawn, each probe poses a fresh PoseStack and the angles it was turned by are kept. */
    private static final class Drawn implements MultiBufferSource {
        final List<RenderType> types = new ArrayList<>();
        final List<Vector3f> vertices = new ArrayList<>();
        final List<Vector3f> probed = new ArrayList<>();
        private final List<Consumer<PoseStack>> probes;

        Drawn(List<Consumer<PoseStack>> probes) { this.probes = probes; }

        /**
         * One texture per render type, in the order the renderer asked for buffers.
         */
        List<ResourceLocation> textures() { return types.stream().map(RenderType::texture).toList(); }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            types.add(type);
            return TestGame.vertexSink(vertex -> {
                // vertices is shared by every buffer this source hands out, so the probes run once
                // per draw, at the very first vertex of any render type.
                if (vertices.isEmpty()) probes.forEach(probe -> probed.add(angles(probe)));
                // Alpha passed to the sink is ignored; only positions are kept.
                vertices.add(vertex);
            }, alpha -> {});
        }
    }

    /** The Stackatick's model and art are not in this code base: one box stands in for it, posed as an arm while surfing. */
    private static final class StackatickBox extends MobRenderer<Stackatick, StackatickBox.Model> {
        StackatickBox(EntityRendererProvider.Context context) { super(context, new Model(), 0.3F); }

        static final class Model extends EntityModel<Stackatick> {
            /**
             * One 8 by 8 by 8 cube, so the model draws 24 vertices.
             */
            final ModelPart box = new ModelPart(List.of(new ModelPart.Cube(0, 0, -4, 16, -4, 8, 8, 8, 0, 0, 0, 64, 64)), java.util.Map.of());

            /**
             * Left empty, so the box moves only through the pose stack the renderer and disguise
             * code set up.
             */
            @Override public void setupAnim(Stackatick entity, float swing, float amount, float age, float yaw, float pitch) {}

            @Override public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
                box.render(pose, consumer, light, overlay, r, g, b, a);
            }
        }

        @Override
        public ResourceLocation getTextureLocation(Stackatick entity) { return new ResourceLocation("test", "stackatick.png"); }
    }

    // --- Mobs of other mods, drawn with Citadel, Lionfish API and GeckoLib parts ---

    public static class TestMob extends PathfinderMob {
        public TestMob(EntityType<? extends TestMob> type, Level level) { super(type, level); }
    }

    private static EntityType<TestMob> mob(String name) {
        // Registers the type under "test:" plus the name, so it has an id a mask can name.
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, "test:" + name, EntityType.Builder.of(TestMob::new, MobCategory.CREATURE).build(name));
    }

    private static final class BoxRenderer<M extends EntityModel<TestMob>> extends MobRenderer<TestMob, M> {
        BoxRenderer(EntityRendererProvider.Context context, M model) { super(context, model, 0.5F); }

        @Override
        public ResourceLocation getTextureLocation(TestMob entity) { return new ResourceLocation("test", "box.png"); }
    }

    /**
     * Builds a 4 by 12 by 4 arm with its pivot at 5 * side on X; side 1 gives a left arm at (5, 2,
     * 0) with roll 0.1, and side -1 a right arm at (-5, 2, 0) with roll -0.1, both pitched 0.3.
     */
    private static <P extends BasicModelPart> P arm(P part, float side) {
        part.setRotationPoint(5 * side, 2, 0);
        part.rotateAngleX = 0.3F;
        part.rotateAngleZ = 0.1F * side;
        part.addBox(-2, -2, -2, 4, 12, 4);
        return part;
    }

    /** One arm of each Citadel part class, so both surfing hooks are seen. */
    static final class CitadelModel extends EntityModel<TestMob> {
        final AdvancedModelBox leftArm = arm(new AdvancedModelBox(), 1);
        final BasicModelPart rightArm = arm(new BasicModelPart(), -1);

        @Override public void setupAnim(TestMob entity, float swing, float amount, float age, float yaw, float pitch) {}

        @Override public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
            leftArm.render(pose, consumer, light, overlay, r, g, b, a);
            rightArm.render(pose, consumer, light, overlay, r, g, b, a);
        }
    }

    static final class LionfishModel extends EntityModel<TestMob> {
        /**
         * The same pair of arms as the Citadel model, built from the Lionfish API's part classes
         * of the same names.
         */
        final com.github.L_Ender.lionfishapi.client.model.tools.AdvancedModelBox leftArm = lionfishArm(new com.github.L_Ender.lionfishapi.client.model.tools.AdvancedModelBox(), 1);
        final com.github.L_Ender.lionfishapi.client.model.tools.BasicModelPart rightArm = lionfishArm(new com.github.L_Ender.lionfishapi.client.model.tools.BasicModelPart(), -1);

        /**
         * Mirrors arm() for the Lionfish classes, so both models share identical rest angles:
         * pitch 0.3 and roll 0.1 * side.
         */
        private static <P extends com.github.L_Ender.lionfishapi.client.model.tools.BasicModelPart> P lionfishArm(P part, float side) {
            part.setRotationPoint(5 * side, 2, 0);
            part.rotateAngleX = 0.3F;
            part.rotateAngleZ = 0.1F * side;
            part.addBox(-2, -2, -2, 4, 12, 4);
            return part;
        }

        @Override public void setupAnim(TestMob entity, float swing, float amount, float age, float yaw, float pitch) {}

        @Override public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
            leftArm.render(pose, consumer, light, overlay, r, g, b, a);
            rightArm.render(pose, consumer, light, overlay, r, g, b, a);
        }
    }

    /** A body bone with two arm bones; their initial rotation (0.2, 0.1, 0) is animated to 0.5 on X. */
    static final class GeoRenderer extends GeoEntityRenderer<TestMob> {
        GeoRenderer(EntityRendererProvider.Context context) { super(context, new BakedGeoModel(List.of(bones()))); }

        /**
         * Exposes the baked model, so a test can reach the arm bones the renderer draws.
         */
        BakedGeoModel baked() { return model; }

        private static GeoBone bones() {
            GeoBone body = new GeoBone("body", 0, 12, 0);
            for (float side : new float[] {1, -1}) {
                // Each arm's pivot sits at 5 * side on X and 22 on Y, and its cube is centred on
                // that X.
                GeoBone arm = new GeoBone(side > 0 ? "left_arm" : "right_arm", 5 * side, 22, 0);
                arm.cubes.add(new ModelPart.Cube(0, 0, 5 * side - 2, 12, -2, 4, 12, 4, 0, 0, 0, 64, 64));
                arm.setRotation(0.2F, 0.1F, 0);
                // The initial snapshot is taken at (0.2, 0.1, 0) before the X rotation is set to
                // 0.5, so the two values differ and the test can tell which one surfing builds on.
                arm.saveInitialSnapshot();
                arm.setRotation(0.5F, 0.1F, 0);
                body.getChildBones().add(arm);
            }
            return body;
        }

        @Override
        public ResourceLocation getTextureLocation(TestMob entity) { return new ResourceLocation("test", "bones.png"); }
    }
}
