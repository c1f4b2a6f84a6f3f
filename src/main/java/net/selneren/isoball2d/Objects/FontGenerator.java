/*
 * Wraps a FreeType generator and the parameter it uses to build a BitmapFont, and applies the
 * shared texture filter to fonts it keeps. The two-argument constructor generates the kept font
 * immediately. update and getFont need the generator, so they must run before end, which frees
 * only the generator. dispose frees the kept font and ends the generator if that has not happened
 * yet.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import net.selneren.isoball2d.Values.Filter;

public class FontGenerator{

	boolean isDisposed;
    FreeTypeFontGenerator generator;
    FreeTypeFontParameter parameter;
    BitmapFont font;

	public FontGenerator(String path){
		this.generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
		this.parameter = new FreeTypeFontParameter();
	}

	/**
	 * The size is truncated to int; for example, 27.9 becomes 27.
	 */
	public FontGenerator(String path,float size){
		this.generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
		this.parameter = new FreeTypeFontParameter();
		this.parameter.size = (int)size;
		this.font = generator.generateFont(parameter);
		this.font.getRegion().getTexture().setFilter(Filter.minFilter,Filter.magFilter);
	}

	/**
	 * Writes size and border into the shared parameter, so a later update regenerates with these
	 * settings. The returned font is not kept here, and the caller must dispose it.
	 */
	public BitmapFont getFont(int size,float width,Color border){
		parameter.size=size;
		parameter.borderWidth = width;
		parameter.borderColor = border;
		return generator.generateFont(parameter);
	}

	/**
	 * Replaces the kept font with one built from the current parameter.
	 */
	public void update(){
		font.dispose();
		font=null;
		System.gc();
		font = generator.generateFont(parameter);
		font.getRegion().getTexture().setFilter(Filter.minFilter,Filter.magFilter);
	}

	/**
	 * isDisposed makes repeated calls harmless. get still returns the existing font afterwards.
	 */
	public void end(){
		if(!isDisposed){
			generator.dispose();
			this.generator=null;
			isDisposed = true;
			System.gc();
		}
	}

	public void dispose(){
		if(this.font!=null){
			this.font.dispose();
			this.font = null;
		}
		this.parameter=null;
		if(!isDisposed)end();
		System.gc();
	}

	public BitmapFont get(){
		return font;
	}

	public FreeTypeFontGenerator getGenerator(){
		return generator;
	}

	public FreeTypeFontParameter getParameter(){
		return parameter;
	}
}
