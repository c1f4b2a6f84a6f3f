/*
 * Checks on the desktop game's render thread that MyWorld.update catches up a slow frame with
 * fixed sixtieth-of-a-second steps, with zero gravity. Thirty updates of 1/30 s make one simulated
 * second, so the ball's x should match its speed.
 */
package net.selneren.isoball2d.Box2D_World;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import net.selneren.isoball2d.DesktopGame;

public class MyWorldTest {

    @Test
    public void aSlowFrameRunsAStepForEachSixtiethOfASecond() throws Exception {
        DesktopGame.start();
        // The world and ball are built, stepped and disposed inside call, so all the physics runs
        // on the render thread between frames.
        float x = DesktopGame.call(() -> {
            MyWorld world = new MyWorld(new Vector2(0, 0), true);
            Ball ball = new Ball(0, 0, 0.5f);
            ball.addIn(world.get());
            ball.move(ball.ballSpeed, 0);
            // At 30 frames a second the ball keeps its speed of 5 units a second.
            for (int frame = 0; frame < 30; frame++) {
                world.update(1 / 30f);
            }
            float end = ball.Pos().x;
            world.dispose();
            return end;
        });
        // A tolerance of 0.1 allows for a step more or less.
        assertEquals(5f, x, 0.1f);
    }
}
