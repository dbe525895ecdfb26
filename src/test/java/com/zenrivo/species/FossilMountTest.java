/*
 * Drives the fossil mount end to end in a TestGame. The block is placed on the server and its
 * screen opened by use; then rows of ModelPartControlsWidget are clicked and dragged. The
 * resulting pose is checked on the client and server block entities, in saved NBT, and in what the
 * block entity renderer draws. Vertices records drawn positions per render type, so a mount's
 * output can be compared with a SnifferModel posed by hand. Other tests cover the drag send
 * interval, the server's reach check, and two mounts sharing a model while drawing their own
 * poses.
 */
package com.zenrivo.species;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.species.client.inventory.fossil_mount.FossilMountScreen;
import com.zenrivo.species.client.inventory.fossil_mount.ModelPartControlsWidget;
import com.zenrivo.species.registry.SpeciesBlockEntities;
import com.zenrivo.species.registry.SpeciesBlocks;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;
import com.zenrivo.species.server.block.entity.FossilMountBlockEntity.PartTransform;
import com.zenrivo.species.server.packet.FossilMountPartUpdatePacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.SnifferModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class FossilMountTest {

    private static final BlockPos POS = new BlockPos(2, 64, 0);
    private static final RenderType SKELETON = RenderType.entityCutoutNoCull(new ResourceLocation("minecraft", "textures/entity/sniffer/sniffer_skeleton.png"));
    /**
     * π/2 radians, the rotation the slider gives three quarters along its track.
     */
    private static final float QUARTER_TURN = (float) (Math.PI / 2);

    @Test
    void aPlayerPosesTheSnifferSkeletonThroughTheMountScreen() {
        TestGame game = TestGame.start();
        FossilMountBlockEntity server = placeMount(game, POS);
        // The client's own copy of the same block entity, reached through the client level.
        FossilMountBlockEntity client = (FossilMountBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS);

        game.use(POS);
        FossilMountScreen screen = assertInstanceOf(FossilMountScreen.class, Minecraft.getInstance().screen);
        // The screen has one row per part of the baked sniffer model.
        assertEquals(SnifferModel.createBodyLayer().bakeRoot().getAllParts().count(), screen.partControlsWidget.length);
        GuiGraphics gui = frame(screen, 0, 0).gui;
        // Part names are drawn as translation keys.
        assertNotNull(gui.texts.stream().filter(text -> text.text().equals("minecraft.sniffer.model_part.head")).findAny().orElse(null));
        // Each texture the screen blits must exist on the class path under assets/.
        gui.blits.forEach(blit -> assertNotNull(resource(blit.texture()), blit.texture().toString()));
        assertNotNull(resource(SKELETON.texture()));

        // The head row's visibility toggle reaches both block entities at once.
        ModelPartControlsWidget head = row(screen, "root/bone/body/head");
        // The toggle reaches the server with no tick in between, unlike the slider drag below.
        click(screen, head.getX() + 60, head.getY() + 12);
        assertFalse(client.getPartTransforms().get("root/bone/body/head").visible);
        assertFalse(server.getPartTransforms().get("root/bone/body/head").visible);

        // The body row's rotation tray: pressing and dragging the x slider to 3/4 of its track turns it by +90 degrees.
        ModelPartControlsWidget body = row(screen, "root/bone/body");
        // This click opens the row's rotation tray, which holds the slider pressed below.
        click(screen, body.getX() + 72, body.getY() + 12);
        int sliderX = body.getX() + 56, sliderY = body.getY() + 44;
        frame(screen, sliderX, sliderY);
        frame(screen, sliderX, sliderY);
        game.tick(1);
        screen.mouseClicked(sliderX, sliderY, 0);
        screen.mouseDragged(sliderX, sliderY, 0, 0, 0);
        // The client takes the value at once.
        assertEquals(QUARTER_TURN, client.getPartTransforms().get("root/bone/body").xRot, 1e-6);
        // The server has no entry yet, because the drag is only sent on a later tick.
        assertNull(server.getPartTransforms().get("root/bone/body"));
        game.tick(1);
        assertEquals(QUARTER_TURN, server.getPartTransforms().get("root/bone/body").xRot, 1e-6);

        FossilMountBlockEntity reloaded = SpeciesBlockEntities.FOSSIL_MOUNT.get().create(POS, server.getBlockState());
        // A fresh block entity loaded from the server's save keeps both the rotation and the
        // hidden head.
        reloaded.load(server.saveWithoutMetadata());
        assertEquals(QUARTER_TURN, reloaded.getPartTransforms().get("root/bone/body").xRot, 1e-6);
        assertFalse(reloaded.getPartTransforms().get("root/bone/body/head").visible);

        // The block entity renderer draws the model posed as stored.
        ModelPart expected = SnifferModel.createBodyLayer().bakeRoot();
        // Part paths map to getChild chains, so root/bone/body is the root's bone child and then
        // its body child.
        expected.getChild("bone").getChild("body").xRot = QUARTER_TURN;
        expected.getChild("bone").getChild("body").getChild("head").visible = false;
        // The mount renders exactly the vertices of the hand-posed model at the same offset.
        assertEquals(drawnAtMount(expected), renderMount(client));

        // Zoom scales the preview, a turn changes it, reset restores it.
        List<Vector3f> preview = frame(screen, 0, 0).get(SKELETON);
        click(screen, screen.getGuiLeft() + 35, screen.getGuiTop() + 137);
        // The zoom click makes the preview's height exactly 1.1 times what it was.
        assertEquals(1.1F, extentY(frame(screen, 0, 0).get(SKELETON)) / extentY(preview), 1e-4);
        click(screen, screen.getGuiLeft() + 15, screen.getGuiTop() + 137);
        assertNotEquals(preview, frame(screen, 0, 0).get(SKELETON));
        click(screen, screen.getGuiLeft() + 55, screen.getGuiTop() + 135);
        // Reset restores exactly the vertices drawn before zoom and turn.
        assertEquals(preview, frame(screen, 0, 0).get(SKELETON));

        // Reset all puts every part's pose back on both sides; the head stays hidden.
        click(screen, screen.getGuiLeft() + 175, screen.getGuiTop() + 137);
        for (FossilMountBlockEntity mount : List.of(client, server)) {
            assertEquals(0, mount.getPartTransforms().get("root/bone/body").xRot);
            // After reset every part has an explicit entry, even root/bone, which was never
            // edited, with its yPos of 5.
            assertEquals(5, mount.getPartTransforms().get("root/bone").yPos);
            // Reset changes pose only, so visibility set earlier is kept.
            assertFalse(mount.getPartTransforms().get("root/bone/body/head").visible);
        }
    }

    @Test
    void aDragIsSentAtMostOncePerIntervalAndFlushedOnRelease() {
        TestGame game = TestGame.start();
        FossilMountBlockEntity server = placeMount(game, POS);
        game.use(POS);
        FossilMountScreen screen = (FossilMountScreen) Minecraft.getInstance().screen;
        // Util.timeSource now returns nanos[0], so the test steps time forward instead of waiting.
        long[] nanos = {1_000_000_000L};
        Util.timeSource = () -> nanos[0];
        try {
            ModelPartControlsWidget root = row(screen, "root");
            click(screen, root.getX() + 72, root.getY() + 12);
            int sliderY = root.getY() + 44;
            frame(screen, root.getX() + 56, sliderY);
            frame(screen, root.getX() + 56, sliderY);
            game.tick(1);
            screen.mouseClicked(root.getX() + 56, sliderY, 0);
            screen.mouseDragged(root.getX() + 56, sliderY, 0, 0, 0);
            game.tick(1);
            // The first drag is sent on the next tick.
            assertEquals(QUARTER_TURN, server.getPartTransforms().get("root").xRot, 1e-6);

            // 11 pixels to the right reads π. With the value at 0 11 pixels to the left, each 11
            // pixels is a quarter turn.
            screen.mouseDragged(root.getX() + 67, sliderY, 0, 11, 0);
            nanos[0] += 199_000_000L;
            game.tick(1);
            // 199 ms after the last send the server still holds π/2. One more millisecond, 200 ms
            // in all, lets the tick send π.
            assertEquals(QUARTER_TURN, server.getPartTransforms().get("root").xRot, 1e-6);
            nanos[0] += 1_000_000L;
            game.tick(1);
            assertEquals((float) Math.PI, server.getPartTransforms().get("root").xRot, 1e-6);

            screen.mouseDragged(root.getX() + 45, sliderY, 0, -22, 0);
            // Release sends the pending value at once, with no tick and no wait for the interval.
            screen.mouseReleased(root.getX() + 45, sliderY, 0);
            assertEquals(0, server.getPartTransforms().get("root").xRot, 1e-6);
        } finally {
            // Restored in finally so that other tests see the real clock even if this one fails.
            Util.timeSource = System::nanoTime;
        }
    }

    @Test
    void theServerTakesPartUpdatesOnlyFromAPlayerInReach() {
        TestGame game = TestGame.start();
        FossilMountBlockEntity server = placeMount(game, POS);
        PartTransform hidden = new PartTransform(0, 0, 0, 0, 0, 0, false);

        // 9 blocks along x from the block's corner is 8.5 from its centre, beyond the 8-block
        // reach, so the server ignores it.
        game.player.setPos(POS.getX() + 9, POS.getY(), POS.getZ());
        SpeciesNetwork.INSTANCE.sendToServer(new FossilMountPartUpdatePacket(POS, "root/bone", hidden));
        assertNull(server.getPartTransforms().get("root/bone"));

        // At 7 blocks, 6.5 from the centre, the update is taken.
        game.player.setPos(POS.getX() + 7, POS.getY(), POS.getZ());
        SpeciesNetwork.INSTANCE.sendToServer(new FossilMountPartUpdatePacket(POS, "root/bone", hidden));
        assertFalse(server.getPartTransforms().get("root/bone").visible);
    }

    @Test
    void mountsShareTheCachedModelButEachClientCopyIsDrawnInItsOwnPose() {
        TestGame game = TestGame.start();
        // The pose is set on the server block entity; the client copy at POS is expected to draw
        // it.
        placeMount(game, POS).setPartTransform("root/bone", new PartTransform(1, 0, 0, 0, 5, 0, true));
        placeMount(game, POS.above(3));
        FossilMountBlockEntity posed = (FossilMountBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS);
        FossilMountBlockEntity plain = (FossilMountBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS.above(3));

        List<Vector3f> first = renderMount(posed);
        assertNotEquals(first, renderMount(plain));
        // The unposed mount draws the default model even though it is rendered right after a posed
        // one.
        assertEquals(drawnAtMount(SnifferModel.createBodyLayer().bakeRoot()), renderMount(plain));
        // A second render of the posed mount matches its first, so drawing the plain one did not
        // reset that pose.
        assertEquals(first, renderMount(posed));
    }

    private static FossilMountBlockEntity placeMount(TestGame game, BlockPos pos) {
        // Flag 3 updates neighbours and sends the change to clients, so the client level gets its
        // own block entity.
        game.server.overworld().setBlock(pos, SpeciesBlocks.SNIFFER_FOSSIL_MOUNT.get().defaultBlockState(), 3);
        return (FossilMountBlockEntity) game.server.overworld().getBlockEntity(pos);
    }

    private static ModelPartControlsWidget row(FossilMountScreen screen, String part) {
        // Rows are found by their message text, which is the part's path.
        return Arrays.stream(screen.partControlsWidget).filter(row -> row.getMessage().getString().equals(part)).findFirst().orElseThrow();
    }

    /**
     * A click is a press and a release at the same point.
     */
    private static void click(FossilMountScreen screen, int x, int y) {
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    /**
     * A fresh Vertices for each frame makes each call return only that frame's output. The
     * GuiGraphics is built over it, so the screen's model preview lands there.
     */
    private static Vertices frame(FossilMountScreen screen, int mouseX, int mouseY) {
        Vertices vertices = new Vertices();
        vertices.gui = new GuiGraphics(Minecraft.getInstance(), vertices);
        screen.render(vertices.gui, mouseX, mouseY, 0);
        return vertices;
    }

    private static List<Vector3f> renderMount(FossilMountBlockEntity mount) {
        Vertices vertices = new Vertices();
        // Partial tick 0 and an identity pose stack, so only the renderer's own transforms move
        // the model.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(mount, 0, new PoseStack(), vertices);
        return vertices.get(SKELETON);
    }

    /** The model drawn where the renderer puts it: 2.5 blocks up, flipped as entities are. */
    private static List<Vector3f> drawnAtMount(ModelPart root) {
        Vertices vertices = new Vertices();
        PoseStack pose = new PoseStack();
        pose.translate(0.5, 2.502, 0.5);
        // y and z are negated, flipping the model as entity renderers do.
        pose.scale(1F, -1F, -1F);
        // 0 is passed as both packed light and packed overlay.
        root.render(pose, vertices.getBuffer(SKELETON), 0, 0);
        return vertices.get(SKELETON);
    }

    private static float extentY(List<Vector3f> vertices) {
        // The height of the drawn mesh; an empty list throws instead of giving a size.
        double min = vertices.stream().mapToDouble(Vector3f::y).min().orElseThrow();
        return (float) (vertices.stream().mapToDouble(Vector3f::y).max().orElseThrow() - min);
    }

    private static Object resource(ResourceLocation id) {
        // Null when no such file is on the class path.
        return FossilMountTest.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
    }

    /** Buffers that keep the positions of the vertices drawn, per render type. */
    private static final class Vertices implements MultiBufferSource {
        private final Map<RenderType, List<Vector3f>> drawn = new HashMap<>();
        GuiGraphics gui;

        /**
         * A type that was never drawn gives an empty list, not null.
         */
        List<Vector3f> get(RenderType type) { return drawn.getOrDefault(type, List.of()); }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Every getBuffer call for a type appends to the same list; the alpha callback does
            // nothing.
            List<Vector3f> list = drawn.computeIfAbsent(type, key -> new ArrayList<>());
            return TestGame.vertexSink(list::add, alpha -> {});
        }
    }
}
