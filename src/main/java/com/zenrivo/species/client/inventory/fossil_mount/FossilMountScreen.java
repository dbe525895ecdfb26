/*
 * Shows a fossil mount's menu as a screen that draws a skeleton copy of the mount's mob model and
 * lets the player zoom, rotate and scroll through one control widget per model part. The
 * constructor reads the block at the menu position to find the entity type, builds a separate
 * model instance through reflection, and flattens its part tree into modelParts. m_7856_ then
 * names the parts, creates the buttons and one ModelPartControlsWidget per part in that same
 * order, copies saved part transforms from the block entity onto the model and lays the widgets
 * out. Mouse handlers change zoom, rotation and scrollOffset, m_181908_ repeats held zoom and
 * rotate steps, and m_88315_ draws the model with those values inside a fixed viewport. Pending
 * widget transforms are flushed before setup runs again, on every mouse release and in m_7379_.
 */
package com.zenrivo.species.client.inventory.fossil_mount;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.zenrivo.species.Species;
import com.zenrivo.species.server.block.FossilMountBlock;
import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;
import com.zenrivo.species.server.menu.FossilMountMenu;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Quaternionf;

/**
 * Zoom and rotation live only in this screen's fields and affect only the drawn model, while part
 * changes go through the widgets and their sendPendingTransform calls.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FossilMountScreen extends AbstractContainerScreen<FossilMountMenu> {
    // Overwritten with the mouse arguments each time m_88315_ runs.
    public float xMouse;
    public float yMouse;
    public static final ResourceLocation BG_LOCATION = new ResourceLocation("species", "textures/gui/container/fossil_mount.png");
    public static final ResourceLocation WIDGET_LOCATION = new ResourceLocation("species", "textures/gui/container/fossil_mount_widgets.png");
    // A separate instance built in the constructor, or the renderer's own model if reflection
    // throws; stays null when the level, block or renderer checks fail.
    public HierarchicalModel<?> model;
    // Maps each part to the name produced by ModelPartControlsWidget.mapModelParts; null until
    // m_7856_ has run once.
    public Map<ModelPart, String> partNames;
    public EntityType<? extends Mob> entityType;
    private final FossilMountMenu menu;
    // Hold flags, set by a press on the matching button and cleared on release or when a drag
    // leaves that button; m_181908_ repeats a step only while its flag is set.
    private boolean zoomingIn = false;
    private boolean zoomingOut = false;
    private boolean rotatingLeft = false;
    private boolean rotatingRight = false;
    // Calls of m_181908_ counted while each hold flag is set, reset to 0 at press and at release;
    // repeats start once a count passes 6.
    private int zoomHoldTicks = 0;
    private int unzoomHoldTicks = 0;
    private int leftHoldTicks = 0;
    private int rightHoldTicks = 0;
    // Extra Y rotation in degrees, added to the base 215 when drawing; changes in steps of 10 and
    // is never wrapped.
    public float rotation = 0;
    // Multiplier on the base drawing scale of 25; kept at or above 0.1, with no upper limit.
    public float zoom = 1.0F;
    public ButtonWidget zoomButton;
    public ButtonWidget unzoomButton;
    public ButtonWidget resetButton;
    public ButtonWidget leftButton;
    public ButtonWidget rightButton;
    public ButtonWidget scrollButton;
    public ButtonWidget resetAllButton;
    // One widget per entry of modelParts, in the same order, so index j belongs to modelParts[j].
    public ModelPartControlsWidget[] partControlsWidget;
    public ModelPart[] modelParts;
    // Sum of all widget heights from recalculatePartOffsets; only the amount beyond the 106-pixel
    // visible list can be scrolled.
    public int totalHeight;
    // Pixels the part list is shifted up, clamped to 0..max(0, totalHeight − 106) by
    // recalculatePartOffsets.
    public int scrollOffset;


    public FossilMountScreen(FossilMountMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        Minecraft mc = Minecraft.m_91087_();

        //----- Model setup via BlockState -----
        if (mc.f_91073_ != null && mc.f_91073_.m_8055_(menu.pos).m_60734_() instanceof FossilMountBlock block) {
            this.entityType = (EntityType) block.getEntityTypeSupplier().get();
            // The mob exists only so its renderer and that renderer's model can be looked up.
            Mob mob = this.entityType.m_20615_(mc.f_91073_);
            if (mob != null) {
                EntityRenderer<?> renderer = mc.m_91290_().m_114382_(mob);
                if (renderer instanceof LivingEntityRenderer<?, ?> livingRenderer
                        && livingRenderer.m_7200_() instanceof HierarchicalModel<?> originalModel) {
                    try {
                        // createBodyLayer is fetched as a public method and invoked with a null
                        // target, so it has to be static; its fresh part tree feeds the class's
                        // one-argument ModelPart constructor, giving a copy this screen can pose
                        // without writing into the renderer's instance.
                        Method layerMethod = originalModel.getClass().getMethod("createBodyLayer");
                        Object layerDef = layerMethod.invoke(null);
                        if (layerDef instanceof LayerDefinition layerDefinition) {
                            ModelPart root = layerDefinition.m_171564_();
                            Constructor<?> constructor = originalModel.getClass().getConstructor(ModelPart.class);
                            this.model = (HierarchicalModel<?>) constructor.newInstance(root);
                        } else {
                            Species.LOGGER.warn("Model class {} has no createBodyLayer()", originalModel.getClass().getSimpleName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.model = originalModel;
                    }
                    // The flattening is done here because the widget loop in m_7856_ iterates
                    // modelParts.
                    this.modelParts = initModelParts();
                }
                mob.m_146870_();
            }
        }

        //----- Screen setup -----
        this.f_97726_ = 240;
        this.f_97727_ = 161;
        this.menu = menu;
    }

    // Parts with an entry in the block entity's map, found through partNames, receive all three
    // rotations, all three positions and visibility; parts without one get m_233569_ instead.
    // Nothing changes when the model, names, level or block entity are missing, or when the map is
    // null or empty.
    private void applyBETransformsToGuiModel() {
        if (this.model == null) return;
        if (partNames == null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        BlockEntity be = mc.f_91073_.m_7702_(this.menu.pos);
        if (!(be instanceof FossilMountBlockEntity fossilBE)) return;

        Map<String, FossilMountBlockEntity.PartTransform> transforms = fossilBE.getPartTransforms();
        if (transforms == null || transforms.isEmpty()) return;

        for (ModelPart part : this.model.m_142109_().m_171331_().toList()) {
            String name = partNames.get(part);
            if (name == null) continue;
            FossilMountBlockEntity.PartTransform t = transforms.get(name);
            if (t != null) {
                part.f_104203_ = t.xRot;
                part.f_104204_ = t.yRot;
                part.f_104205_ = t.zRot;
                part.f_104200_ = t.xPos;
                part.f_104201_ = t.yPos;
                part.f_104202_ = t.zPos;
                part.f_104207_ = t.visible;
            } else {
                part.m_233569_();
            }
        }
    }

    // Uses the same part stream that sizes partControlsWidget in m_7856_, so the two arrays have
    // equal length and order.
    private ModelPart[] initModelParts() {
        return this.model.m_142109_().m_171331_().toList().toArray(new ModelPart[0]);
    }

    // Returns null until m_7856_ has run once.
    public Map<ModelPart, String> getPartNames() {
        return partNames;
    }

    @Override
    public FossilMountMenu m_6262_() {
        return this.menu;
    }

    // May run more than once on the same screen, so widgets left from an earlier run flush their
    // pending transforms before the array is replaced. After super, partNames must be built before
    // widgets take their labels and before applyBETransformsToGuiModel, which returns early while
    // partNames is null.
    @Override
    protected void m_7856_() {

        //----- Before Super -----
        if (partControlsWidget != null) {
            for (ModelPartControlsWidget part : partControlsWidget) {
                part.sendPendingTransform();
            }
        }
        super.m_7856_();

        //----- Model setup Part 2 -----
        this.partNames = new HashMap<>();
        ModelPartControlsWidget.mapModelParts(this.model.m_142109_(), "", this.partNames);

        //----- Buttons setup -----
        this.zoomButton = new ButtonWidget(this.f_97735_ + 30, this.f_97736_ + 132, 19, 19, Component.m_237113_("zoom"));
        this.unzoomButton = new ButtonWidget(this.f_97735_ + 75, this.f_97736_ + 132, 19, 19, Component.m_237113_("unzoom"));
        this.resetButton = new ButtonWidget(this.f_97735_ + 50, this.f_97736_ + 129, 24, 25, Component.m_237113_("reset"));
        this.leftButton = new ButtonWidget(this.f_97735_ + 10, this.f_97736_ + 132, 19, 19, Component.m_237113_("left"));
        this.rightButton = new ButtonWidget(this.f_97735_ + 95, this.f_97736_ + 132, 19, 19, Component.m_237113_("right"));
        this.scrollButton = new ButtonWidget(this.f_97735_ + 222, this.f_97736_ + 19, 8, 15, Component.m_237113_("scroll"));
        this.resetAllButton = new ButtonWidget(this.f_97735_ + 171, this.f_97736_ + 132, 59, 19, Component.m_237113_("resetAll"));


        //----- The Widgets -----
        this.partControlsWidget = new ModelPartControlsWidget[(int) this.model.m_142109_().m_171331_().count()];
        int j = 0;
        for (ModelPart part : this.modelParts) {
            this.partControlsWidget[j] = new ModelPartControlsWidget(this, this.f_97735_ + 125, this.f_97736_ + 18 + j * 24, 97, 25, Component.m_237113_(this.partNames.get(part)), part);
            this.m_142416_(this.partControlsWidget[j]);
            j++;
        }

        //----- Add Widgets -----
        this.m_142416_(this.zoomButton);
        this.m_142416_(this.unzoomButton);
        this.m_142416_(this.resetButton);
        this.m_142416_(this.leftButton);
        this.m_142416_(this.rightButton);
        this.m_142416_(this.scrollButton);
        this.m_142416_(this.resetAllButton);

        applyBETransformsToGuiModel();
        // totalHeight is summed here, so the first scroll or track click already has its limit.
        recalculatePartOffsets();

    }

    // Each widget ticks first. With holdDelay 6 a held counter reaches 7 on the seventh call, and
    // from then on every call moves zoom by 0.1 or rotation by 10, on top of the single step given
    // at press.
    @Override
    protected void m_181908_() {
        super.m_181908_();
        for (ModelPartControlsWidget controlsWidget : this.partControlsWidget) {
            controlsWidget.tick();
        }

        // Apply hold-to-zoom and hold-to-rotate after a short initial delay
        int holdDelay = 6;
        if (this.zoomingIn) {
            zoomHoldTicks++;
            if (zoomHoldTicks > holdDelay) {
                this.zoom += 0.1F;
            }
        }
        if (this.zoomingOut) {
            unzoomHoldTicks++;
            if (unzoomHoldTicks > holdDelay) {
                // Floored at 0.1 like the press step, so the scale used for drawing stays
                // positive.
                this.zoom = Math.max(0.1F, this.zoom - 0.1F);
            }
        }
        if (this.rotatingLeft) {
            leftHoldTicks++;
            if (leftHoldTicks > holdDelay) {
                this.rotation -= 10.0F;
            }
        }
        if (this.rotatingRight) {
            rightHoldTicks++;
            if (rightHoldTicks > holdDelay) {
                this.rotation += 10.0F;
            }
        }
    }

    // The full background is drawn before the button sprites so they appear over it.
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        guiGraphics.m_280218_(BG_LOCATION, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        this.renderControls(guiGraphics, partialTicks, mouseX, mouseY);
    }

    // Sprite origins in WIDGET_LOCATION: left and right on row 160, zoom and unzoom on row 192,
    // reset and resetAll on row 224, the scroll handle at 176,64; the second button of each pair
    // sits at u 57, resetAll at u 72.
    protected void renderControls(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.leftButton, 0, 160);
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.rightButton, 57, 160);
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.zoomButton, 0, 192);
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.unzoomButton, 57, 192);
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.resetButton, 0, 224);
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.scrollButton, 176, 64);

        Minecraft mc = Minecraft.m_91087_();
        // The label is centred horizontally on resetAllButton and placed 2 pixels plus a quarter
        // of its height below its top; for the 19-tall button that is y+2+4.
        guiGraphics.m_280137_(mc.f_91062_, "Reset", this.resetAllButton.m_252754_() + this.resetAllButton.m_5711_() / 2, this.resetAllButton.m_252907_() + 2 + this.resetAllButton.m_93694_() / 4 , 0x8B8B8B);
        this.renderButton(guiGraphics, partialTicks, mouseX, mouseY, this.resetAllButton, 72, 224);


    }

    protected void renderButton(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY, AbstractWidget component, int u, int v) {
        // A ButtonWidget is required here. When component.m_274382_() is true, the sprite column
        // shifts by width × beingClicked. Example: a 19-wide button with beingClicked 2 samples
        // from u + 38.
        int column = ((ButtonWidget) component).beingClicked;
        int uOffset = component.m_274382_() ? component.m_5711_() * column : 0;

        guiGraphics.m_280218_(WIDGET_LOCATION, component.m_252754_(), component.m_252907_(), u + uOffset, v, component.m_5711_(), component.m_93694_());
    }

    // Buttons are checked in a fixed order and the first one under the pointer takes the press.
    // Zoom, unzoom, left and right apply one step at once and zero their counter, so repeats begin
    // only after the delay. Reset restores zoom 1 and rotation 0 but leaves part transforms alone;
    // resetAll calls resetPart on every widget instead.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {

        if (this.zoomButton.m_5953_(mouseX, mouseY)) {
            this.zoom += 0.1F;
            this.zoomingIn = true;
            this.zoomHoldTicks = 0;
            this.zoomButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        } else if (this.unzoomButton.m_5953_(mouseX, mouseY)) {
            this.zoom = Math.max(0.1F, this.zoom - 0.1F);
            this.zoomingOut = true;
            this.unzoomHoldTicks = 0;
            this.unzoomButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        } else if (this.leftButton.m_5953_(mouseX, mouseY)) {
            this.rotation -= 10.0F;
            this.rotatingLeft = true;
            this.leftHoldTicks = 0;
            this.leftButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        } else if (this.rightButton.m_5953_(mouseX, mouseY)) {
            this.rotation += 10.0F;
            this.rotatingRight = true;
            this.rightHoldTicks = 0;
            this.rightButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        } else if (this.resetButton.m_5953_(mouseX, mouseY)) {
            this.zoom = 1.0F;
            this.rotation = 0;
            this.resetButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        }
        else if (this.resetAllButton.m_5953_(mouseX, mouseY)) {
            for (ModelPartControlsWidget controlsWidget : this.partControlsWidget) {
                controlsWidget.resetPart();
            }
            this.resetAllButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        } else if (this.scrollButton.m_5953_(mouseX, mouseY)) {
            this.scrollButton.m_7435_(Minecraft.m_91087_().m_91106_());
            return true;
        } else if (isMouseIn(mouseX, mouseY, this.f_97735_ + 222, this.f_97735_ + 229, this.f_97736_ + 19, this.f_97736_ + 122)) {
            int y0 = this.f_97736_ + 19;
            int y1 = this.f_97736_ + 108;
            int height = -89;
            int clampedY = (int) Mth.m_14008_(mouseY, y0, y1);
            float percentage = (float)(clampedY - y0) / height;
            this.scrollButton.m_253211_(clampedY);
            int maxOffset = -Math.max(0, this.totalHeight - 106);
            this.scrollOffset = (int)(percentage * maxOffset);
            recalculatePartOffsets();
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Flush any pending transform when the mouse button is released
        for (ModelPartControlsWidget controlsWidget : this.partControlsWidget) {
            controlsWidget.sendPendingTransform();
        }

        // Every flag and counter is cleared whichever button was released, so any running repeat
        // stops.
        this.zoomingIn = false;
        this.zoomingOut = false;
        this.rotatingLeft = false;
        this.rotatingRight = false;
        this.rightHoldTicks = 0;
        this.leftHoldTicks = 0;
        this.unzoomHoldTicks = 0;
        this.zoomHoldTicks = 0;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Flush any pending transform when closing the screen
        for (ModelPartControlsWidget controlsWidget : this.partControlsWidget) {
            controlsWidget.sendPendingTransform();
        }
        super.m_7379_();
    }

    // A hold dropped because the drag left its button does not restart if the pointer comes back.
    // Every part widget receives the drag through m_7212_ whatever the pointer is over, and a drag
    // inside the track moves the list with the same math as a track press.
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {

        // Stop repeating behavior if the mouse used drags outside the button
        if (this.zoomingIn && !this.zoomButton.m_5953_(mouseX, mouseY)) {
            this.zoomingIn = false;
        }
        if (this.zoomingOut && !this.unzoomButton.m_5953_(mouseX, mouseY)) {
            this.zoomingOut = false;
        }
        if (this.rotatingLeft && !this.leftButton.m_5953_(mouseX, mouseY)) {
            this.rotatingLeft = false;
        }
        if (this.rotatingRight && !this.rightButton.m_5953_(mouseX, mouseY)) {
            this.rotatingRight = false;
        }

        for (ModelPartControlsWidget controlsWidget : this.partControlsWidget) {
            controlsWidget.m_7212_(mouseX, mouseY, dragX, dragY);
        }

        if (isMouseIn(mouseX, mouseY, this.f_97735_ + 222, this.f_97735_ + 229, this.f_97736_ + 19, this.f_97736_ + 122)) {
            int y0 = this.f_97736_ + 19;
            int y1 = this.f_97736_ + 108;
            int height = -89;
            int clampedY = (int) Mth.m_14008_(mouseY, y0, y1);
            float percentage = (float)(clampedY - y0) / height;
            this.scrollButton.m_253211_(clampedY);
            int maxOffset = -Math.max(0, this.totalHeight - 106);
            this.scrollOffset = (int)(percentage * maxOffset);
            recalculatePartOffsets();
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    // Bounds are inclusive on all four sides, so the track's x range 222..229 covers 8 pixel
    // columns.
    public boolean isMouseIn(double mouseX, double mouseY, int x0, int x1, int y0, int y1) {
        if (mouseX >= x0 && mouseX <= x1) {
            return (mouseY >= y0) && (mouseY <= y1);
        }
        return false;
    }

    // Draws only the title, in 0x404040 at f_97728_, f_97729_; no other label is drawn here.
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
    }

    // Each unit of delta moves the list 8 pixels, positive delta toward the top; a delta below
    // 0.125 in size moves nothing because the product is truncated. After clamping, the handle is
    // placed along its 89-pixel travel: with totalHeight 200 the limit is 94, and scrollOffset 47
    // puts the handle at y+19+44. Returns true in every case.
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int scrollAmount = (int) (delta * 8);
        this.scrollOffset -= scrollAmount;
        // Clamp to ensure we do not scroll above top or below bottom
        int maxOffset = Math.max(0, this.totalHeight - 106);
        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, maxOffset);
        if (maxOffset > 0) {
            float ratio = (float) this.scrollOffset / maxOffset;
            int barHeight = 89;
            int y = this.f_97736_ + 19 + (int)(ratio * barHeight);
            this.scrollButton.m_253211_(y);
        }
        recalculatePartOffsets();
        return true;
    }
    // Places the handle for the current scrollOffset with the same formula as m_6050_, without
    // clamping the offset first; with nothing to scroll the handle is left where it is.
    public void updateScrollBar() {
        int maxOffset = Math.max(0, this.totalHeight - 106);

        if (maxOffset > 0) {
            float ratio = (float) this.scrollOffset / maxOffset;
            int barHeight = 89;
            int y = this.f_97736_ + 19 + (int)(ratio * barHeight);
            this.scrollButton.m_253211_(y);
        }
    }

    // Sums every widget height into totalHeight, clamps scrollOffset, then stacks the widgets from
    // y+18 shifted up by the offset. With fewer than two widgets it returns at once, leaving
    // totalHeight, scrollOffset and positions unchanged.
    public void recalculatePartOffsets() {

        if (this.partControlsWidget.length <= 1) return;
        this.totalHeight = 0;
        for (ModelPartControlsWidget widget : this.partControlsWidget) {
            totalHeight += widget.m_93694_();
        }

        // clamp scroll so we don't go past last widget
        int maxScroll = Math.max(0, totalHeight - 106);
        scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScroll);

        // first widget should start at baseY minus scroll offset
        int baseY = this.f_97736_ + 18 - scrollOffset;

        this.partControlsWidget[0].m_253211_(baseY);

        // others are laid out consecutively downward
        for (int i = 1; i < partControlsWidget.length; i++) {
            // Each widget starts one pixel above the previous one's bottom, so borders overlap:
            // 25-tall widgets step by 24, the same stride used when they were created.
            partControlsWidget[i].m_253211_(partControlsWidget[i - 1].m_252907_() + partControlsWidget[i - 1].m_93694_() - 1);
        }
    }

    // Draws the screen through super, then the model inside the left viewport from x+10,y+19 to
    // x+114,y+123, centred at x+62,y+71. The pose pushed for the model is popped before m_280072_
    // runs, so later drawing is not scaled or rotated.
    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gui);
        super.m_88315_(gui, mouseX, mouseY, partialTicks);

        // Takes the same rectangle as the viewport computed below; m_280618_ after drawing pairs
        // with this call.
        gui.m_280588_(f_97735_ + 10, f_97736_ + 19, f_97735_ + 114, f_97736_ + 123);

        this.xMouse = mouseX;
        this.yMouse = mouseY;

        PoseStack pose = gui.m_280168_();

        float xOffset = 0.0F;
        float yOffset = 0.5F;

        int x0 = f_97735_ + 10;
        int y0 = f_97736_ + 19;
        int x1 = f_97735_ + 114;
        int y1 = f_97736_ + 123;

        double centerX = (x0 + x1) / 2.0;
        double centerY = (y0 + y1) / 2.0;

        pose.m_85836_();
        pose.m_85837_(centerX, centerY, 50);

        // Scale
        float scale = 25.0F;
        // X is negated, mirroring the model on that axis; at zoom 1 each axis is scaled by 25, at
        // zoom 2 by 50.
        pose.m_85841_(-scale * this.zoom, scale * this.zoom, scale * this.zoom);

        // Rotate around the Y axis by the base angle plus the user rotation
        pose.m_252781_(new Quaternionf(Axis.f_252436_.m_252977_(215F + this.rotation)));

        // Center model
        pose.m_85837_(xOffset, yOffset, 0.0);

        if (this.model.f_102610_) {
            this.model.f_102610_ = false;
        }

        // The texture is derived from entityType, so entityType has to be set whenever model is.
        VertexConsumer vertexConsumer = gui.m_280091_().m_6299_(RenderType.m_110458_(getTexture()));
        this.model.m_7695_(pose, vertexConsumer, 255, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        gui.m_280262_();
        pose.m_85849_();
        gui.m_280618_();
        this.m_280072_(gui, mouseX, mouseY);
    }

    // Keeps the registry id's namespace and repeats its path: species:trilobite becomes
    // species:textures/entity/trilobite/trilobite_skeleton.png.
    private ResourceLocation getTexture() {
        ResourceLocation location = BuiltInRegistries.f_256780_.m_7981_(this.entityType);
        return new ResourceLocation(location.m_135827_(), "textures/entity/" + location.m_135815_() + "/" + location.m_135815_() + "_skeleton.png");
    }
}
