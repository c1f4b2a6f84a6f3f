/*
 * Wraps a scene2d ImageTextButton together with the Skin that owns its state images. Each
 * constructor builds the skin's "up", "down" and sometimes "checked" drawables in a different way:
 * from shared button images chosen by size, from a level lock flag, from given textures, or from
 * colour strings drawn into Gradiant images. It then builds the style and the button from them.
 * Callers attach listeners through setListener, place getButton() in a table, and call dispose
 * once to free the skin's textures.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;

public class Button {

	Skin skin;
	String Name;
	ImageTextButtonStyle style;
	ImageTextButton button;
	boolean status;

	/**
	 * The size is compared by reference to the shared Size constants, so an equal but separate
	 * Vector2 matches none of them. Each texture is rebuilt from the shared image's texture data,
	 * so the skin owns its copies and frees them on dispose.
	 */
	public Button(String text,Vector2 size) {

		skin = new Skin();
		Name = text;

		if(size==Size.ButtonSize){
			skin.add("up",new Texture(Image.getButtonUp().getTextureData()));
			skin.add("down",new Texture(Image.getButtonDown().getTextureData()));
		}else if(size==Size.LongButtonSize){
			skin.add("up",new Texture(Image.getLongButtonUp().getTextureData()));
			skin.add("down",new Texture(Image.getLongButtonDown().getTextureData()));
		}else if(size==Size.SmallButtonSize){
			skin.add("up",new Texture(Image.getSmallbuttonup().getTextureData()));
			skin.add("down",new Texture(Image.getSmallbuttondown().getTextureData()));
		}

		// The up drawable also serves as the checked state, so a checked button looks unpressed.
		style = new ImageTextButton.ImageTextButtonStyle(skin.getDrawable("up"),skin.getDrawable("down"),skin.getDrawable("up"),Font.Buttonfont);
		button= new ImageTextButton(text, style);

		System.gc();
	}

	/**
	 * Only LevelButtonSize is handled. A locked button (status false) uses the same off image for
	 * up and down.
	 */
	public Button(String text,Vector2 size,boolean status) {

		skin = new Skin();
		Name = text;
		this.status = status;

		if(size==Size.LevelButtonSize){
			if(status){
				skin.add("up",new Texture(Image.getLevelbuttonup().getTextureData()));
				skin.add("down",new Texture(Image.getLevelbuttondown().getTextureData()));
			}else{
				skin.add("up",new Texture(Image.getLevelbuttonupOff().getTextureData()));
				skin.add("down",new Texture(Image.getLevelbuttonupOff().getTextureData()));
			}
		}
		style = new ImageTextButton.ImageTextButtonStyle(skin.getDrawable("up"),skin.getDrawable("down"),skin.getDrawable("up"),Font.Buttonfont);
		button= new ImageTextButton(text, style);

		System.gc();
	}

	/**
	 * colors needs at least two textures. A third, when present, becomes the checked image;
	 * otherwise up is reused.
	 */
	public Button(String text, Vector2 size, Texture[] colors) {

		skin = new Skin();
		Name = text;

		skin.add("up", new Texture(colors[0].getTextureData()));
		skin.add("down", new Texture(colors[1].getTextureData()));

		if(colors.length>2){
			skin.add("checked", new Texture(colors[2].getTextureData()));
			this.style = new ImageTextButtonStyle(skin.getDrawable("up"), skin.getDrawable("down"), skin.getDrawable("checked"), Font.Buttonfont);
		} else {
			this.style = new ImageTextButtonStyle(skin.getDrawable("up"), skin.getDrawable("down"), skin.getDrawable("up"), Font.Buttonfont);
		}

		style.fontColor = Color.WHITE;
		button= new ImageTextButton(text, style);

		System.gc();
	}

	/**
	 * Each state image comes from a colour string read by Color.valueOf and gets a 25% black
	 * outline matching size. update is called before get so the copied texture data includes the
	 * outline, and each Gradiant is disposed once its data is in the skin.
	 */
	public Button(String text, Vector2 size, String[] colors) {

		skin = new Skin();
		Name = text;

		Gradiant up = new Gradiant(Color.valueOf(colors[0]),size.x,size.y);
		up.pixmap().setColor(new Color(0.0f,0.0f,0.0f,0.25f));
		up.pixmap().drawRectangle(0,0,(int)up.size.x,(int)up.size.y);
		up.update();
		skin.add("up", new Texture(up.get().getTextureData()));
		up.dispose();
		System.gc();

		Gradiant down = new Gradiant(Color.valueOf(colors[1]),size.x,size.y);
		down.pixmap().setColor(new Color(0.0f,0.0f,0.0f,0.25f));
		down.pixmap().drawRectangle(0,0,(int)down.size.x,(int)down.size.y);
		down.update();
		skin.add("down", new Texture(down.get().getTextureData()));
		down.dispose();
		System.gc();

		if(colors.length>2){

			Gradiant checked = new Gradiant(Color.valueOf(colors[2]),size.x,size.y);
			checked.pixmap().setColor(new Color(0.0f,0.0f,0.0f,0.25f));
			checked.pixmap().drawRectangle(0,0,(int)checked.size.x,(int)checked.size.y);
			checked.update();

			skin.add("checked", new Texture(checked.get().getTextureData()));
			checked.dispose();
			this.style = new ImageTextButtonStyle(skin.getDrawable("up"), skin.getDrawable("down"), skin.getDrawable("checked"), Font.Buttonfont);

		} else {
			this.style = new ImageTextButtonStyle(skin.getDrawable("up"), skin.getDrawable("down"), skin.getDrawable("up"), Font.Buttonfont);
		}

		style.fontColor = Color.WHITE;
		button= new ImageTextButton(text, style);

		System.gc();
	}

	/**
	 * Does nothing once dispose has nulled skin. Otherwise it frees the old skin's textures and
	 * points the style's drawables at the new pair, reusing up for checked.
	 */
	public void setBackground(Texture up,Texture down){
		if(skin!=null){
			skin.dispose();
			skin=null;
			skin=new Skin();
			skin.add("up",new Texture(up.getTextureData()));
			skin.add("down",new Texture(down.getTextureData()));
			this.style.up = skin.getDrawable("up");
			this.style.down = skin.getDrawable("down");
			this.style.checked = skin.getDrawable("up");
		}
	}

	/**
	 * Afterwards button is null, so this Button can no longer be used.
	 */
	public void dispose(){

		skin.dispose();
		skin = null;
		style = null;

		button.clearListeners();
		button.reset();
		button = null;
		style = null;

		System.gc();
	}

	public void setListener(EventListener listener){
		button.addListener(listener);
	}

	public void setText(String text){
		button.setText(text);
	}

	public ImageTextButton getButton(){
		return button;
	}
}
