/*
 * Shows a row of page markers, with an optional background behind them, and maps touches to page
 * numbers. The indicator's width is split evenly among the pages. Each page gets a rectangle for
 * hit tests and a slot where the "on" or "off" texture is drawn. Both textures are painted into a
 * pixmap at construction. Pages are numbered from 1 in draw and checkInput, and 0 means no page.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Game;

public class PageIndicator {
    Array<Rectangle> rectangles;
    Texture off,on,background;
    Pixmap pixmap;
    Vector2 pos,size,bgPos,bgSize;
    /**
     * index and rectIndex are loop counters kept as fields; goPage holds the last checkInput
     * result.
     */
    int index,currentPage,goPage = 0,rectIndex,pages;
    float width,height;

    public PageIndicator(int pages,Vector2 pos,Vector2 size){
        this.pages = pages;
        // The given vectors are copied into new ones, so changes the caller makes to its own
        // vectors later do not move the indicator.
        this.pos = new Vector2();
        this.size = new Vector2();
        this.pos.set(pos);
        this.size.set(size);
        // Each marker gets an equal share of the width; for example, 4 pages over 200 gives cells
        // 50 wide at pos.x + 0, 50, 100 and 150.
        width = size.x / pages;
        height = size.y;

        rectangles = new Array<Rectangle>(this.pages);

        for(index=0; index < this.pages; index++)
            rectangles.add(new Rectangle(this.pos.x + (width * index),this.pos.y ,width,height));


        pixmap = new Pixmap(200,200, Pixmap.Format.RGBA8888);
        // With blending off, each fill writes its colour and alpha directly, so the inner square
        // replaces the dark square's pixels instead of mixing with them.
        pixmap.setBlending(Pixmap.Blending.None);
        // The "off" marker is a translucent dark square with a black outline and a faint grey
        // inner square.
        pixmap.setColor(0.0f,0.0f,0.0f,0.6f);
        pixmap.fillRectangle(50,50,100,100);
        pixmap.setColor(0.0f,0.0f,0.0f,1.0f);
        pixmap.drawRectangle(50,50,100,100);
        pixmap.setColor(0.7529412f,0.7529412f,0.7529412f,0.3f);
        pixmap.fillRectangle(80,80,70,70);
        off = new Texture(pixmap);
        off.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();
        pixmap = null;
        System.gc();

        // The "on" marker uses the same frame with a solid white inner square, so the two differ
        // only in the centre.
        pixmap = new Pixmap(200,200, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(0,0,0,0.6f);
        pixmap.fillRectangle(50,50,100,100);
        pixmap.setColor(0,0,0,1);
        pixmap.drawRectangle(50,50,100,100);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(70,70,60,60);
        on = new Texture(pixmap);
        on.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();
        pixmap = null;
        if(background != null){
            background.dispose();
            background = null;
            bgPos = null;
            bgSize = null;
        }
        System.gc();
    }

    /**
     * Full spans the whole screen width at the indicator's y and height; otherwise the background
     * matches the indicator's own bounds.
     */
    public void setBackground(Texture texture,boolean Full){
        // Builds a new texture from the given texture's data; this object disposes that new
        // texture in dispose.
        background = new Texture(texture.getTextureData());
        bgSize = new Vector2();
        bgPos = new Vector2();
        if(Full){
            bgSize.set(Game.WIDTH,size.y);
            bgPos.set(0,pos.y);
        } else {
            bgSize.set(size);
            bgPos.set(pos);
        }
    }

    /**
     * The caller must have begun the batch. currentPage counts from 1, so page 1 lights the
     * leftmost marker, and a value outside 1..pages lights none.
     */
    public void draw(int currentPage,SpriteBatch batch){
        this.currentPage = currentPage;
        
        if(background != null)
            batch.draw(background,bgPos.x,bgPos.y,bgSize.x,bgSize.y);

        for(index=0; index < pages; index++){
            if(this.currentPage == (index + 1))
                batch.draw(on,pos.x + (width * index), pos.y,width,height);
            else
                batch.draw(off,pos.x + (width * index), pos.y,width,height);
        }
    }

    public Vector2 Position(){
        return pos;
    }

    public Vector2 Size(){
        return size;
    }

    public void dispose(){
        on.dispose();
        off.dispose();
        if(background != null)
            background.dispose();
        rectangles.clear();
        rectangles = null;
        size = null;
        pos = null;
        on = null;
        off = null;
        pixmap = null;
        System.gc();
    }

    /**
     * Returns the 1-based page under the point, or 0 if none. For example, with cells 50 wide
     * starting at x = 0, x = 120 falls in the third cell and returns 3. A hit sets rectIndex to
     * pages, which ends the loop so that later cells cannot reset goPage.
     */
    public int checkInput(float x ,float y){
       for(rectIndex=0; rectIndex < pages ; rectIndex++){
           if(rectangles.get(rectIndex).contains(x,y)){
               goPage = (rectIndex + 1);
               rectIndex = pages;
           } else {
               goPage = 0;
           }
       }
       return goPage;
    }
}
