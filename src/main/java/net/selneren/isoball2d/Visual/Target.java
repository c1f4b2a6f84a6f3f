/*
 * Holds the single goal cell of a level, draws it and tells whether a rectangle lies completely
 * inside it.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.Values.Image;

public class Target {

	Rectangle rectangle;
	Vector2 centre = new Vector2();
	Texture texture;

	public Target(Matrix m, Vector2 pair) {
		texture = new Texture(Image.TargetImg);
		rectangle = new Rectangle(m.getRect(pair.x, pair.y));
	}

	public void draw(SpriteBatch sb) {
		sb.draw(texture, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}

	public boolean contains(Rectangle r) {
		return rectangle.contains(r);
	}

	/**
	 * Returns one shared vector holding the cell centre, rewritten on each call.
	 */
	public Vector2 getCentre() {
		centre.set(rectangle.getX() + (rectangle.getWidth() / 2f),
				rectangle.getY() + (rectangle.getHeight() / 2f));
		return centre;
	}

	public void dispose() {
		texture.dispose();
		rectangle = null;
		centre = null;
	}

	public Rectangle rect() {
		return rectangle;
	}

}
