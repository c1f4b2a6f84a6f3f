/*
 * Builds a horizontal progress bar from two gradient textures and fills it over time. The range is
 * 0 to 100. Each update adds at most 1 once more than 0.01 seconds have built up, so at 60 frames
 * per second it takes about 100 frames. isCompleted becomes true on the first update that starts
 * with the value at 100.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Util.Scale;

public class ProgrsBar {
    Scale scale = new Scale();
    Skin skin;
    ProgressBar.ProgressBarStyle style;
    ProgressBar progressBar;
    private float timeElapsed;
    private float time;
    boolean completed;
    public ProgrsBar(int bottomColor,int topColor){
        // The bottom texture is the track at full bar size; the top texture, 30 wide, is drawn as
        // the filled part.
        Gradiant bar = new Gradiant(bottomColor,scale.FillX(4f, 3f), (int) scale.FillY(10f,0.3f));
        skin = new Skin();
        skin.add("bottom",new Texture(bar.get().getTextureData()));
        Gradiant bar2 = new Gradiant(topColor,30f, scale.FillY(10f,0.3f));
        skin.add("top",new Texture(bar2.get().getTextureData()));
        style = new ProgressBar.ProgressBarStyle(skin.newDrawable("bottom"),skin.newDrawable("top"));
        // Using the same drawable for knobBefore draws it along the filled span to the left of the
        // knob position.
        style.knobBefore = style.knob;
        progressBar = new ProgressBar(0,100,0.5f,false,style);
        progressBar.setSize(scale.FillX(4f, 3f), scale.FillY(10f,0.3f));
        progressBar.setPosition(scale.half(Game.WIDTH) - scale.half(progressBar.getWidth()),scale.Y(10));
        // The gradient objects are disposed once their texture data has been wrapped into the
        // textures held by the skin.
        bar.dispose();
        bar2.dispose();
        System.gc();
        time = 0.01f;
        progressBar.setValue(0);
    }

    public void update(float dt){
        // This check runs before the increment, so completion is reported one update after the
        // value reaches 100.
        if(progressBar.getValue() >= 100)
            completed = true;

        timeElapsed += dt;
        // Any extra time beyond the threshold is dropped when timeElapsed resets to zero, so long
        // frames still advance the value by only 1.
        if(timeElapsed > time){
            progressBar.setValue(progressBar.getValue() + 1);
            timeElapsed = 0f;
        }
    }

    public void dispose(){
        // Disposing the skin releases the two textures that were added to it.
        skin.dispose();
        skin = null;
        progressBar.clear();
        progressBar = null;
        style = null;
        scale = null;
        System.gc();
    }

    public ProgressBar get(){
        return progressBar;
    }
    public boolean isCompleted(){
        return completed;
    }
}
