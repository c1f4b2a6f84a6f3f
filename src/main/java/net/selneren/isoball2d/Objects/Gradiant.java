/*
 * Pairs a Texture with a draw size and position. The Texture is either built from colors through a
 * Pixmap or taken from an existing Texture. The color forms fill a Pixmap with one flat color or
 * with one pixel row per color, upload it with Linear filtering, and keep the Pixmap so update can
 * rebuild the Texture from it. draw stretches the Texture over size at position on a SpriteBatch,
 * and dispose frees both.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Values.Filter;

public class Gradiant {

    Vector2 size,position;
    Pixmap pixmap;
    Texture image;
    String color;
    String[] colors;

    /*
     * Constructor for a vertical gradient texture
     * built from packed RGB colors, one pixel row per color.*/
    public Gradiant(int[] color){
        // The texture is one pixel wide with one row per color; Linear filtering blends
        // neighbouring rows when it is stretched, turning the bands into a gradient.
        this.size = new Vector2(1,color.length);
        this.position = new Vector2(0,0);
        this.pixmap = new Pixmap(1,color.length, Pixmap.Format.RGB888);
        colors = new String[color.length];
        for(int i=0;i<color.length;i++){
            // The top byte is masked off before formatting, so 0xFF3366CC becomes 0x3366CC and
            // then the string #3366CC.
            int rgb = color[i] & 0x00FFFFFF;
            colors[i] = String.format("#%06X",rgb);
        }
        for(int i=0;i<colors.length;i++){
            pixmap.setColor(Color.valueOf(colors[i]));
            // The height divided by the number of colors is 1, so color i fills exactly row i.
            pixmap.fillRectangle(0,(pixmap.getHeight()/colors.length)*i,pixmap.getWidth(),pixmap.getHeight()/colors.length);
        }
        this.image = new Texture(pixmap);
        image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        // Clamping stops the edge rows from wrapping around and blending with the opposite end
        // when sampled near the border.
        image.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

    }

    public Gradiant(Color color, float Width, float Height){
        this.size = new Vector2(Width,Height);
        this.position = new Vector2(0,0);
        // Width and height are cut to whole pixels for the Pixmap, while size keeps the float
        // values used when drawing.
        this.pixmap = new Pixmap((int)this.size.x,(int)this.size.y, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.SourceOver);
        pixmap.setColor(color);
        pixmap.fill();
        this.image = new Texture(pixmap);
        image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    /**
     * Constuctor For Simple Color Texture
     * which shape only.
     *
     */
    public Gradiant(int r,int g,int b,float a,float Width, float Height){
        this.size = new Vector2(Width,Height);
        this.position = new Vector2(0,0);
        this.pixmap = new Pixmap((int)this.size.x,(int)this.size.y, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.SourceOver);
        // r, g and b are 0-255, scaled to the 0-1 components libGDX takes.
        pixmap.setColor(r/255f,g/255f,b/255f,a);
        pixmap.fill();
        this.image = new Texture(pixmap);
        image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    /**
     * Constuctor For Simple Color Texture
     * which shape only.
     *
     */

    public Gradiant(String color, float Width,float Height){
        this.color = color;
        this.size = new Vector2(Width,Height);
        this.position = new Vector2(0,0);
        this.pixmap = new Pixmap((int)this.size.x,(int)this.size.y, Pixmap.Format.RGBA8888);
        this.pixmap.setColor(Color.valueOf(color));
        this.pixmap.fill();
        this.image = new Texture(pixmap);
        this.image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    /**
     * Constuctor For A Gradiant Color Texture from color strings
     * which shape only
     * */

    public Gradiant(String[] color){
        this.size = new Vector2(1,color.length);
        this.position = new Vector2(0,0);
        this.pixmap = new Pixmap(1,color.length, Pixmap.Format.RGB888);
        // The given array itself is kept as colors, so later changes to it show through this
        // field.
        this.colors = color;
        for(int i=0;i<colors.length;i++){
            pixmap.setColor(Color.valueOf(colors[i]));
            pixmap.fillRectangle(0,i,pixmap.getWidth(),pixmap.getHeight()/colors.length);
        }
        this.image = new Texture(pixmap);
        image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    /**
     * CONSTRUCTOR FOR A SIMPLE COLOR TEXTURE FROM A PACKED RGBA COLOR
     * WHCIH SHAPE ONLY
     * */


    public Gradiant(int color,float Width, float Height){
        this.size = new Vector2(Width,Height);
        this.position = new Vector2(0,0);
        this.pixmap = new Pixmap((int)this.size.x,(int)this.size.y, Pixmap.Format.RGBA8888);
        // Pixmap.setColor takes the int as a packed RGBA8888 value.
        pixmap.setColor(color);
        pixmap.fill();
        this.image = new Texture(pixmap);
        image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    /**
     * CONSTRUCTOR WRAPPING AN EXISTING TEXTURE
     */

    public Gradiant(Texture image){
        // No Pixmap is made here, so pixmap stays null and update cannot be used; size starts at
        // the texture's pixel size.
        this.image = image;
        this.size = new Vector2(this.image.getWidth(),this.image.getHeight());
        this.position = new Vector2();
    }

    public void draw(SpriteBatch batch){
        // The drawn area comes from size rather than the texture's own size, so setSize scales the
        // image.
        batch.draw(this.image,getPos().x,getPos().y,getSize().x,getSize().y);
    }

    public void setSize(float width,float height){
        size.set(width,height);
    }

    public void setPos(float x, float y){
        position.set(x,y);
    }

     public void update(){
      // The old texture is disposed before a new one is uploaded from the current Pixmap, so
      // anything drawn into pixmap() shows only after this call. The new texture uses the Filter
      // values rather than Linear.
      this.image.dispose();
      this.image = null;
      System.gc();
      this.image =new Texture(pixmap());
         image.setFilter(Filter.minFilter, Filter.magFilter);
     }

    public void dispose(){
        // The Pixmap is checked because the texture-wrapping constructor leaves it null; the
        // Texture is always disposed, even one passed in from elsewhere.
        if(pixmap != null)
         pixmap.dispose();
        pixmap = null;
        image.dispose();
        image = null;
        size = null;
        position = null;
        colors = null;
        color = null;
        System.gc();
    }

    public Texture get(){
        return this.image;
    }

    public String getColor(){
        // Only the single-string constructor sets this; the other forms return null.
        return color;
    }

    public Vector2 getPos(){
        return position;
    }

    public Vector2 getSize(){
        return size;
    }


    public Pixmap pixmap(){
        return pixmap;
    }

}
