package net.selneren.isoball2d.Box2D_World;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

public class MyWorld {

	/**
	 * Fixed timestep: each world.step advances exactly 1/60 s, whatever the frame length.
	 */
	private static final float STEP_TIME = 1 / 60.0f;

	public int velocityIteration = 6, posIteration = 2;

	private float accumulator = 0f;

	public MyWorld(Vector2 gravity, boolean sleep) {
		world = new World(gravity, sleep);
		renderer = new Box2DDebugRenderer();
	}

	public void addBody(BodyDef bodyDef) {
		world.createBody(bodyDef);
	}

	Box2DDebugRenderer renderer;
	World world;

	/** Box2D Step **/
	public void update(float delta) {
		stepWorld(delta);
	}

	private boolean isStep = false;

	/**
	 * Frame time is capped at 0.25 s. One step runs for each full step in the accumulator and the
	 * rest stays there. A delta of 0.02 runs one step and keeps about 0.0033; at 30 fps two run.
	 */
	private void stepWorld(float delta) {
		accumulator += Math.min(delta, 0.25f);

		while (accumulator >= STEP_TIME) {

			accumulator -= STEP_TIME;
			// Nothing here clears this flag; callers reset it with setStep(false).
			setStep(true);
			world.step(STEP_TIME, velocityIteration, posIteration);
		}
	}

	/** Box2D Draw **/

	public void draw(Matrix4 matrix) {
		renderer.render(world, matrix);
	}

	public void dispose() {
		// Destroying the world also destroys every body in it, so Body references held elsewhere
		// must not be used afterwards.
		world.dispose();
		renderer.dispose();
		world = null;
		renderer = null;
		System.gc();
	}

	public World get() {
		return world;
	}

	public boolean isStep() {
		return isStep;
	}

	public void setStep(boolean isStep) {
		this.isStep = isStep;
	}

}
