/*
 * Builds a grid of Row by Column cells as rectangles and draws its lines with its own
 * ShapeRenderer. It also finds the cell under a point or at a given row and column. The cell list
 * starts at the top row and runs left to right: with Row = 3 and Column = 4, index 0 is the
 * top-left cell and index 5 is the second row's second cell. setBorder shifts the cells and the
 * drawing origin, and getRectAt reports hits through one reused rectangle.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Matrix {
    public int Row,Column;
    public float width,height,border = 0f;
    boolean contains;
    Array<Rectangle> rectangles;
    /**
     * A single rectangle that getRectAt reuses, so each call overwrites the previous result;
     * callers that keep a result should copy it.
     */
    Rectangle rectangle;
    ShapeRenderer renderer;
    Color color = Color.BLACK;
    public Vector2 tabPos = new Vector2();
    public Vector2 tabSize = new Vector2();
    int index;

    public Matrix(int Rows,int Columns,float width,float height){
        this.Row = Rows;
        this.Column = Columns;
        this.width = width;
        this.height = height;
        rectangles = new Array<Rectangle>(Row * Column);

        // Rows are added from the highest y downward, so list order runs top to bottom; index =
        // rowFromTop * Column + column.
        for (int y = Row - 1; y >= 0; y--)
            for(int x = 0; x < Column; x++)
                rectangles.add(new Rectangle(x * width, y * height, width, height));

        renderer = new ShapeRenderer();
        renderer.setAutoShapeType(true);
        rectangle  = new Rectangle(0,0,0,0);
        tabPos.set(border,border);
        // tabSize is the full grid size including border on both sides, minus that border, which
        // is the area covered by the cells.
        tabSize.set(getWidth() - (border*2),getHeight() - (border*2));
    }

    /**
     * Divides by 100; for example, 250 becomes 2.5.
     */
    public float toBox(int In){
        return In / 100f;
    }

    /**
     * Adds margin to every cell's x and y, so repeated calls add up. ypos moves only the drawing
     * origin tabPos, not the cells.
     */
    public void setBorder(float margin,float ypos){
        border = margin;
        for(int index = 0;index < rectangles.size; index++){
            rectangles.get(index).x = rectangles.get(index).x + border;
            rectangles.get(index).y = rectangles.get(index).y + border;
        }
        tabPos.set(border,ypos + border);
        tabSize.set(getWidth() - (border*2),getHeight() - (border*2));
    }

    public Rectangle getRectAt(float x,float y){
        // Stops at the first cell that contains the point by jumping index to the end. With no
        // hit, the shared rectangle is left as all zeros.
        for(index = 0; index < rectangles.size; index++){
            if(getRectangles().get(index).contains(x,y)) {
                 allocate(getRectangles().get(index));
                 index = getRectangles().size;
            }else{
                dummyRect();
            }
        }
        return rectangle;
    }

    public Rectangle getRect(int num){
        return rectangles.get(num);
    }

    /**
     * xpos is the row counted from the top and ypos is the column; the point tested is that cell's
     * centre. For example, (0,0) tests border + width/2, border + (Row-1)*height + height/2.
     */
    public Rectangle getRect(float xpos,float ypos){
        return getRectAt( border + (ypos * width) + (width/ 2),border + ((Row - (xpos + 1)) * height) + (height / 2));
    }

    public void setProjectionMatrix(Matrix4 perspective){
        if(renderer != null)
            renderer.setProjectionMatrix(perspective);
    }

    public void draw(){
        renderer.begin(ShapeRenderer.ShapeType.Line);
        renderer.setColor(color);
        // Row+1 horizontal and Column+1 vertical lines close the outer edge of the grid, starting
        // at tabPos.
        for(int y = 0; y <= Row; y ++) {
            renderer.line(tabPos.x,tabPos.y + (y * height), tabPos.x + (width * Column), tabPos.y + (y * height));
        }
        for(int x = 0; x <= Column; x ++) {
            renderer.line(tabPos.x + (x * width), tabPos.y, tabPos.x + (width * x), tabPos.y + (height * Row));
        }
        renderer.end();
    }

    /**
     * Draws a filled blue rectangle; auto shape type, enabled in the constructor, allows begin()
     * without a type and a switch to Filled afterwards.
     */
    public void drawRect(Rectangle rect,Matrix4 perspective){
        renderer.begin();
        renderer.setProjectionMatrix(perspective);
        renderer.set(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(Color.BLUE);
        renderer.rect(rect.x, rect.y, rect.width, rect.height);
        renderer.flush();
        renderer.end();
    }

    public void drawColor(Color color){
        this.color = color;
    }

    public Array<Rectangle> getRectangles(){
        return rectangles;
    }

    /**
     * Shifts only the cell rectangles; tabPos, and so the drawn lines, stay in place.
     */
    public void moveRect(float x, float y){
        for(int i=0; i < getRectangles().size; i++) {
            Rectangle r = getRectangles().get(i);
            r.setPosition(r.x + x, r.y + y);
        }
    }

    private void dummyRect(){
        rectangle.set(0,0,0,0);
    }

    private void allocate(Rectangle r){
        this.rectangle.set(r);
    }

    /**
     * Includes the border on both sides; for example, 4 columns of 50 with border 10 give 220.
     */
    public float getWidth(){
        return (Column * width) + (border * 2);
    }

    public float getHeight(){
        return (Row * height) + (border * 2);
    }

    public void dispose(){
        rectangles.clear();
        rectangles = null;
        rectangle = null;
        tabPos = null;
        tabSize = null;
        renderer.dispose();
        renderer = null;
    }

    private void No(){
        contains = false;
    }
    private void Yes(){
        contains = true;
    }

    public ShapeRenderer renderer(){
        return renderer;
    }

    public Vector2 tabPos(){
        return tabPos;
    }

    public Vector2 tabSize(){
        return tabSize;
    }
}
