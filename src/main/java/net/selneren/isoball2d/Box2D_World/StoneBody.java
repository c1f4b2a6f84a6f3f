/*
 * Builds one static axis-aligned box body for an obstacle and adds it to a World through addIn,
 * leaving fixture density and friction at their FixtureDef defaults.
 */
package net.selneren.isoball2d.Box2D_World;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class StoneBody {

	public StoneBody(float x, float y, float width, float height) {
		this.bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// Box2D boxes are centred on the body, so the corner (x, y) is moved by half the size: x
		// 2, y 3, width 4, height 2 gives centre (4, 4) and half extents 2 and 1.
		bodyDef.position.set(x + width / 2, y + height / 2);
		this.shape = new PolygonShape();
		shape.setAsBox(width / 2, height / 2);
		this.fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
	}

	BodyDef bodyDef;

	public BodyDef bodyDef() {
		return this.bodyDef;
	}

	PolygonShape shape;
	FixtureDef fixtureDef;
	Body body;

	public void addIn(final World world) {
		this.body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
	}

	public void dispose() {
		shape.dispose();
		shape = null;
		body = null;
		bodyDef = null;
		fixtureDef = null;
	}

	public Body body() {
		return body;
	}

}
