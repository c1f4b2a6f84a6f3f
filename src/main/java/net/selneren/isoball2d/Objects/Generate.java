/*
 * Creates shared game resources and stores them in the static holders Image and Font, with each
 * constructor covering one loading stage. The no-argument form generates every font size from one
 * FontGenerator and loads the button textures. The String form builds level buttons, dialogs or
 * backgrounds, as chosen by a Value constant. The levelintializer form builds the grid tiles and
 * the star and lock images. Results live in static fields for later screens, and dispose releases
 * only what this instance still references.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Data.levelintializer;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Values.Value;

public class Generate {

    Gradiant levelbuttondown,levelbuttondownOff;
    Gradiant levelbuttonup,levelbuttonupOff;
    Store data = new Store();
    FontGenerator fontGenerator;
    /*use of fontGenerator for creating the bitmap fonts.*/
    Gradiant buttonup,buttondown;
    Gradiant longbuttonup,longbuttondown;
    Gradiant smallbuttonup,smallbuttondown;

    /**Builds the resources selected by the parameter:
     * BUTTON (level buttons), DIALOG, ALERT_DIALOG or BACKGROUND.
     * */
    public Generate(String Parameter){
       // Parameter is compared with each Value constant in turn; a string that matches none of
       // them builds nothing.
       if(Value.button.equals(Parameter)){
           generateLevelButtons(Size.LevelButtonSize);
       }
       else if(Value.dialog.equals(Parameter)){
           generateDialogBox();
       }else if(Value.alertdialog.equals(Parameter)){
           generateAlertDialogBox();
       }
       else if(Value.background.equals(Parameter)){
           generateBackGround();
       }
    }


    public Generate(levelintializer data){
        /*Builds the grid tiles from the level background colors, then the star and lock images.*/
        for(int i=0;i<5;i++){
            // Five grids are read from the level data. For each one, an array sized to its color
            // count is appended to the shared tile list, so running this constructor again adds
            // five more entries rather than replacing them.
            Image.getTiles().add(new Gradiant[data.getBackgroundgrid_color(i).length]);
            for(int j=0;j<data.getBackgroundgrid_color(i).length;j++){
                Image.getTiles().get(i)[j] = new Gradiant(data.getBackgroundgrid_color(i)[j]);
            }
        }
        // Each star and lock image gets its own Texture, using the shared min and mag filters from
        // Filter.
        Image.StarOn = new Sprite(new Texture(Image.starOn));
        Image.StarOn.getTexture().setFilter(Filter.minFilter, Filter.magFilter);
        Image.StarOff = new Sprite(new Texture(Image.starOff));
        Image.StarOff.getTexture().setFilter(Filter.minFilter,Filter.magFilter);
        Image.lockBlack = new Texture(Image.lockBlk);
        Image.lockBlack.setFilter(Filter.minFilter,Filter.magFilter);
        Image.miniLock = new Sprite(new Texture(Image.minilock));
        Image.miniLock.getTexture().setFilter(Filter.minFilter,Filter.magFilter);
    }

    /**Fonts are generated from Font.fontPath, button images are loaded from internal storage.
     */

    public Generate(){
       // The generator is kept in a field so dispose can release it after all the fonts are made;
       // every font size comes from it.
       Font.Buttonfont = (fontGenerator = new FontGenerator(Font.fontPath)).getFont(Size.ButtonFontSize,0.5f, Color.DARK_GRAY);
       Font.font60 = fontGenerator.getFont(60,0.75f,Color.DARK_GRAY);
       Font.font40 = fontGenerator.getFont(40,0.5f,Color.DARK_GRAY);
       Font.smallFont = fontGenerator.getFont(30, 0.5f,Color.DARK_GRAY);
       Font.miniFont = fontGenerator.getFont(27,0.5f,Color.DARK_GRAY);
       Font.font130 = fontGenerator.getFont(130,0.75f,Color.DARK_GRAY);
       Font.font80 = fontGenerator.getFont(80,0.75f,Color.DARK_GRAY);
        // Each font's texture gets the Filter settings, so scaled text is sampled the same way as
        // the other images.
        setFilter(Font.Buttonfont);
        setFilter(Font.font130);
        setFilter(Font.font40);
        setFilter(Font.miniFont);
        setFilter(Font.smallFont);
        setFilter(Font.font60);
        setFilter(Font.font80);
       buttonup = new Gradiant(new Texture("Buttons/button_up.png"));
       buttondown = new Gradiant(new Texture("Buttons/button_down.png"));
       // Normal, long and small buttons load the same two image files as separate Texture objects,
       // so each set can be disposed without touching the others.
       longbuttonup = new Gradiant(new Texture("Buttons/button_up.png"));
       longbuttondown = new Gradiant(new Texture("Buttons/button_down.png"));
       smallbuttonup = new Gradiant(new Texture("Buttons/button_up.png"));
       smallbuttondown = new Gradiant(new Texture("Buttons/button_down.png"));
       Image.setButtonup(buttonup.get());
       Image.setButtondown(buttondown.get());
       Image.setLongButtonup(longbuttonup.get());
       Image.setLongButtondown(longbuttondown.get());
       Image.setSmallbuttonup(smallbuttonup.get());
       Image.setSmallbuttondown(smallbuttondown.get());
    }

    private void setFilter(BitmapFont Font){
       // The null test lets a font that was not produced pass without error.
       if(Font != null){
        Font.getRegion().getTexture().setFilter(Filter.minFilter, Filter.magFilter);
       }
    }

    /**This method is used for Create Buttons on level selection Screen Only.
     * ButtonSize is default Size we give on Size Class. */

    private void generateLevelButtons(Vector2 ButtonSize){

        Image.setLevelbuttonup(mTextureManager.getTexture("Buttons/level_button_up.png"));
        Image.setLevelbuttondown(mTextureManager.getTexture("Buttons/level_button_down.png"));
        Image.setLevelbuttonupOff(mTextureManager.getTexture("Buttons/level_gray_button.png"));
        Image.setLevelbuttondownOff(mTextureManager.getTexture("Buttons/level_gray_button.png"));
        float pad = Size.LevelButtonPad;
        float tablePad = Size.LevelPad;
        float width = Size.LevelButtonSize.x;
        float height = Size.LevelButtonSize.y;

        /*PASSING THE LEVEL BUTTON NUMBER WHICH WILL BE DISPLAYED ON THE BUTTON....*/

        for(int i=0;i<Size.Level;i++){
            // Levels are numbered from 1 while list indices start at 0. Entry i in both the button
            // list and the label list therefore belongs to level i+1, an alignment
            // GenerateLevelButtons relies on.
            Image.getLevelButtons().add(new Button(String.valueOf(i+1),ButtonSize,Check.checkLevel(i+1)));
            // The label copies the button's text and label style, so it shows the same number.
            Image.getLables().add(new Label(Image.getLevelButtons().get(i).getButton().getText(),Image.getLevelButtons().get(i).getButton().getLabel().getStyle()));
            Image.getLables().get(i).setWrap(true);
        }
    }

     // This method is used to Create Background for all screen.

    public void generateBackGround(){
        Image.menuBackground = new Background(Image.HomeBackground);
        Image.menuBackground.applyFilter(true);
        Image.optionBackGround = new Background(Image.LongBackground);
        Image.optionBackGround.applyFilter(true);
        Image.scoreBackground = new Background(Image.ScoreBackground);
        Image.scoreBackground.applyFilter(true);
        // This is a 5 by 5 black texture at half alpha, built through the r, g, b and alpha
        // constructor of Gradiant.
        Image.shadeBg = new Gradiant(0,0,0,0.5f,5,5);
        Image.setHeart(new Texture(Image.heartImg));
        // The heart takes Linear filtering directly rather than the Filter values used for the
        // other images.
        Image.getHeart().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    public void generateDialogBox(){
        Image.Dialog();
    }


    public void generateAlertDialogBox(){
       Image.AlertDialog();
    }

    /* using this to Check Progress of the Assest Manager Load on Bg.. Completion.**/
    public boolean loadModel(){
        // AssetManager.update loads a further step of queued assets and returns true only once all
        // of them are finished, so this is called repeatedly until it returns true.
        return Image.assestManager.update();
    }

    /* Dispose the font generator and all button textures created here.*/

    public void dispose(){
        // Each resource is released and its field then nulled, so on a second call the generator
        // check skips freeing it again.
        if(fontGenerator != null){
            fontGenerator.dispose();
           fontGenerator =null;
        }
       Check.dispose(buttondown);
       buttondown = null;
       Check.dispose(buttonup);
       buttonup = null;
       Check.dispose(longbuttondown);
       longbuttondown = null;
       Check.dispose(longbuttonup);
       longbuttonup = null;
       Check.dispose(smallbuttondown);
       smallbuttondown = null;
       Check.dispose(smallbuttonup);
       smallbuttonup = null;
       Check.dispose(levelbuttondown);
       levelbuttondown = null;
       Check.dispose(levelbuttonup);
       levelbuttonup = null;
       Check.dispose(levelbuttonupOff);
       levelbuttonupOff = null;
       Check.dispose(levelbuttondownOff);
       levelbuttondownOff = null;
       System.gc();
    }


}
