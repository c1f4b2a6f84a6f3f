/*
 * Shows a "Level N" splash over a black full-screen backdrop and fades it out. When built as
 * scrollable, it first shows a hint screen instead: a touch icon moving in a loop with two arrows
 * and a caption. Each call to draw advances one frame. While the hint is active, draw renders the
 * hint and advances the icon through scrollMove; a tap, setStatus or end turns the hint off. After
 * that, every draw goes through drawFade, which lowers alpha until status becomes false, so
 * callers poll Status() to learn when the splash is finished.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;

public class LevelSplash {
  
  
    /**
     * The 1x1 black pixmap becomes a texture that drawFade stretches over the whole screen as the
     * fading backdrop.
     */
    Pixmap pixmap;
    Texture texture;
    Label.LabelStyle labelStyle;
    /**
     * status stays true until the fade reaches zero; isScrollable decides whether draw shows the
     * hint or the fade.
     */
    boolean status = true, isScrollable;
    Label level, scrollLab;
    /**
     * alpha is the shared fade value for the backdrop and labels. add is the outward speed per
     * frame, min is the faster return speed, and move is the arrows' diagonal offset.
     */
    float alpha = 0.85f, add = 1.50f,min = 3.0f,move = 0.0f;
    Texture scrollImg,arrow;
    Vector2 size,iconPos,upPos,downPos,scrollPos,defaultPos;
    /**
     * One direction flag (up, down, left or right) is set at a time, starting with up; front means
     * moving away from defaultPos, back means returning.
     */
    boolean left,down,right,up,front,back;
    Sprite upArrow,downArrow;
    /**
     * How far, in pixels, the icon travels from defaultPos before turning back.
     */
    int limit = 50;
    public LevelSplash(int val, boolean Scrollable){
        isScrollable = Scrollable;
        labelStyle = new Label.LabelStyle(Font.font80,Color.WHITE);
        level = new Label("Level "+String.valueOf(val),labelStyle);
        // Places the label so that its centre sits at the screen centre.
        level.setPosition((Game.WIDTH / 2) - (level.getWidth() / 2),(Game.HEIGHT / 2) - (level.getHeight() / 2));
        pixmap = new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,1);
        pixmap.fill();
        texture = new Texture(pixmap);
        texture.setFilter(Filter.minFilter,Filter.magFilter);
        if(Scrollable){
            scrollImg = new Texture(Image.TouchIcon);
            scrollImg.setFilter(Filter.minFilter,Filter.magFilter);
            size = new Vector2(Game.WIDTH/3.5f, Game.WIDTH/3.5f);
            // The icon starts at 65% of the screen height; defaultPos keeps a copy so that reset
            // can return it exactly.
            scrollPos = new Vector2((Game.WIDTH - size.x)*0.5f,(Game.HEIGHT*0.65f));
            defaultPos = new Vector2(scrollPos.x,scrollPos.y);
            front = true;
            up = true;
            Label.LabelStyle toSmall = new Label.LabelStyle(Font.font40,Color.WHITE);
            scrollLab = new Label("Scrollable And Zoomable,\nTap To Start!",toSmall);
            scrollLab.setAlignment(Align.center);
            scrollLab.setPosition((Game.WIDTH - scrollLab.getWidth()) / 2,100);
            arrow = new Texture(Image.arrowNotfy);
            arrow.setFilter(Filter.minFilter, Filter.magFilter);
            upArrow = new Sprite(new Texture(Image.arrowNotfy));
            downArrow = new Sprite(new Texture(Image.arrowNotfy));
            upArrow.setSize(50,50);
            downArrow.setSize(50,50);
            // The 45 and 225 degree rotations differ by 180, so the two arrows point in opposite
            // diagonal directions.
            upArrow.rotate(45);
            downArrow.rotate(225);

            // iconPos, upPos and downPos are computed from the caption's top edge, so the arrows
            // sit relative to the text, which is fixed at y = 100.
            iconPos = new Vector2((Game.WIDTH - size.x)/ 2,(scrollLab.getY() + scrollLab.getHeight()) + 35);
            upPos = new Vector2(iconPos.x + 40,iconPos.y + 130);
            downPos = new Vector2(((Game.WIDTH - size.x)/ 2)-upArrow.getWidth() - 10,(scrollLab.getY() + scrollLab.getHeight()) + 50 - 60);
            upArrow.setPosition(upPos.x,upPos.y);
            downArrow.setPosition(downPos.x,downPos.y);
        }
        System.gc();

    }

    /**
     * Also turns off the hint, so the next draw goes straight to the fade.
     */
    public void setStatus(boolean Status){
        status = Status;
        //Ignore Scroll Image if set skip
        if(isScrollable)
            isScrollable = !isScrollable;
    }

    public boolean Status(){
        return status;
    }
    //Hide
    public void end(){
       // With alpha at zero, the next drawFade gives status false without drawing anything.
       alpha = 0.0f;
        if(isScrollable)
            isScrollable = false;
    }
    //draw
    public void draw(SpriteBatch batch,float width,float height){
        // The hint screen uses its own begin/end pair and then advances the animation by one step,
        // so the animation speed depends on the frame rate.
        if(isScrollable){
            batch.begin();
            //draw shade
            batch.draw(Image.shadeBg.get(),0,0,Game.WIDTH,Game.HEIGHT);
            batch.draw(Image.shadeBg.get(),0,0,Game.WIDTH,Game.HEIGHT);
            batch.draw(scrollImg,scrollPos.x,scrollPos.y,size.x,size.y);
            //Scroll image above the label
            batch.draw(scrollImg,(Game.WIDTH - size.x)/ 2,(scrollLab.getY() + scrollLab.getHeight()) + 50,size.x,size.y);
            // Both arrows slide by move along the diagonal, in opposite directions, in step with
            // the icon's outward and return phases.
            upArrow.setPosition(upPos.x + move,upPos.y + move);
            downArrow.setPosition(downPos.x - move,downPos.y - move);
            upArrow.draw(batch);
            downArrow.draw(batch);
            scrollLab.draw(batch,alpha);
            batch.end();
            scrollMove();
            // A tap only ends the hint; the fade starts on the following draw.
            if(Gdx.input.justTouched())
                isScrollable = false;
        }else {
            drawFade(batch);
        }
    }

    /**
     * Each direction runs an outward phase and then a return phase, then passes to the next
     * direction: up, down, left, right, then back to up. For example, going up at 1.5 per frame, y
     * passes default+50 after 34 frames (+51) while move rises to 10.2. Going back at 3 per frame,
     * y passes below default on frame 18 (-3), and reset then snaps it to the default position.
     */
    public void scrollMove(){
        if(up){
            if(front){
                scrollPos.y += add;
                movePlus();
                if(scrollPos.y > defaultPos.y + limit)
                    swap();
            }else if(back){
                scrollPos.y -= min;
                moveMinus();
                if(scrollPos.y < defaultPos.y){
                    reset();
                    up = false;
                    down = true;
                }
            }

        }else if(down){
            if(front){
                scrollPos.y -= add;
                movePlus();
                if(scrollPos.y < defaultPos.y - limit)
                    swap();
            }else if(back){
                scrollPos.y += min;
                moveMinus();
                if(scrollPos.y > defaultPos.y){
                    reset();
                    down = false;
                    left = true;
                }
            }
        }else if(left){
            if(front){
                scrollPos.x -= add;
                movePlus();
                if(scrollPos.x < defaultPos.x - limit)
                    swap();
            }else if(back){
                scrollPos.x += min;
                moveMinus();
                if(scrollPos.x > defaultPos.x){
                    reset();
                    left = false;
                    right = true;
                }

            }
        }else if(right){
            if(front){
                scrollPos.x += add;
                movePlus();
                if(scrollPos.x > defaultPos.x + limit)
                    swap();
            }else if(back){
                scrollPos.x -= min;
                moveMinus();
                if(scrollPos.x < defaultPos.x){
                    reset();
                    right = false;
                    up = true;
                }
            }
        }

    }

    /**
     * Called at the end of every return phase, so each direction starts from the exact default
     * position with a zero arrow offset.
     */
    private void reset(){
        scrollPos.set(defaultPos);
        back = false;
        front = true;
        move = 0;
    }
    //switch
    private void swap(){
        front = false;
        back = true;
    }

    private void movePlus(){
        move += 0.3f;
    }
    private void moveMinus(){
        move -= 0.6f;
    }
    //draw fade
    private void drawFade(SpriteBatch batch){
        // Each frame moves alpha 5% of the way toward zero: 0.85 becomes 0.8075, and so on. It
        // drops below 0.1 on about the 42nd frame, where it is snapped to 0.
        alpha = lerp(alpha,0.0f,0.05f);
        System.out.println("Alpha: "+alpha);
        alpha = alpha > 0.1 ? alpha : 0.0f;
        status = alpha != 0;
        if(status){
            // Tinting the batch fades the black backdrop; the colour is set back to opaque white
            // afterwards so that later draws on the same batch are not faded.
            batch.setColor(1,1,1,alpha);
            batch.begin();
            batch.draw(texture,0,0,Game.WIDTH,Game.HEIGHT);
            level.draw(batch,alpha);
            batch.end();
            batch.setColor(1,1,1,1);
        }
    }
    //LERP
    private float lerp(float start,float end,float rate){
        // Linear interpolation: with rate 0.05 the result keeps 95% of start and adds 5% of end.
        return start * (1-rate) + end * rate;
    }

    //dispose
    public void dispose(){
        if(pixmap != null){
            pixmap.dispose();
            pixmap = null;
        }
        if(texture != null) {
            texture.dispose();
            texture = null;
        }

        if(labelStyle != null)
            labelStyle = null;

        // scrollImg is non-null only when the object was built as scrollable, so all of the hint
        // resources are released inside this branch.
        if(scrollImg != null){
            scrollImg.dispose();
            scrollImg = null;
            defaultPos = null;
            scrollPos = null;
            size = null;
            scrollLab.clear();
            scrollLab = null;
            arrow.dispose();
            // Each arrow sprite was given its own texture in the constructor, so both sprite
            // textures are disposed here.
            upArrow.getTexture().dispose();
            downArrow.getTexture().dispose();
            upArrow = null;
            downArrow = null;
        }

        // The level label exists in both modes, so it is cleared outside the scrollable branch.
        level.clear();
        level = null;


        System.gc();
    }

}
