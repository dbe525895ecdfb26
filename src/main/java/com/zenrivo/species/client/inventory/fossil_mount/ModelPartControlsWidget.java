/*
 * Provides one collapsible row of controls for a single model part on the fossil mount screen: a
 * visibility toggle, rotation and position mode toggles, and, when a mode is open, three sliders
 * with reset buttons for the x, y and z axes. Clicks and drags write new values straight into the
 * ModelPart and wrap them in a FossilMountBlockEntity.PartTransform. queueTransforms applies that
 * transform to the client block entity at once and holds it as pending. sendPendingTransform sends
 * it to the server, either right away through updateTransforms or from tick at most once per
 * SEND_INTERVAL_MS. The screen supplies the part-to-name map, the block position and the layout
 * callbacks.
 */
package com.zenrivo.species.client.inventory.fossil_mount;

import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;
import com.zenrivo.species.server.packet.FossilMountPartUpdatePacket;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Sub-widget coordinates are stored relative to this widget's origin, so every hit test subtracts
 * this widget's own x and y from the mouse before asking a sub-widget.
 */
public class ModelPartControlsWidget extends AbstractWidget {
    /**
     * Counts calls to tick and drives the sine pulse applied to the part's scale fields.
     */
    public int tickCount;
    /**
     * The two mode flags are never both true: each mode button clears the other flag. isDropDown
     * is true when either one is set.
     */
    boolean positionActive;
    boolean rotationActive;
    ModelPart modelPart;
    public ButtonWidget visibilityWidget;
    public ButtonWidget rotationWidget;
    public ButtonWidget positionWidget;
    public ButtonWidget xSliderWidget;
    public ButtonWidget ySliderWidget;
    public ButtonWidget zSliderWidget;
    public ButtonWidget xResetWidget;
    public ButtonWidget yResetWidget;
    public ButtonWidget zResetWidget;
    public FossilMountScreen fossilMountScreen;
    public double mouseX;
    public double mouseY;
    /**
     * Set in tick from the mouse position copied during rendering; drags are ignored unless it is
     * true.
     */
    public Boolean isWorkingArea = false;
    public static final ResourceLocation WIDGET_LOCATION = new ResourceLocation("species", "textures/gui/container/fossil_mount_widgets.png");
    /**
     * Minimum gap between two network sends, compared against Util.m_137550_() differences in
     * tick.
     */
    private static final long SEND_INTERVAL_MS = 200L;
    /**
     * Most recent transform not yet sent. A later drag replaces it, so only the latest value goes
     * out when the throttle opens.
     */
    private FossilMountBlockEntity.PartTransform pendingTransform;
    /**
     * Starts at zero, so the first pending transform is sent on the first tick that checks it.
     */
    private long lastSendTime;

    /**
     * init runs last because toggleTray, which it calls, reads modelPart and calls back into
     * fossilMountScreen.
     */
    public ModelPartControlsWidget(FossilMountScreen fossilMountScreen, int x, int y, int width, int height, Component message, ModelPart part) {
        super(x, y, width, height, message);
        this.modelPart = part;
        this.fossilMountScreen = fossilMountScreen;
        this.init();
    }

    /**
     * Both mode flags are false here, so the closing toggleTray call hides the sliders and reset
     * buttons.
     */
    protected void init() {
        this.visibilityWidget = new ButtonWidget(54,6,13,13, Component.m_237113_("visibility"));
        this.rotationWidget = new ButtonWidget(66,6,13,13,Component.m_237113_("rotation"));
        this.positionWidget = new ButtonWidget(78,6,13,13,Component.m_237113_("position"));
        this.xResetWidget = new ButtonWidget(78,38,13,13,Component.m_237113_("xReset"));
        this.yResetWidget = new ButtonWidget(78,62,13,13,Component.m_237113_("yReset"));
        this.zResetWidget = new ButtonWidget(78,86,13,13,Component.m_237113_("zReset"));
        // Sliders are 7 wide and start at x 45. That is the midpoint of the 23 to 67 track, since
        // 23 + 44/2 = 45, which maps to progress 0.5.
        this.xSliderWidget = new ButtonWidget(45,38,7,13,Component.m_237113_("xSlider"));
        this.ySliderWidget = new ButtonWidget(45,62,7,13,Component.m_237113_("ySlider"));
        this.zSliderWidget = new ButtonWidget(45,86,7,13,Component.m_237113_("zSlider"));
        this.toggleTray();
    }
    /**
     * Tests the last rendered mouse position against the screen rectangle from guiLeft+125 to
     * guiLeft+222 and guiTop+18 to guiTop+124. This is the same rectangle passed to guiGraphics at
     * the start of rendering.
     */
    public void setIsWorkingArea() {
        this.isWorkingArea = this.isMouseIn(this.mouseX, this.mouseY, this.fossilMountScreen.getGuiLeft()+125, this.fossilMountScreen.getGuiLeft()+125+97, this.fossilMountScreen.getGuiTop()+18, this.fossilMountScreen.getGuiTop()+18+106);
    }

