/*
 * Draws the arrow that marks a level's start cell and bobs it along the direction it points each
 * time it is drawn. The texture and dirIndex come from the first true entry of d, in the order up,
 * right, down, left.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Image;

public class StartArrow {

	Rectangle rectangle;
	Texture texture;

	float speed;
	float distance;//not use
	float dirIndex, signal;
	float up = 0, down = 0, left = 0, right = 0;

	public StartArrow(Matrix m, Vector2 pair, boolean d[]) {
		rectangle = new Rectangle(m.getRect(pair.x, pair.y));
		speed = toBox(.5f);
		distance = 0;

		if (d[0]) {
			texture = new Texture(Image.StartArrowUp);
			dirIndex = 0;
		} else if (d[1]) {
			texture = new Texture(Image.StartArrowRight);
			dirIndex = 1;
		} else if (d[2]) {
			texture = new Texture(Image.StartArrowDown);
			dirIndex = 2;
		} else if (d[3]) {
			texture = new Texture(Image.StartArrowLeft);
			dirIndex = 3;
		}

		texture.setFilter(Filter.minFilter, Filter.magFilter);

	}

	/**
	 * Only the offset for dirIndex changes; signal 1 grows it and 0 shrinks it. Up and right swing
	 * from 0 to just over 0.2 and back in 0.005 steps, about 40 calls each way, while down and
	 * left do the same below zero.
	 */
	public void doAnimation() {
		if (dirIndex == 0) {
			if (up <= 0) {
				signal = 1;
			}

			if (up > toBox(20f)) {
				signal = 0;
			}

			if (signal == 1) {
				up += speed;
			}

			if (signal == 0) {
				up -= speed;
			}
		} else if (dirIndex == 1) {
			if (right <= 0) {
				signal = 1;
			}

			if (right > toBox(20f)) {
				signal = 0;
			}

			if (signal == 1) {
				right += speed;
			}

			if (signal == 0) {
				right -= speed;
			}
		} else if (dirIndex == 2) {
			if (down >= 0) {
				signal = 0;
			}

			if (down <= -toBox(20f)) {
				signal = 1;
			}

			if (signal == 1) {
				down += speed;
			}

			if (signal == 0) {
				down -= speed;
			}
		} else if (dirIndex == 3) {
			if (left >= 0) {
				signal = 0;
			}

			if (left <= -toBox(20f)) {
				signal = 1;
			}

			if (signal == 1) {
				left += speed;
			}

			if (signal == 0) {
				left -= speed;
			}
		}
	}

	public void draw(SpriteBatch sb) {
		doAnimation();

		// Only one of the four offsets ever leaves zero, so adding them all shifts the arrow along
		// its own direction.
		sb.draw(texture,
				rectangle.x + right + left,
				rectangle.y + up + down,
				rectangle.width,
				rectangle.height);
	}

	public void dispose() {
		texture.dispose();
		texture = null;
		rectangle = null;
		System.gc();
	}

	public float toBox(float f) {
		return f / 100f;
	}

}
