/*
 * Builds the level's stone obstacles: for each grid cell in pair it keeps the cell rectangle for
 * drawing and creates a StoneBody with the same bounds, added to the given Box2D world. dispose
 * releases every body and the texture and nulls the fields, so the object cannot be used
 * afterwards.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Box2D_World.StoneBody;
import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Image;

public class Stones {

	Rectangle temp = new Rectangle();
	Array<Rectangle> rectangles;
	Array<StoneBody> stones;
	Texture stone;

	public Stones(World w, Matrix m, Vector2 pair[]) {
		rectangles = new Array<>(pair.length);
		stones = new Array<StoneBody>(pair.length);

		stone = new Texture(Image.StoneImg);

		for (int i = 0; i < pair.length; i++) {
			temp.set(m.getRect(pair[i].x, pair[i].y));
			rectangles.add(new Rectangle(temp.x, temp.y, temp.width, temp.height));
		}

		// Bodies are created after all rectangles, so each StoneBody lines up by index with its
		// rectangle.
		for (Rectangle r : rectangles) {
			stones.add(new StoneBody(r.x, r.y, r.width, r.height));
			stones.get(stones.size - 1).addIn(w);
		}

		stone.setFilter(Filter.minFilter, Filter.magFilter);
	}

	public void draw(SpriteBatch sb) {
		for (int i = 0; i < rectangles.size; i++) {
			Rectangle rect = rectangles.get(i);
			sb.draw(stone, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		}
	}

	public void dispose() {
		rectangles.clear();
		rectangles = null;
		for (StoneBody s : stones) {
			s.dispose();
		}
		stones.clear();
		stones = null;
		stone.dispose();
		stone = null;

		System.gc();
	}

	public float toBox(float f) {
		return f / 100f;
	}

	public Array<Rectangle> rects() {
		return rectangles;
	}
}
