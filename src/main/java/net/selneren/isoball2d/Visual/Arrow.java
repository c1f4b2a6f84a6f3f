/*
 * Keeps the player-placed arrow tiles of a level as two parallel arrays, one of grid rectangles
 * and one of sprites sharing one texture, kept in step index for index. process either turns the
 * arrow already on the tapped rectangle a quarter turn clockwise, or places a new one while fewer
 * than the limit exist, and plays a sound in both cases; remove deletes one by index. Other code
 * reads the rectangles, rotations and centres, and setLimit must be called before any arrow can be
 * placed, since limit starts at zero.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Image;

public class Arrow {

	int Arrow1, Arrow2, CurrentArrow;

	Vector2 centre = new Vector2();

	Array<Rectangle> rectangles = new Array<Rectangle>();
	Array<Sprite> arrows = new Array<Sprite>();

	Texture texture;

	int limit;

	private boolean dispose;

	public Arrow() {
		texture = new Texture(Image.ArrowImg);
		texture.setFilter(Filter.minFilter, Filter.magFilter);
		dispose = true;
	}

	public Sprite getSprite() {
		return new Sprite(texture);
	}

	/**
	 * Copies r so later changes to the caller's rectangle don't move the arrow; the origin is set
	 * to the sprite's centre so rotate turns it in place.
	 */
	private void add(Rectangle r) {
		rectangles.add(new Rectangle(r));
		arrows.add(new Sprite(texture));
		arrows.get(arrows.size - 1).setPosition(rectangles.get(rectangles.size - 1).x,
				rectangles.get(rectangles.size - 1).y);
		arrows.get(arrows.size - 1).setSize(rectangles.get(rectangles.size - 1).width,
				rectangles.get(rectangles.size - 1).height);
		arrows.get(arrows.size - 1).setOrigin(rectangles.get(rectangles.size - 1).width / 2f,
				rectangles.get(rectangles.size - 1).height / 2f);
	}

	public void remove(int rectIndex) {
		rectangles.removeIndex(rectIndex);
		arrows.removeIndex(rectIndex);

		Game.Audio.eraser();
	}

	public void process(Rectangle r) {
		if (Check.Rect(rectangles, r)) {
			rotate(r);
			Game.Audio.arrow();
		} else if (rectangles.size < limit) {
			add(r);
			Game.Audio.arrow();
		}
	}

	/**
	 * Rotation steps by -90 and wraps at -360 back to 0, so an arrow only takes 0, -90, -180 or
	 * -270.
	 */
	private void rotate(Rectangle r) {
		CurrentArrow = Check.getRect(rectangles, r);

		arrows.get(CurrentArrow).setRotation(arrows.get(CurrentArrow).getRotation() + -90f);

		if (arrows.get(CurrentArrow).getRotation() == -360f) {
			arrows.get(CurrentArrow).setRotation(0f);
		}
	}

	public void draw(SpriteBatch sb) {
		if (arrows != null && arrows.size != 0) {
			for (int i = 0; i < arrows.size; i++) {
				arrows.get(i).draw(sb);
			}
		}
	}

	public void dispose() {
		if (dispose) {
			if (rectangles != null) {
				rectangles.clear();
			}
			if (arrows != null) {
				for (int i = 0; i < arrows.size; i++) {
					arrows.get(i).getTexture().dispose();
				}
			}

			arrows.clear();
			texture.dispose();

			rectangles = null;
			arrows = null;
			texture = null;
			centre = null;
			System.out.println("Disposing Arrow!");
			System.gc();
		}
	}

	public void reset() {
		rectangles.clear();
		arrows.clear();
		System.gc();
	}

	public float getRotation(int i) {
		return arrows.get(i).getRotation();
	}

	/**
	 * Fills and returns the same shared vector each call, so a second call overwrites the first
	 * result.
	 */
	public Vector2 getCentre(int i) {
		centre.set(arrows.get(i).getX() + (arrows.get(i).getWidth() / 2f),
				arrows.get(i).getY() + (arrows.get(i).getHeight() / 2f));
		return centre;
	}

	/**
	 * Number of arrows still placeable, limit minus placed; e.g. limit 3 with 1 placed gives 2.
	 */
	public int Count() {
		return (limit() - rectangles.size);
	}

	public int limit() {
		return limit;
	}

	public Array<Rectangle> rects() {
		return rectangles;
	}

	public void setDispose(boolean dispose) {
		this.dispose = dispose;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
