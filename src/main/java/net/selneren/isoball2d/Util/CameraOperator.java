/*
 * Moves an OrthographicCamera over a level of fixed size and keeps it inside. Every move,
 * translate, zoom and set call ends in checkBounds, which clamps the position, updates the camera
 * and records the camera and screen positions. Zoom is limited so the zoomed view fits the level.
 * Following a body eases the camera a tenth of the way toward it on each call, scaling its Box2D
 * position by 100.
 */
package net.selneren.isoball2d.Util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;

import net.selneren.isoball2d.Game;

public class CameraOperator {
	
	
	public float speed;
	float boxHeight;
	float camX;
	float camY;
	public boolean boundryLeft;
	public boolean boundryRight;
	public boolean boundryTop;
	public boolean boundryDown;
	public float width;
	public float height;
	public float offSetLeft;
	public float offsetRight;
	public float offsetTop;
	public float offsetBottom;
	public Vector2 screenPos;
	public Vector2 cameraPos;
	public float WIDTH;
	public float HEIGHT;
	public float zoom;
	public float leftgap1;
	public float leftgap2;
	public float botgap1;
	public float botgap2;
	Vector2 camMin ;
	Vector2 camMax;
	boolean change;
	public CameraOperator(float levelWidth,float levelHeight) {
		speed = 10;
		offSetLeft = 0;
		offsetRight=0;
		offsetTop=0;
		offsetBottom=0;
		leftgap1=0;
		leftgap2=0;
		botgap1=0;
		botgap2=0;
		WIDTH=levelWidth;
		HEIGHT=levelHeight;
		screenPos = new Vector2();
		cameraPos = new Vector2();
		width = levelWidth;
		height = levelHeight;
		camMin = new Vector2();
		camMax = new Vector2();
		// Game height less the same 180 that checkBounds takes off the viewport height; Zoom uses
		// it as the visible height that must fit the level.
		boxHeight = Game.HEIGHT-180;
		
		
	}
	
	public void moveUp(OrthographicCamera camera){
		camera.position.y += speed;

		checkBounds(camera);
	}
	
	public void moveDown(OrthographicCamera camera){
		
		camera.position.y -= speed;
		
		checkBounds(camera);
	}
	public void moveLeft(OrthographicCamera camera){
		
		camera.position.x -= speed;
		
		checkBounds(camera);
	}
	public void moveRight(OrthographicCamera camera){
		
		camera.position.x += speed;
		
		checkBounds(camera);
	}
	
	public void checkBounds(OrthographicCamera camera){
		camX = camera.position.x;
		camY = camera.position.y;
		// Half the zoomed view on each axis, with 180 taken off the height, is the closest the
		// centre may come to the level's low edges. An 800×480 viewport at zoom 1 on a 2000×1000
		// level keeps the centre within 400–1600 by 150–850.
		camMin.set(camera.viewportWidth,camera.viewportHeight -180);
		camMin.scl(camera.zoom / 2f);
		camMax.set(width, height);
		camMax.sub(camMin);
		// When the level is smaller than the view, camMax falls below camMin and the outer min
		// wins, pinning the centre at camMax.
		camX = Math.min(camMax.x , Math.max(camX, camMin.x));
		camY = Math.min(camMax.y , Math.max(camY, camMin.y));
		camera.position.set(camX, camY, camera.position.z);
		camera.update();
		this.cameraPos.set(camera.position.x, camera.position.y );
		this.screenPos.set(camera.position.x-Game.WIDTH/2, camera.position.y-Game.HEIGHT/2);
	
	}
	
	public void Zoom(OrthographicCamera camera,float val){
		camera.zoom=val;
		// Caps zoom so the zoomed view is no wider or taller than the level; for width 1600 and
		// game width 800, a request of 3 becomes 2. The floor of 1 is applied last, so it wins
		// even when the level is smaller than the screen.
		if (Game.WIDTH>width/camera.zoom) {
			camera.zoom=(width/Game.WIDTH);
		}
		if(boxHeight>height/camera.zoom){
			camera.zoom=(height/boxHeight);
		}
		if(camera.zoom<1f ){
			camera.zoom=1f;
		}
		checkBounds(camera);
	}
	public void set(OrthographicCamera camera,float x, float y){
		camera.position.set(x, y, 0);
		checkBounds(camera);
	}
	public void set(OrthographicCamera camera,Body body){
		// Moves a tenth of the remaining distance per call: camera x 500 and body x 7 (700 units)
		// gives 520.
		cameraPos.x = camera.position.x + (fromBox(body.getPosition().x) - camera.position.x) * 0.1f; //Smooth motion
		cameraPos.y = camera.position.y + (fromBox(body.getPosition().y) - camera.position.y) * 0.1f; //Smooth motion
		this.set(camera,cameraPos.x,cameraPos.y );
		
		
	}
	 
	public Vector3 Position(OrthographicCamera camera){
		return camera.position;
	}
	public void translate(OrthographicCamera camera,float x,float y){
		camera.translate(x, y);
		checkBounds(camera);
	}
	private void Down(){
		boundryDown = true;
	}
	private void Left(){
		boundryLeft = true;
	}
	private void Right(){
		boundryRight = true;

	}
	private void Top(){
		boundryTop = true;

	}
	public Vector2 ScreenPos(){
		return screenPos;
	}
	/**
	 * Drops the vectors that checkBounds writes to, so no camera call may follow this.
	 */
	public void dispose(){
		screenPos = null;
		cameraPos = null;
		camMax = null;
		camMin = null;
	}
	
	public float fromBox(float number){
		return number * 100f;
	}
	public boolean isDown(){
		return boundryDown;
	}
	public boolean isLeft(){
		return boundryLeft;
	}
	public boolean isRight(){
		return boundryRight;
	}
	public boolean isTop(){
		return boundryTop;
	}
	public void resetBoundry(){
		boundryLeft = false;
		boundryTop = false;
		boundryDown = false;
		boundryRight = false;
	}
	public void setOffset(float top,float botton,float left,float right){
		offsetTop=top;
		offsetBottom=botton;
		offSetLeft = left;
		offsetRight = right;
	}
	public float toBox(float number){
		return number / 100f;
	}

}
