/*
 * Holds one texture together with a position and draw size. It can place and size itself in
 * absolute units or through a Scale. setScale must be called before setScaledSize or setAt,
 * because scale stays null until then. The texture is disposed by dispose.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Util.Scale;

public class Logo {
    Texture image;
    Vector2 pos,size;
    Scale scale;

    public Logo(String path){
        image = new Texture(path);
        pos = new Vector2(0,0);
        size = new Vector2(image.getWidth(),image.getHeight());
        image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    /**
     * Creates the Scale that setScaledSize and setAt depend on.
     */
    public void setScale(float width,float height){
        scale = new Scale(width,height);
    }

    public void setScaledSize(float width,float height){
        setSize(scale.FillX(width),scale.FillY(height));
    }

    public void setPos(float x, float y){
        pos.set(x,y);
    }

    /**
     * Multiplies the given coordinates by the scale factors; for example, if X() returns 2, an
     * xpos of 100 lands at 200.
     */
    public void setAt(float xpos,float ypos){
        setPos(xpos * scale.X(), ypos * scale.Y());
    }

    public void setSize(float x, float y){
        size.set(x,y);
    }

    /**
     * Draws with whatever batch state the caller has set; the batch must already be begun.
     */
    public void draw(SpriteBatch batch){
        batch.draw(image,getPos().x,getPos().y,getSize().x,getSize().y);
    }

    public void dispose(){
        image.dispose();
        image = null;
        size = null;
        pos = null;
        scale = null;
        System.gc();
    }

    public Texture get(){
        return image;
    }

    public Vector2 getPos(){
        return pos;
    }

    public Vector2 getSize(){
        return size;
    }


    /**
     * Replaces the texture used by draw and get; a later dispose disposes this new texture.
     */
    public void set(Texture tex){
        image = tex;
    }


}
