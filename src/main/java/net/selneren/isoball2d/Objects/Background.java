/*
 * Holds one image texture with a position and size, and draws it stretched into that rectangle
 * through the caller's SpriteBatch. By default the rectangle covers the whole screen. The texture
 * is loaded when the object is built and can be swapped with set. After dispose the object must
 * not be drawn again.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Values.Filter;

public class Background {

	Texture image;
	Vector2 size;
	Vector2 position;

	public Background(String filename) {
		this.image = new Texture(Gdx.files.internal(filename));
		this.size = new Vector2(Game.WIDTH,Game.HEIGHT);
		this.position = new Vector2(0,0);
		System.gc();
	}

	public void draw(SpriteBatch batch){
		batch.draw(image, getPos().x, getPos().y, getSize().x, getSize().y);
	}

	public void setSize(float width,float height){
		size.set(width,height);
	}

	public void setPos(float x,float y){
		position.set(x, y);
	}

	public void dispose(){
		image.dispose();
		this.image = null;
		this.size = null;
		this.position = null;
		System.gc();
	}

	/**
	 * Disposes the current texture before loading the new one. Texture(String) resolves the path
	 * as an internal file.
	 */
	public void set(String path){
		image.dispose();
		image = null;
		System.gc();
		image = new Texture(path);
	}

	public void applyFilter(boolean linearFilter){
		if(linearFilter)image.setFilter(Filter.minFilter,Filter.magFilter);
	}

	public Texture get(){
		return image;
	}

	public Vector2 getPos(){
		return position;
	}

	public Vector2 getSize(){
		return size;
	}
}
