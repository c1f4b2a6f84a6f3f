/*
 * Base for each game screen. The constructor measures the display against the fixed world size
 * from Game, builds a stretching camera and viewport centred on the world, and reports the
 * concrete subclass name through the application interface.
 */
package net.selneren.isoball2d.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.isoball2d.Game;

public abstract class State {
	
	protected GameStateManager gsm;
	public boolean isShown =  false;
	
	protected int screenWidth;
	protected int screenHeight;
	protected int width;
	protected int height;
	protected float scaleWidth;
	protected float scaleHeigth;
	protected float aspectRatio;
	protected OrthographicCamera camera;
	protected Viewport viewport;

	

	
	public State(GameStateManager gsm) {
		this.gsm = gsm;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		width =  Game.WIDTH;
		height = Game.HEIGHT;
		// Screen pixels per world unit on each axis; for example a 1600×900 screen over an 800×450
		// world gives 2 on both.
		scaleWidth =(float)screenWidth / width;
		scaleHeigth =(float) screenHeight / height;
		aspectRatio = (float) width / height;




		camera = new OrthographicCamera(Game.WIDTH,Game.HEIGHT);
		viewport = new ScalingViewport(Scaling.stretch, Game.WIDTH, Game.HEIGHT,camera);
		viewport.update(screenWidth, screenHeight);
		camera.setToOrtho(false, viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2);
		camera.position.set(viewport.getWorldWidth() / 2, viewport.getWorldHeight() / 2, 0);
		// apply resets the camera's viewport to the full world size and updates it, so the half
		// sizes passed to setToOrtho do not last; the world-centre position set just before is
		// kept.
		viewport.apply();

		gsm.getAppInterface().sendAnalytics(this.getClass().getSimpleName());
	}

	/**
	 * GameStateManager calls this when the state is popped or replaced.
	 */
	public abstract void dispose();

	public abstract void getInput();

	public abstract void onLifeAdded(int items);

	public abstract void onShow();

	public abstract void pause();

	public abstract void render(SpriteBatch spriteBatch);

	public abstract void resume();
	
	public abstract void update(float delta);
	
}
