/*
 * Places hole tiles on the grid cells listed in pair, draws them with one texture and tests
 * whether a rectangle lies fully inside any of them. check leaves its answer in the found field
 * and returns it.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Image;

public class Hole {

	Rectangle rectangle = new Rectangle();
	Array<Rectangle> rectangles;
	Texture hole;

	boolean found = false;

	Vector2 centre = new Vector2();

	public Hole(Matrix m, Vector2 pair[]) {
		rectangles = new Array<Rectangle>(pair.length);

		hole = new Texture(Image.HoleImg);
		hole.setFilter(Filter.minFilter, Filter.magFilter);

		// Each cell rectangle is copied because the single rectangle field is reused for every
		// cell.
		for (int i = 0; i < pair.length; i++) {
			rectangle.set(m.getRect(pair[i].x, pair[i].y));
			rectangles.add(new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height));
		}
	}

	/**
	 * Stops at the first hole that fully contains r, so a match is never cleared by a later miss;
	 * with no holes, found keeps its last value.
	 */
	public boolean check(Rectangle r) {
		for (int i = 0; i < rectangles.size; i++) {
			if (rectangles.get(i).contains(r)) {
				yes();
				i = rectangles.size;
			} else {
				no();
			}
		}

		return isFound();
	}

	public void draw(SpriteBatch sb) {
		for (int i = 0; i < rectangles.size; i++) {
			Rectangle rect = rectangles.get(i);
			sb.draw(hole, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		}
	}

	public void dispose() {
		rectangles.clear();
		rectangles = null;
		hole.dispose();
		hole = null;
		rectangle = null;
		centre = null;
		System.gc();
	}

	private boolean isFound() {
		return found;
	}

	private void no() {
		found = false;
	}

	private void yes() {
		found = true;
	}

	public Array<Rectangle> rects() {
		return rectangles;
	}

	/**
	 * Fills and returns one shared vector, so each call overwrites the previous result.
	 */
	public Vector2 getCentre(int i) {
		centre.set(rectangles.get(i).getX() + (rectangles.get(i).getWidth() / 2f),
				rectangles.get(i).getY() + (rectangles.get(i).getHeight() / 2f));
		return centre;
	}
}
