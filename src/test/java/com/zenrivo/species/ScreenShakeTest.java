/*
 * Checks through the client camera that a screen shake sent from the server reaches players near
 * its centre or tracking its source entity. It also checks that the shake lasts a set number of
 * ticks, and that nothing shows when the player is too far away or is off the ground while the
 * send asks for ground.
 */
package com.zenrivo.species;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.species.server.packet.ScreenShakePacket;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ScreenShakeTest {

    /** Renders a frame's camera for the client's player and says whether its angles left the player's. */
    private static boolean shaken() {
        // A fresh camera each call keeps no earlier frame's angles, so each check sees only the
        // shake active at that tick.
        Camera camera = new Camera();
        var player = Minecraft.getInstance().player;
        camera.setup(player, false, false, 0);
        return camera.getYRot() != player.getViewYRot(0) || camera.getXRot() != player.getXRot() || camera.getRoll() != 0;
    }

    @Test
    void sendNearShakesTheCameraOfAPlayerWithinTheDistanceUntilItFades() {
        TestGame game = TestGame.start();

        ScreenShakePacket.sendNear(game.server.overworld(), new Vec3(3, 64, 0), 20, 4, 10, true);
        assertTrue(shaken());
        // The camera is still shaken 19 ticks after the send and still after the 20th tick.
        game.tick(19);
        assertTrue(shaken());
        game.tick(1);
        assertFalse(shaken());
    }

    @Test
    void sendTrackingFromAnEntityReachesItsTrackers() {
        TestGame game = TestGame.start();
        Cow cow = EntityType.COW.create(game.server.overworld());
        cow.moveTo(2, 64, 2);
        game.server.overworld().addFreshEntity(cow);

        // The cow at (2, 64, 2) is tracked by the player at the origin, so the shake reaches the
        // player through tracking alone and is gone 10 ticks later.
        ScreenShakePacket.sendTracking(cow, cow.position(), 10, 4, 8, false);
        assertTrue(shaken());
        game.tick(10);
        assertFalse(shaken());
    }

    @Test
    void noShakeOutsideTheDistanceNorInTheAirWhenTheGroundIsRequired() {
        TestGame game = TestGame.start();
        // With the centre 40 blocks from the player at the origin, the camera stays still.
        ScreenShakePacket.sendNear(game.server.overworld(), new Vec3(40, 64, 0), 20, 4, 10, false);
        assertFalse(shaken());

        // A tracker far from the shake's centre gets the packet, and its client leaves the camera still.
        Cow cow = EntityType.COW.create(game.server.overworld());
        cow.moveTo(40, 64, 0);
        game.server.overworld().addFreshEntity(cow);
        ScreenShakePacket.sendTracking(cow, cow.position(), 20, 4, 10, false);
        assertFalse(shaken());

        game.player.setOnGround(false);
        // The tick lets the off-ground state take effect before the same send that shook the
        // camera in the first test, this time with its last argument true.
        game.tick(1);
        ScreenShakePacket.sendNear(game.server.overworld(), new Vec3(3, 64, 0), 20, 4, 10, true);
        assertFalse(shaken());
    }
}
