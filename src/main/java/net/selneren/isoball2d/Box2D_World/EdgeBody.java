/*
 * Builds one static Box2D edge segment between two points and adds it to a World through addIn.
 * The body definition keeps its default origin, so the constructor's endpoints end up in world
 * coordinates.
 */
package net.selneren.isoball2d.Box2D_World;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class EdgeBody {
	float density = 0.5f;

	public EdgeBody(float x1, float y1, float x2, float y2) {
		this.bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		this.shape  = new EdgeShape();
		shape.set(x1, y1, x2, y2);
		this.fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.shape = shape;
	}

	BodyDef bodyDef;

	public BodyDef bodyDef() {
		return this.bodyDef;
	}

	EdgeShape shape;
	FixtureDef fixtureDef;
	Body body;

	public void addIn(final World world) {
		this.body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);

	}

	/**
	 * Frees the native shape; do it after addIn, since Box2D copies the shape into the fixture
	 * when the fixture is created.
	 */
	public void dispose() {
		shape.dispose();
		shape = null;
		body = null;
		bodyDef = null;
		fixtureDef = null;
		System.gc();
	}

	public Body body() {
		return body;
	}
}
