/*
 * Builds a centred, modal-style scene2d Dialog with a title, a message and two coloured buttons,
 * plus an optional door icon. It owns the title and message fonts, both Button wrappers and the
 * door texture, and frees them in dispose. One listener set through setListener receives clicks
 * from both buttons. removeListener hides the dialog and detaches that listener.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Colors;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Size;

public class DialogBox {

	float space = 30f;
	Gradiant boxBg,titleBg;
	FontGenerator generator;
	WindowStyle style;
	Dialog dialogbox;
	FontGenerator messageFont;
	Texture door;
	Button button1;
	Button button2;

	public DialogBox(String title,String message,String button1Name,String button2Name,boolean showdoor){

		// The box is 75% by 30% of the screen. For example, 800x480 gives a 600x144 box centred at
		// (100,168).
		float width = Game.WIDTH*0.75f,
			  height = Game.HEIGHT*0.3f;
		boxBg =  new Gradiant(mTextureManager.getTexture("Backgrounds/dialog_bg.png"));
		titleBg = new Gradiant(Colors.buttonUp,width,height);

		// The title font is generated first and its generator is ended at once; the font stays
		// alive until dispose.
		generator = new FontGenerator(Font.fontPath,Size.ButtonFontSize+7);
		generator.end();

		style = new WindowStyle(generator.font,Color.valueOf(Colors.buttonUp),getDrawable(boxBg.get()));
		dialogbox=new Dialog(title,style);
		dialogbox.setSize(width,height);
		dialogbox.setPosition(Game.WIDTH/2-dialogbox.getWidth()/2, Game.HEIGHT/2-dialogbox.getHeight()/2);
		dialogbox.getTitleLabel().setAlignment(Align.center);
		dialogbox.getTitleTable().padTop(70f);
		dialogbox.getTitleTable().align(Align.center);

		// This generator stays open until dispose, which ends it.
		messageFont = new FontGenerator(Font.fontPath,Size.ButtonFontSize);
		dialogbox.getContentTable().padTop(20f);
		// This local LabelStyle shadows the style field that holds the WindowStyle.
		LabelStyle style = new LabelStyle(messageFont.get(),Color.DARK_GRAY);

		// With showdoor, a 60x60 door icon sits to the left of the text and the buttons take the
		// red and green colour sets. Otherwise both buttons use BtnColor.
		if(showdoor){
			door = getTex(new Texture("Buttons/door.png"));
			dialogbox.getContentTable().add(new Image(door)).size(60f,60f).padRight(10f);
			dialogbox.getContentTable().padRight(60f);
			button1 = new Button(button1Name, Size.SmallButtonSize, Colors.RedBtn);
			button2 = new Button(button2Name, Size.SmallButtonSize, Colors.GreenBtn);
		}else{
			button1 = new Button(button1Name, Size.SmallButtonSize, Colors.BtnColor);
			button2 = new Button(button2Name, Size.SmallButtonSize, Colors.BtnColor);
		}

		// The text is added after the optional door, so it sits to the right of the icon in the
		// content table.
		dialogbox.text(message,style);
		dialogbox.getButtonTable().add(button1.getButton()).space(space);
		dialogbox.getButtonTable().add(button2.getButton()).space(space);
		dialogbox.getButtonTable().padBottom(space-10f);

		System.gc();

	}

	public Texture getTex(Texture t){
		t.setFilter(Filter.minFilter,Filter.magFilter);
		return t;
	}

	/**
	 * Releases both fonts, both buttons' skins and the door texture. Call it once, after the
	 * dialog is no longer drawn.
	 */
	public void dispose(){

		generator.dispose();
		generator = null;

		boxBg = null;
		titleBg.dispose();
		titleBg = null;

		messageFont.dispose();
		messageFont = null;

		button1.dispose();
		button1 = null;

		button2.dispose();
		button2 = null;

		dialogbox.reset();
		dialogbox = null;
		style = null;

		if(door!=null){
			door.dispose();
			door = null;
		}
		System.gc();

	}

	private Drawable getDrawable(Texture t){
		t.setFilter(Filter.minFilter,Filter.magFilter);
		return new TextureRegionDrawable(new TextureRegion(t));
	}

	/**
	 * Hides the dialog first, then detaches the listener from both buttons.
	 */
	public void removeListener(EventListener event){
		setVisible(false);
		button1.getButton().removeListener(event);
		button2.getButton().removeListener(event);
	}

	/**
	 * The same listener goes on both buttons, so it has to check whether ButtonOne() or
	 * ButtonTwo() fired.
	 */
	public void setListener(EventListener event){
		button1.setListener(event);
		button2.setListener(event);
	}

	public void setVisible(boolean visible){
		dialogbox.setVisible(visible);
	}

	public ImageTextButton ButtonOne(){
		return button1.getButton();
	}

	public ImageTextButton ButtonTwo(){
		return button2.getButton();
	}

	public Dialog dialog(){
		return dialogbox;
	}
}
