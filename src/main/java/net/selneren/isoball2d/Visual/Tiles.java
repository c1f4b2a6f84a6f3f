/*
 * Draws a grid of rectangles, taken from a Matrix, with tile textures. The textures come from the
 * model's entry in Image.getTiles(). Each draw call walks the rectangles in order and assigns
 * textures in a repeating cycle.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.Values.Image;

public class Tiles {
    Array<Rectangle> rectangles;
    int index = 0;
    Array<Texture> tiles;
    Matrix matrix;
    int modelIndex;

    public Tiles(Matrix matrix, int modelIndex){
        this.rectangles = matrix.getRectangles();
        this.matrix = matrix;
        this.modelIndex = modelIndex;

        // Sizes the array to the model's texture count and then fills it in the same order, so
        // index i matches texture i.
        tiles = new Array<Texture>(Image.getTiles().get(this.modelIndex).length);

        for(int i=0; i<Image.getTiles().get(this.modelIndex).length; i++){
            tiles.add(Image.getTiles().get(this.modelIndex)[i].get());
        }
   }

    public void draw(SpriteBatch batch){
        // Cycle through the first four tile textures across the rectangles
        for(int i=0; i<rectangles.size; i++) {
            Rectangle rec = rectangles.get(i);
            batch.draw(tiles.get(index), rec.getX(), rec.getY(), rec.getWidth(), rec.getHeight());
            // Rectangle i gets texture i % 4; for example, the fifth rectangle (i = 4) gets
            // texture 0.
            if(index < 3){
                index++;
            }else{
                index = 0;
            }

        }
       // Resetting the index makes every frame start at texture 0, so each rectangle keeps the
       // same texture between frames.
       index = 0;
    }

    public void dispose(){
        rectangles.clear();
        // Once rectangles is null, draw must not be called again.
        rectangles = null;
        System.gc();
    }
}