    /**
     * Queues and then sends at once, skipping the tick throttle. Used for single clicks such as
     * the visibility toggle, the reset buttons and resetPart.
     */
    public void updateTransforms(FossilMountBlockEntity.PartTransform transform) {
        this.queueTransforms(transform);
        this.sendPendingTransform();
    }

    /**
     * Parts missing from the screen's name map are dropped here: nothing is queued and the block
     * entity is left alone, while the caller still changes the ModelPart.
     */
    private void queueTransforms(FossilMountBlockEntity.PartTransform transform) {
        String name = this.fossilMountScreen.getPartNames().get(this.modelPart);
        if (name == null) return;

        this.pendingTransform = transform;

        // Optimistically update the client block entity so the preview animates immediately
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Only acts when the client level exists and the block at the screen's position is a
        // FossilMountBlockEntity.
        if (level != null && level.m_7702_(this.fossilMountScreen.m_6262_().pos) instanceof FossilMountBlockEntity be) {
            be.setPartTransform(name, transform);
            be.m_6596_();
        }
    }

    public void sendPendingTransform() {
        if (this.pendingTransform == null) return;

        // The name is looked up again because the map could have changed since the value was
        // queued. With no name, nothing is sent, but the pending value is still cleared and the
        // timer restarted.
        String name = this.fossilMountScreen.getPartNames().get(this.modelPart);
        if (name != null) {
            SpeciesNetwork.INSTANCE.sendToServer(new FossilMountPartUpdatePacket(this.fossilMountScreen.m_6262_().pos, name, this.pendingTransform));
        }
        this.pendingTransform = null;
        // Restarting the timer here also delays the next throttled send from tick, even when this
        // send came from a click.
        this.lastSendTime = Util.m_137550_();
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        // isWorkingArea is refreshed in tick, so a drag that starts outside the screen rectangle
        // has no effect until the next tick sees the mouse inside it.
        if (!this.isWorkingArea) return;

        // Each axis row has a vertical hit band of 12 pixels, at offsets 38, 62 and 86 below the
        // widget top, matching the slider rows. The first band that contains the mouse wins and
        // the method returns.
        if (this.rotationActive) {
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+38, this.m_252907_()+50)) {

                // The mouse x relative to the widget passes through m_14045_ with 23 and 67, the
                // two ends of the slider track, and becomes the slider's new x.
                int sliderPos = Mth.m_14045_((int) mouseX - this.m_252754_(), 23, 67);
                this.xSliderWidget.m_252865_(sliderPos);

                // 44 is the track length (67 - 23), so progress runs from 0 at x 23 to 1 at x 67.
                // For example, slider x 34 gives 11/44 = 0.25, which m_14139_ maps between -PI and
                // PI.
                float progress = (float)(sliderPos - 23) / 44.0f;
                float newXRot = (float) Mth.m_14139_(progress, -Math.PI, Math.PI);
                // Queues only when the angle actually changes, so holding the mouse still does not
                // refresh the pending transform. The other five values and visibility are taken
                // from the part as they are now.
                if (newXRot != this.modelPart.f_104203_) {
                    this.queueTransforms(new FossilMountBlockEntity.PartTransform(
                            newXRot, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                }
                // Written after queueing so the comparison above sees the previous value. It is
                // written even when the part has no name and nothing was queued.
                this.modelPart.f_104203_ = newXRot;
                return;
            }
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+62, this.m_252907_()+74)) {

                int sliderPos = Mth.m_14045_((int) mouseX - this.m_252754_(), 23, 67);
                this.ySliderWidget.m_252865_(sliderPos);

                float progress = (float)(sliderPos - 23) / 44.0f;
                float newYRot = (float) Mth.m_14139_(progress, -Math.PI, Math.PI);
                if (newYRot != this.modelPart.f_104204_) {
                    this.queueTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, newYRot, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                }
                this.modelPart.f_104204_ = newYRot;
                return;
            }
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+86, this.m_252907_()+98)) {

                int sliderPos = Mth.m_14045_((int) mouseX - this.m_252754_(), 23, 67);
                this.zSliderWidget.m_252865_(sliderPos);

                float progress = (float)(sliderPos - 23) / 44.0f;
                float newZRot = (float) Mth.m_14139_(progress, -Math.PI, Math.PI);
                if (newZRot != this.modelPart.f_104205_) {
                    this.queueTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, newZRot,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                }
                // The z row does not return, but control cannot reach the position branch with
                // effect, because the two mode flags are never set together.
                this.modelPart.f_104205_ = newZRot;
            }
        }

        if (this.positionActive) {
            // Positions use the range -35 to 35. Slider x 45 gives progress 0.5 and position 0;
            // slider x 56 gives 0.75 and position 17.5.
            float bounds = 35;
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+38, this.m_252907_()+50)) {

                int sliderPos = Mth.m_14045_((int) mouseX - this.m_252754_(), 23, 67);
                this.xSliderWidget.m_252865_(sliderPos);

                float progress = (float)(sliderPos - 23) / 44.0f;
                float newXPos = Mth.m_14179_(progress, -bounds, bounds);
                if (newXPos != this.modelPart.f_104200_) {
                    this.queueTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            newXPos, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                }
                this.modelPart.f_104200_ = newXPos;
                return;
            }
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+62, this.m_252907_()+74)) {

                int sliderPos = Mth.m_14045_((int) mouseX - this.m_252754_(), 23, 67);
                this.ySliderWidget.m_252865_(sliderPos);

                float progress = (float)(sliderPos - 23) / 44.0f;
                float newYPos = Mth.m_14179_(progress, -bounds, bounds);
                if (newYPos != this.modelPart.f_104201_) {
                    this.queueTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, newYPos, this.modelPart.f_104202_, this.modelPart.f_104207_));
                }
                this.modelPart.f_104201_ = newYPos;
                return;
            }
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+86, this.m_252907_()+98)) {

                int sliderPos = Mth.m_14045_((int) mouseX - this.m_252754_(), 23, 67);
                this.zSliderWidget.m_252865_(sliderPos);

                float progress = (float)(sliderPos - 23) / 44.0f;
                float newZPos = Mth.m_14179_(progress, -bounds, bounds);
                if (newZPos != this.modelPart.f_104202_) {
                    this.queueTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, newZPos, this.modelPart.f_104207_));
                }
                this.modelPart.f_104202_ = newZPos;
            }
        }
    }
    /**
     * Checks run in a fixed order: visibility, rotation and position buttons first, then, only
     * with the tray open, the slider rows and the reset buttons. Returns true when a control was
     * hit and false otherwise.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.visibilityWidget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
            this.visibilityWidget.m_7435_(Minecraft.m_91087_().m_91106_());
            // The new visibility is computed once and used for both the sent transform and the
            // part, so the two cannot drift apart.
            boolean newVisible = !this.modelPart.f_104207_;
            this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                    this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                    this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, newVisible));
            this.modelPart.f_104207_ = newVisible;
            return true;
        } else if (this.rotationWidget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
            this.rotationWidget.m_7435_(Minecraft.m_91087_().m_91106_());
            // Toggling one mode closes the other. Clicking the open mode again closes the tray.
            this.rotationActive = !this.rotationActive;
            this.positionActive = false;
            // The height must change before toggleTray, because toggleTray ends by asking the
            // screen to update its scroll bar, which reads the new layout.
            this.updateHeight();
            this.toggleTray();
            return true;
        } else if (this.positionWidget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
            this.positionWidget.m_7435_(Minecraft.m_91087_().m_91106_());
            this.positionActive = !this.positionActive;
            this.rotationActive = false;
            this.updateHeight();
            this.toggleTray();
            return true;
        }

        if (this.isDropDown()) {
            // A click on a slider row only plays the press sound on that slider and consumes the
            // click. Moving the slider happens in the drag handler.
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+38, this.m_252907_()+50)) {
                this.xSliderWidget.m_7435_(Minecraft.m_91087_().m_91106_());
                return true;
            }
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+62, this.m_252907_()+74)) {
                this.ySliderWidget.m_7435_(Minecraft.m_91087_().m_91106_());
                return true;
            }
            if (this.isMouseIn(mouseX,mouseY,this.m_252754_()+23,this.m_252754_()+73,this.m_252907_()+86, this.m_252907_()+98)) {
                this.zSliderWidget.m_7435_(Minecraft.m_91087_().m_91106_());
                return true;
            }

            // Reset restores the axis from the value in m_233566_(), for whichever mode is open.
            // With no mode open the tray is hidden and this block is not reached.
            if (this.xResetWidget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
                this.positionWidget.m_7435_(Minecraft.m_91087_().m_91106_());
                if (this.positionActive) {
                    float newX = this.modelPart.m_233566_().f_171405_;
                    // Inverse of the drag mapping: (value + 35) / 70 gives the progress. For
                    // example, a stored x of 0 gives 0.5 and slider x 45, and 17.5 gives 0.75 and
                    // slider x 56 after truncation to int.
                    float progress = (newX + 35f) / 70f;
                    int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
                    this.xSliderWidget.m_252865_(newSlider);
                    this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            newX, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                    this.modelPart.f_104200_ = newX;
                }
                if (this.rotationActive) {
                    float newXRot = this.modelPart.m_233566_().f_171408_;
                    // 6.2831855f is 2*PI as a float, so an angle of 0 gives progress 0.5 and
                    // slider x 45.
                    float progress = (float) (newXRot + Math.PI) / 6.2831855f;
                    int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
                    this.xSliderWidget.m_252865_(newSlider);
                    this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                            newXRot, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                    this.modelPart.f_104203_ = newXRot;
                }
                return true;
            }
            if (this.yResetWidget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
                this.positionWidget.m_7435_(Minecraft.m_91087_().m_91106_());
                if (this.positionActive) {
                    float newY = this.modelPart.m_233566_().f_171406_;
                    float progress = (newY + 35f) / 70f;
                    int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
                    this.ySliderWidget.m_252865_(newSlider);
                    this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, newY, this.modelPart.f_104202_, this.modelPart.f_104207_));
                    this.modelPart.f_104201_ = newY;
                }
                if (this.rotationActive) {
                    float newYRot = this.modelPart.m_233566_().f_171409_;
                    float progress = (float) (newYRot + Math.PI) / 6.2831855f;
                    int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
                    this.ySliderWidget.m_252865_(newSlider);
                    this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, newYRot, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                    this.modelPart.f_104204_ = newYRot;
                }
                return true;
            }
            if (this.zResetWidget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
                this.positionWidget.m_7435_(Minecraft.m_91087_().m_91106_());
                if (this.positionActive) {
                    float newZ = this.modelPart.m_233566_().f_171407_;
                    float progress = (newZ + 35f) / 70f;
                    int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
                    this.zSliderWidget.m_252865_(newSlider);
                    this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, this.modelPart.f_104205_,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, newZ, this.modelPart.f_104207_));
                    this.modelPart.f_104202_ = newZ;
                }
                if (this.rotationActive) {
                    float newZRot = this.modelPart.m_233566_().f_171410_;
                    float progress = (float) (newZRot + Math.PI) / 6.2831855f;
                    int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
                    this.zSliderWidget.m_252865_(newSlider);
                    this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                            this.modelPart.f_104203_, this.modelPart.f_104204_, newZRot,
                            this.modelPart.f_104200_, this.modelPart.f_104201_, this.modelPart.f_104202_, this.modelPart.f_104207_));
                    this.modelPart.f_104205_ = newZRot;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bounds are inclusive on all four sides. It returns false whenever this widget's own f_93623_
     * or f_93624_ flag is false, whatever the mouse position.
     */
    public boolean isMouseIn(double mouseX, double mouseY, int x1, int x2, int y1, int y2) {
        if (!this.f_93623_ || !this.f_93624_) return false;

        if (mouseX < x1 || mouseX > x2) return false;
        if (mouseY < y1 || mouseY > y2) return false;
        return true;
    }
    /**
     * Sets both flags on all six tray sub-widgets to match isDropDown. When the tray opens, the
     * three sliders are moved to reflect the part's current values for the open mode.
     */
    public void toggleTray() {
        if (this.isDropDown()) {
            this.xSliderWidget.f_93623_ = true;
            this.xSliderWidget.f_93624_ = true;
            this.ySliderWidget.f_93623_ = true;
            this.ySliderWidget.f_93624_ = true;
            this.zSliderWidget.f_93623_ = true;
            this.zSliderWidget.f_93624_ = true;
            this.xResetWidget.f_93623_ = true;
            this.xResetWidget.f_93624_ = true;
            this.yResetWidget.f_93623_ = true;
            this.yResetWidget.f_93624_ = true;
            this.zResetWidget.f_93623_ = true;
            this.zResetWidget.f_93624_ = true;
            if (this.rotationActive) {
                // (angle - PI) / -2PI equals (PI - angle) / 2PI, which is 1 minus the progress
                // used elsewhere. Swapping the end points to 67 and 23 cancels that out, so an
                // angle of 0 still lands at slider x 45.
                this.xSliderWidget.m_252865_((int)Mth.m_14179_((float) (modelPart.f_104203_ - Math.PI) / -6.2831855f,67f, 23f));
                this.ySliderWidget.m_252865_((int)Mth.m_14179_((float) (modelPart.f_104204_ - Math.PI) / -6.2831855f,67f, 23f));
                this.zSliderWidget.m_252865_((int)Mth.m_14179_((float) (modelPart.f_104205_ - Math.PI) / -6.2831855f,67f, 23f));
            }
            if (this.positionActive) {
                // The same mirrored form as above: (x - 35) / -70 equals 1 - (x + 35) / 70, paired
                // with the reversed end points 67 and 23.
                this.xSliderWidget.m_252865_((int)Mth.m_14179_((modelPart.f_104200_ - 35) / -70 ,67f, 23f));
                this.ySliderWidget.m_252865_((int)Mth.m_14179_((modelPart.f_104201_ - 35) / -70 ,67f, 23f));
                this.zSliderWidget.m_252865_((int)Mth.m_14179_((modelPart.f_104202_ - 35) / -70 ,67f, 23f));
            }

        } else {
            this.xSliderWidget.f_93623_ = false;
            this.xSliderWidget.f_93624_ = false;
            this.ySliderWidget.f_93623_ = false;
            this.ySliderWidget.f_93624_ = false;
            this.zSliderWidget.f_93623_ = false;
            this.zSliderWidget.f_93624_ = false;
            this.xResetWidget.f_93623_ = false;
            this.xResetWidget.f_93624_ = false;
            this.yResetWidget.f_93623_ = false;
            this.yResetWidget.f_93624_ = false;
            this.zResetWidget.f_93623_ = false;
            this.zResetWidget.f_93624_ = false;
        }
        // Runs on both branches so the screen's scroll bar follows the new row height.
        this.fossilMountScreen.updateScrollBar();
    }
    /**
     * 104 when a mode is open and 25 when closed. The screen then recomputes where each part row
     * sits.
     */
    private void updateHeight() {
        this.f_93619_ = this.isDropDown() ? 104 : 25;
        this.fossilMountScreen.recalculatePartOffsets();
    }

    /**
     * Walks the part tree depth first and records a slash-separated path for every part. For
     * example, an empty prefix with child "head" holding child "jaw" yields "root", "root/head"
     * and "root/head/jaw". A part object reached twice keeps the last path written.
     */
    public static void mapModelParts(ModelPart part, String prefix, Map<ModelPart, String> result) {
        String current = prefix.isEmpty() ? "root" : prefix;
        result.put(part, current);
        for (Map.Entry<String, ModelPart> entry : part.f_104213_.entrySet()) {
            String childName = current + "/" + entry.getKey();
            mapModelParts(entry.getValue(), childName, result);
        }
    }

    /**
     * Copies the screen's mouse position into fields that setIsWorkingArea reads on the next tick.
     */
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.mouseX = this.fossilMountScreen.xMouse;
        this.mouseY = this.fossilMountScreen.yMouse;



        guiGraphics.m_280588_(this.fossilMountScreen.getGuiLeft()+125, this.fossilMountScreen.getGuiTop()+18, this.fossilMountScreen.getGuiLeft()+125+97, this.fossilMountScreen.getGuiTop()+18+106);

        Minecraft mc = Minecraft.m_91087_();


        if (m_274382_()) guiGraphics.m_280246_(1.1F, 1.1F, 1.1F, 1.0F);
        // The background comes from the widget texture: 96 wide, with 32 rows from v 0 when closed
        // or 104 rows from v 32 when a mode is open.
        guiGraphics.m_280218_(WIDGET_LOCATION,this.m_252754_(), this.m_252907_(),0, this.isDropDown() ? 32 : 0, 96, this.isDropDown() ? 104 : 32);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);


        int textX = this.m_252754_() + 7;
        int textY = this.m_252907_() + 7;

        // Only the last path segment of the widget message is used. For example, "root/head/jaw"
        // gives "jaw".
        List<String> segments = Arrays.stream(this.m_6035_().getString().split("/")).toList();

        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(this.fossilMountScreen.entityType);
        // The translation key is the entity type's registry namespace and path, then
        // ".model_part." and the segment, for example "<namespace>.<path>.model_part.jaw".
        Component message = Component.m_237115_(key.m_135827_() + "." + key.m_135815_() + ".model_part." + segments.get(segments.size()-1));
        // The label is limited to a 42 by 9 box at offset 7,7. The colour 16777215 equals
        // 0xFFFFFF.
        m_280138_(guiGraphics, mc.f_91062_, message, textX, textY, textX + 42, textY + 9, 16777215);

        // The visibility button is drawn as toggled when the part is hidden. The mode buttons are
        // drawn as toggled when their mode is open.
        this.renderButton(guiGraphics,partialTick,mouseX,mouseY,this.visibilityWidget, 96,0, !modelPart.f_104207_);
        this.renderButton(guiGraphics,partialTick,mouseX,mouseY,this.rotationWidget, 96,13, this.rotationActive);
        this.renderButton(guiGraphics,partialTick,mouseX,mouseY,this.positionWidget, 96,26, this.positionActive);

        this.renderSlider(guiGraphics,partialTick,mouseX,mouseY,this.xSliderWidget, 144, 64);
        this.renderSlider(guiGraphics,partialTick,mouseX,mouseY,this.ySliderWidget, 144, 88);
        this.renderSlider(guiGraphics,partialTick,mouseX,mouseY,this.zSliderWidget, 144, 112);

        this.renderButton(guiGraphics,partialTick,mouseX,mouseY,this.xResetWidget, 96,64,false);
        this.renderButton(guiGraphics,partialTick,mouseX,mouseY,this.yResetWidget, 96,88,false);
        this.renderButton(guiGraphics,partialTick,mouseX,mouseY,this.zResetWidget, 96,112,false);

        guiGraphics.m_280618_();
    }
    /**
     * The tray is open exactly when one of the two modes is active.
     */
    private boolean isDropDown() {
        return this.positionActive || this.rotationActive;
    }

    /**
     * Hidden sliders are skipped, because m_142518_ returns false for them. A hovered slider uses
     * the frame one width to the right, so with u 144 and width 7 it uses u 151.
     */
    protected void renderSlider(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY, AbstractWidget widget, int u, int v) {
        if (!widget.m_142518_()) return;

        int offset = u;

        if (widget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
            offset = u + widget.m_5711_();
        }
        guiGraphics.m_280218_(WIDGET_LOCATION, this.m_252754_()+widget.m_252754_(), this.m_252907_()+widget.m_252907_(), offset, v, widget.m_5711_(), widget.m_93694_());
    }

    /**
     * Three frames sit side by side in the texture: normal at u, hovered at u + width and toggled
     * at u + 2*width. For a 13-wide button at u 96, these are 96, 109 and 122.
     */
    protected void renderButton(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY, AbstractWidget widget, int u, int v, boolean toggled) {
        if (!widget.m_142518_()) return;

        int offset = toggled ? u + widget.m_5711_()*2 : u;

        if (widget.m_5953_(mouseX-this.m_252754_(),mouseY-this.m_252907_())) {
            // Hovering wins over toggled, because this assignment replaces the toggled offset.
            offset = u + widget.m_5711_();
        }
        guiGraphics.m_280218_(WIDGET_LOCATION, this.m_252754_()+widget.m_252754_(), this.m_252907_()+widget.m_252907_(), offset, v, widget.m_5711_(), widget.m_93694_());
    }

    /**
     * Intentionally empty, so this widget adds no narration.
     */
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {

    }
    /**
     * The order matters: the working-area check uses the mouse position captured during the last
     * render, and the pending transform is applied before the throttled send can clear it.
     */
    public void tick() {
        ++this.tickCount;
        this.setIsWorkingArea();
        // Leaving the working area clears this widget's f_93622_ flag.
        if (!this.isWorkingArea) this.f_93622_ = false;

        // While m_274382_() is true and the tray is closed, the part's scale fields pulse between
        // 0.9 and 1.1, with a period of about 63 ticks (2*PI*10). Otherwise they are reset to 1
        // every tick.
        if (this.m_274382_() && !this.isDropDown()) {
            float scale = (float)(1.0D + Math.sin(this.tickCount / 10.0F) * 0.1D);
            this.modelPart.f_233553_ = scale;
            this.modelPart.f_233554_ = scale;
            this.modelPart.f_233555_ = scale;
        } else {
            this.modelPart.f_233553_ = 1;
            this.modelPart.f_233554_ = 1;
            this.modelPart.f_233555_ = 1;
        }

        if (this.pendingTransform != null) {
            // Keep client mirror updated for smooth preview
            String name = this.fossilMountScreen.getPartNames().get(this.modelPart);
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // The pending transform is applied to the client block entity again on each tick until
            // it is sent.
            if (name != null && level != null && level.m_7702_(this.fossilMountScreen.m_6262_().pos) instanceof FossilMountBlockEntity be) {
                be.setPartTransform(name, this.pendingTransform);
            }
            // Throttle network sends
            if (Util.m_137550_() - this.lastSendTime >= SEND_INTERVAL_MS) {
                // Example: after a send at time t, a drag at t+50 stays pending until the first
                // tick at t+200 or later. This limits drags to one packet per interval.
                this.sendPendingTransform();
            }
        }
    }
    /**
     * Copies all six values from m_233566_() back into the part and sends them as one transform.
     * Visibility keeps its current value. A part with no name in the screen map changes locally
     * but sends nothing.
     */
    public void resetPart() {
        float newX = this.modelPart.m_233566_().f_171405_;
        float newY = this.modelPart.m_233566_().f_171406_;
        float newZ = this.modelPart.m_233566_().f_171407_;
        this.modelPart.f_104200_ = newX;
        this.modelPart.f_104201_ = newY;
        this.modelPart.f_104202_ = newZ;

        float newXRot = this.modelPart.m_233566_().f_171408_;
        float newYRot = this.modelPart.m_233566_().f_171409_;
        float newZRot = this.modelPart.m_233566_().f_171410_;
        this.modelPart.f_104203_ = newXRot;
        this.modelPart.f_104204_ = newYRot;
        this.modelPart.f_104205_ = newZRot;

        // Send position and rotation together
        this.updateTransforms(new FossilMountBlockEntity.PartTransform(
                newXRot, newYRot, newZRot,
                newX, newY, newZ,
                this.modelPart.f_104207_));

        // Only the open mode's sliders are moved, using the same mappings as the reset buttons.
        // With the tray closed the sliders keep their old x until toggleTray recomputes them on
        // the next open.
        if (this.positionActive) {
            float progress = (newX + 35f) / 70f;
            int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
            this.xSliderWidget.m_252865_(newSlider);
            progress = (newY + 35f) / 70f;
            newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
            this.ySliderWidget.m_252865_(newSlider);
            progress = (newZ + 35f) / 70f;
            newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
            this.zSliderWidget.m_252865_(newSlider);
        }
        if (this.rotationActive) {
            float progress = (float) (newXRot + Math.PI) / 6.2831855f;
            int newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
            this.xSliderWidget.m_252865_(newSlider);
            progress = (float) (newYRot + Math.PI) / 6.2831855f;
            newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
            this.ySliderWidget.m_252865_(newSlider);
            progress = (float) (newZRot + Math.PI) / 6.2831855f;
            newSlider = (int) Mth.m_14179_(progress, 23f, 67f);
            this.zSliderWidget.m_252865_(newSlider);
        }
    }

}
