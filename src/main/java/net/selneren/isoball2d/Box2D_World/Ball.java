/*
 * Wraps one dynamic circular Box2D body for the player ball. The constructor prepares its body and
 * fixture definitions, and addIn creates the body in a World. Every movement and position method
 * goes through that body, so addIn must run first. Each move replaces the velocity with one
 * axis-aligned vector of length ballSpeed.
 */
package net.selneren.isoball2d.Box2D_World;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import net.selneren.isoball2d.Objects.GameAudio;

public class Ball {
	public Ball(float x, float y, float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		// Speed scales with size: a radius of 0.5 gives 5 units per second.
		ballSpeed = 10 * radius;
		this.bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		this.shape = new CircleShape();
		shape.setRadius(radius);
		this.fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.friction = 0.3f;
		fixtureDef.shape = shape;
		this.rectangle = new Rectangle();

	}

	BodyDef bodyDef;

	public BodyDef bodyDef() {
		return this.bodyDef;
	}

	CircleShape shape;
	FixtureDef fixtureDef;
	Body body;

	public void addIn(final World world) {
		this.body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
	}

	public void dispose() {
		shape.dispose();
		shape = null;
		fixtureDef = null;
		body = null;
		rectangle = null;
		System.gc();
	}

	public Body body() {
		return body;
	}

	float x, y;

	float density = 1f;

	Rectangle rectangle;

	/**
	 * Reuses one Rectangle, so all callers share it; a body at (3, 4) with radius 0.5 gives x 2.5,
	 * y 3.5, width and height 1.
	 */
	public Rectangle Rect() {
		return rectangle.set(this.body().getPosition().x - radius, this.body()
				.getPosition().y - radius, this.radius * 2, this.radius * 2);
	}

	public float ballSpeed;

	public void stop() {
		this.body().setLinearVelocity(0, 0);
	}

	public void move(float x, float y) {
		stop();
		this.body().setLinearVelocity(x, y);
	}

	public Vector2 Pos() {
		return this.body().getPosition();
	}

	public void set(float x, float y) {
		this.body().setTransform(x, y, 0);
	}

	public void set(Vector2 pos) {
		this.body().setTransform(pos.x, pos.y, 0);
	}

	public float radius;

	/**
	 * Only the first true flag counts, checked as +y, +x, -y, -x; {false, true, true, false} moves
	 * along +x, and all false leaves the velocity alone.
	 */
	public void Start(boolean[] direction) {
		if (direction[0])
			move(0, ballSpeed);
		else if (direction[1])
			move(ballSpeed, 0);
		else if (direction[2])
			move(0, -ballSpeed);
		else if (direction[3])
			move(-ballSpeed, 0);
	}

	public void moveDirection(float degree) {
		GameAudio.ballTurn();
		// Matches exact floats only; any other angle plays the sound but keeps the velocity.
		if (degree == 0)
			move(0, -ballSpeed);
		else if (degree == -90)
			move(-ballSpeed, 0);
		else if (degree == -180)
			move(0, ballSpeed);
		else if (degree == -270)
			move(ballSpeed, 0);

	}

	/**
	 * Moves back to the constructor position with angle 0, keeps the velocity, and refreshes the
	 * shared rectangle.
	 */
	public void resetBall() {
		set(x, y);
		Rect();
	}
}
