/*
 * Draws the ball as a 2D image taken from the shared Ball3D renderer and plays its shrink effects.
 * update follows the physics body's position, treated as the ball's centre, and advances the
 * shrink while the ball is in a target or hole; draw re-renders the 3D frame only when updateModel
 * is set and otherwise reuses the last one. The crash, hole and target flags stay set until
 * resetImage.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Values.Image;

public class BallImage {

	private TextureRegion ball;

	public Vector2 Pos, Size;
	Rectangle rectangle;

	private Ball3D ball3D;
	
	boolean sound, justmini, justCrash, miniCrash;
	float mini = 0, miniLimit = 0;
	float miniPlus = 0;
	private boolean updateModel = true;
	
	private Vector2 realVel;

	public BallImage(float x, float y, float w, float h) {

		Pos = new Vector2(x - (w / 2f), y - (h / 2f));

		Size = new Vector2(w, h);

		rectangle = new Rectangle(Pos.x, Pos.y, Size.x, Size.y);
		// The shrink inset limit is 20% of the mean side and is reached in 90 steps; e.g. w=h=1
		// gives miniLimit 0.2 and miniPlus about 0.0022.
		miniPlus = (miniLimit = (w + h) * 0.5f * .2f) / 90f;

		ball3D = Image.ball3D;
		realVel = new Vector2();
	}

	public void draw(SpriteBatch sb) {
		
		if (ball == null || updateModel) {
			ball = ball3D.getTextureRegion(realVel.x, realVel.y, sb);
			updateModel = false;
		}
		
		// Each shrunk draw insets every side by mini so the ball stays centred; justmini is
		// checked first, then justCrash, which draws full size.
		if (justmini || justCrash || miniCrash) {
			if (justmini) {
				sb.draw(ball,
						Pos.x + mini,
						Pos.y + mini,
						Size.x - (mini * 2f),
						Size.y - (mini * 2f));
			} else {
				if (justCrash) {
					sb.draw(ball, Pos.x, Pos.y, Size.x, Size.y);
				} else {
					if (miniCrash) {
						if (mini == miniLimit) {
							sb.draw(ball,
									(Pos.x + mini),
									(Pos.y + mini),
									(Size.x - (mini * 2f)),
									(Size.y - (mini * 2f)));
						} else {
							sb.draw(ball,
									(Pos.x + mini),
									(Pos.y + mini),
									(Size.x - (mini * 2f)),
									(Size.y - (mini * 2f)));
						}
					}
				}
			}
		} else {
			sb.draw(ball, Pos.x, Pos.y, Size.x, Size.y);
		}
	}

	public void setPos(Vector2 pos) {
		Pos.set(pos.x - (Size.x / 2f), pos.y - (Size.y / 2f));
		rect().setPosition(Pos.x, Pos.y);
	}
	
	public void setRealVel(float x, float y){
		realVel.set(x, y);
	}

	public void update(Body b) {
		setPos(b.getPosition());
		
		if (justmini || miniCrash) {
			mini();
		}
	}

	public void dispose() {
		Size = null;
		Pos = null;
		rectangle = null;
		System.gc();
	}

	public void sound() {
		if (!sound) {
			Game.Audio.ballCrash();
			sound = true;
		}
	}

	/**
	 * Clamps to miniLimit once passed, since repeated steps can overshoot it.
	 */
	private void mini() {
		if (mini < miniLimit) {
			mini += miniPlus;
		} else {
			mini = miniLimit;
		}
	}

	public void crashed() {
		justCrash = true;
	}

	public void inHole() {
		miniCrash = true;
	}

	public void inTarget() {
		justmini = true;
	}

	public boolean isUpdateModel() {
		return updateModel;
	}

	public Rectangle rect() {
		return rectangle;
	}

	public void resetImage() {
		justCrash = false;
		justmini = false;
		miniCrash = false;
		mini = 0;
	}

	public void resetSound() {
		sound = false;
	}

	public void setUpdateModel(boolean updateModel) {
		this.updateModel = updateModel;
	}
	
	
}
