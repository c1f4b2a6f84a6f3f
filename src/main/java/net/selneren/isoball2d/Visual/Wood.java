/*
 * Holds rectangles that the player places, up to a set limit, and draws each one with a single
 * grey gradient texture. Adding and removing a rectangle play a wood sound and an eraser sound.
 * Count reports how many placements remain. reset empties the list but keeps the texture, while
 * dispose also releases the texture, unless disposal has been turned off.
 */
package net.selneren.isoball2d.Visual;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Objects.Gradiant;
import net.selneren.isoball2d.Objects.Matrix;

public class Wood {
    Rectangle rectangle;
    Array<Rectangle> rectangles;
    Gradiant woodImg;
    private boolean doDispose = true;
    int currentWood;
    /**
     * Starts at 0, so add does nothing until setLimit is called.
     */
    int limit;
    boolean found;

    public Wood(Matrix matrix){
        this.rectangle = new Rectangle();
        this.rectangles = new Array<Rectangle>();
        this.woodImg = new Gradiant("#BDBDBD",1f, 1f);
    }

    public void draw(SpriteBatch batch){
        for(int i=0; i<rectangles.size; i++) {
            Rectangle rec = rectangles.get(i);
            batch.draw(woodImg.get(), rec.getX(), rec.getY(), rec.getWidth(), rec.getHeight());
        }
    }

    public void add(Rectangle rect){
        if(rectangles.size < limit){
            // Stores a copy, so later changes to the caller's rectangle do not move the placed
            // piece.
            rectangles.add(new Rectangle(rect));
            Game.Audio.wood();
        }
    }

    public void remove(int index){
        rectangles.removeIndex(index);
        Game.Audio.eraser();
    }

    public void dispose(){
        // When disposal is switched off through setDispose(false), the texture and list stay
        // intact for reuse.
        if(doDispose) {
            rectangles.clear();
            woodImg.dispose();
            woodImg = null;
            rectangle = null;
            System.out.println("Disposing Wood!");
            System.gc();
        }
    }

    public void reset(){
        rectangles.clear();
        System.gc();
    }

    public int Count(){
        // Remaining placements; for example, a limit of 5 with 2 placed returns 3.
        return (this.limit() - rectangles.size);
    }

    public Array<Rectangle> getRects(){
        return rectangles;
    }

    public int limit(){
        return this.limit;
    }

    public void setDispose(boolean state){
        this.doDispose = state;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }
}
