/*
 * Builds a button texture by painting a filled, outlined shape with two clipped corners into a
 * pixmap and converting it to a Texture, which the caller owns and must dispose.
 */
package net.selneren.isoball2d.Util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class ButtonMaker {
	
	
	public static Texture getButton(Color color ,Color line ,int width, int height ,int point,int strokeWidth ){

		Pixmap bg = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // fillRectangle takes x, y, width and height, so x2 and y2 act as sizes. For width 200,
        // height 80, point 10 and stroke 12, the two fills cover 2–189 by 2–69 and 12–199 by
        // 12–79.
        int x1 = strokeWidth - point;
        int x2 = width - strokeWidth;
        int y1 = strokeWidth - point;
        int y2 = height - strokeWidth;

        
        
        
        bg.setColor(color);
        bg.fillRectangle(x1, y1, x2, y2);
        bg.fillRectangle(strokeWidth, strokeWidth, x2, y2);
        // These triangles fill the top-right and bottom-left corner notches left between the two
        // offset rectangles.
        bg.fillTriangle(width - point, y1, width, strokeWidth, width - point, strokeWidth);
        bg.fillTriangle(x1, height - point, strokeWidth, y2, strokeWidth, height);
        
        
        bg.setColor(line);
        bg.drawRectangle(x1, y1, x2, y2);
        bg.drawLine(x1, height - point, strokeWidth, height);
        bg.drawLine(strokeWidth-1, height-1, width-1, height-1);
        bg.drawLine(width - point, height - point, width, height);
        bg.drawLine(width-1, height-1, width-1, height - y2);
        bg.drawLine(width-1, height - y2, width - point, y1);
        
        
        Texture bgTexture = new Texture(bg);
        // The texture holds its own copy of the pixels.
        bg.dispose();
		
		return bgTexture;
		
	}

}
