/*
 * Actor that renders one white text message in Font.font60, sized to the label's preferred size;
 * Font.font60 must already be loaded when it is constructed.
 */
package net.selneren.isoball2d.Util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.selneren.isoball2d.Values.Font;

public class ToastActor extends Actor
{
	private Label label;
	public ToastActor(String text)
	{
		label = new Label(text,new Label.LabelStyle(Font.font60 , Color.WHITE));
		this.setSize(label.getWidth(), label.getHeight());
		this.setPosition(0, 0);
	}
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		label.draw(batch, parentAlpha);
	}
}
