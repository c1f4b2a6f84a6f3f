/*
 * Renders a 3D ball model into an offscreen frame buffer and hands the picture to 2D drawing code
 * as a texture region. The constructor loads and colours the model and puts a camera straight
 * above it, with a field of view that makes the model's bounding-box width fill the screen width.
 * Each getTextureRegion call rolls the inner mBall one fixed step, keeps the camera over it, draws
 * it and crops the frame to the band holding the ball. It must be called between begin and end of
 * the given SpriteBatch, which it closes and reopens.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Values.Image;

public class Ball3D {

	protected int screenWidth = Gdx.graphics.getWidth(), screenHeight = Gdx.graphics.getHeight(),
			width = Game.WIDTH, height = Game.HEIGHT;
	protected float scaleWidth, scaleHeigth;
	protected float aspectRatio;

	private ModelBatch modelBatch;
	private Environment environment;
	private FrameBuffer frameBuffer;
	private TextureRegion textureRegion;
	private mBall ball;
	private PerspectiveCamera camera;
	private Rectangle cropRect;

	public Ball3D() {
		// Ratios of real screen pixels to the game's virtual width and height.
		scaleWidth = screenWidth / (float) width;
		scaleHeigth = screenHeight / (float) height;
		aspectRatio = (float) width / height;

		modelBatch = new ModelBatch();
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5f, 0.5f, 0.5f, 0.2f));
		environment.add(new DirectionalLight().set(0.5f, 0.5f, 0.5f, 0f, -30f, 0f));
		frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, screenWidth, screenHeight, false);
		textureRegion = new TextureRegion();
		ball = new mBall(Image.assestManager.get("Model/convertedModel.g3db", Model.class));
		for (int i = 0; i < ball.materials.size; i++) {
			ball.materials.get(i).set(ColorAttribute.createDiffuse(Color.valueOf(i == 0 ? "#FFD700" : "#FFEF00")));
		}
		BoundingBox bb = new BoundingBox();
		ball.calculateBoundingBox(bb);
		// Pixels per model unit so the box width spans the screen; with the camera 10 units above,
		// screenHeight/tempScale is the visible height in model units, and the fov is twice the
		// atan of half that over 10.
		float tempScale = (float) screenWidth / bb.getWidth();
		float fov = (float) (2f * Math.atan((screenHeight / tempScale) / 2f / 10f)) * MathUtils.radiansToDegrees;
		camera = new PerspectiveCamera(fov, screenWidth, screenHeight);
		camera.position.set(0f, 10f, 0f);
		camera.lookAt(0, 0, 0);
		camera.near = 1f;
		camera.far = 30f;
		camera.update();
		// Horizontal band of height depth*tempScale, centred vertically in the frame, where the
		// ball appears.
		cropRect = new Rectangle(0, (screenHeight - bb.getDepth() * tempScale) / 2f, screenWidth,
				bb.getDepth() * tempScale);
	}

	public void setPos(float x, float z) {
		ball.setPosition(x, 0, z);
		camera.position.set(ball.position.x, camera.position.y, ball.position.z);
		camera.update();
	}

	public TextureRegion getTextureRegion(float velX, float velY, SpriteBatch batch) {
		// The sprite batch is ended so the model batch can draw into the frame buffer, and
		// restarted before returning.
		batch.end();
		// Screen y maps to world z with its sign flipped, velocity is doubled, and the step is a
		// fixed 1/60 s rather than the frame time.
		ball.update(velX * 2f, velY * -2f, 1f / 60f);
		camera.position.set(ball.position.x, camera.position.y, ball.position.z);
		camera.update();
		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		modelBatch.begin(camera);
		modelBatch.render(ball, environment);
		modelBatch.end();
		frameBuffer.end();
		textureRegion.setTexture(frameBuffer.getColorBufferTexture());
		textureRegion.setRegion((int) cropRect.x, (int) cropRect.y, (int) cropRect.width, (int) cropRect.height);
		// Frame buffer textures come out upside down, so the region is flipped vertically when it
		// is not already.
		if (!textureRegion.isFlipY()) {
			textureRegion.flip(false, true);
		}
		batch.begin();
		return textureRegion;
	}

	public void dispose() {
		modelBatch.dispose();
		frameBuffer.dispose();
		try {
			textureRegion.getTexture().dispose();
		} catch (Exception e) {
		}
	}

	public class mBall extends ModelInstance {
		private static final float friction = -1.0f;
		private Vector3 tmpV = new Vector3();
		private Quaternion tmpQ = new Quaternion();
		/* ball physics */
		public Vector3 velocity = new Vector3();
		public Vector3 position = new Vector3();
		public Quaternion rotation = new Quaternion();

		public mBall(Model model) {
			super(model);
		}

		public void setPosition(float x, float y, float z) {
			transform.setTranslation(position.set(x, y, z));
		}

		/**
		 * Uses the arguments as the velocity directly; below speed 0.2 nothing moves. Otherwise
		 * position advances by velocity*dt and the ball turns about (-v/|v|) × Y by speed*dt
		 * radians; e.g. velocity (2,0,0) moves 2/60 along x and turns about (0,0,-1) by about 1.9
		 * degrees.
		 */
		public void update(float accelX, float accelY, float deltaTime) {
			velocity.set(accelX, 0, accelY);
			float speed = velocity.len();
			if (speed > 0.2f) { /* do not rotate if speed is near 0 */
				position.add(tmpV.set(velocity).scl(deltaTime));
				tmpQ.set(tmpV.set(velocity).scl(1 / speed * friction).crs(Vector3.Y), speed * deltaTime * MathUtils.radiansToDegrees);
				rotation.mulLeft(tmpQ);
				transform.set(position, rotation);
			}
		}
	}

}
