/*
 * Static store for shared UI assets: image paths, the textures behind button states, star and lock
 * sprites, backgrounds, tile gradients, dialog boxes and one AssetManager. Each texture setter
 * builds a new Texture from the TextureData of the argument and stores that, not the argument, so
 * the caller still owns its own texture. Getters return whatever is stored, null until set. The
 * level button, label and tile arrays are created lazily by their getters. dispose() releases the
 * stored objects that exist and nulls some fields so later getters or setters can build them
 * again.
 */
package net.selneren.isoball2d.Values;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Objects.AlertDialogBox;
import net.selneren.isoball2d.Objects.Background;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.DialogBox;
import net.selneren.isoball2d.Objects.Gradiant;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Visual.Ball3D;

public class Image 
{
    /**
     * Both arrays start with capacity Size.Level, 120; capacity only presizes storage, and size
     * begins at 0.
     */
    static Array <Button> levelButtons = new Array <Button> (Size.Level);
    static Array <Label> lables = new Array <Label> (Size.Level);
    /**
     * Filled through the setters below and read through the getters; being package-private, other
     * classes in this package can also reach them.
     */
    static Texture buttondown, buttonup, smallbuttonup, smallbuttondown;
    static Texture levelbuttonup, levelbuttondown, levelbuttonupOff, levelbuttondownOff;
    static Texture longbuttondown,longbuttonup;
    public static Texture lockBlack;
    /**
     * Their textures are disposed through the sprite in dispose().
     */
    public static Sprite StarOn, StarOff;
    public static Sprite miniLock;

    /**
     * Image paths kept as plain strings; nothing in this class loads them.
     */
    public static String SoundOn = "Sound Button/soundon.png";
    public static String SoundOff = "Sound Button/soundoff.png";
    public static String Logo = "Logo/logo.png";
    public static String gobtn = "Buttons/start.png";
    public static String clockImg = "Buttons/clock3.png";
    public static String TouchIcon  = "Buttons/touch.png";
    public static String ClickIcon  = "Buttons/click.png";
    public static String ArrowImg   = "Arrow/arrow.png";
    public static String retryImg   = "Buttons/retry.png";

    public static String woodbtnUp          = "Buttons/wood_icon1.png";
    public static String woodbtnDown        = "Buttons/wood_icon_pressed.png";
    public static String eraserbtnUp        = "Buttons/eraser1.png";
    public static String eraserbtnDown      = "Buttons/eraser_presed.png";
    public static String arrowbtnDown       = "Buttons/arrow_pressed.png";
    public static String arrowbtnUp         = "Buttons/arrow_up.png";
    public static String ArrowOff           = "Buttons/arrow_off.png";
    public static String Trophy             = "Logo/trophy.png";
    public static String Perfect            = "Rating/perfect.png";
    public static String Excelent           = "Rating/exelent.png";
    public static String Good               = "Rating/good.png";
    public static String Average            = "Rating/average.png";
    public static String Poor               = "Rating/poor.png";
    public static String TargetImg          = "Target/hole2.png";
    public static String HoleImg            = "Hole/hole1.png";
    public static String BallImg            = "Ball/ball.png";
    public static String BallCrashImg       = "Ball/ball_crash.png";
    public static String StoneImg           = "Stone/stone.png";
    public static String minilock           = "Buttons/Lock.png";
    public static String lockBlk            = "Buttons/lock_black2.png";
    public static String resetbtn           = "Buttons/reset.png";
    public static String tickImg            = "Buttons/tick.png";
    public static String heartImg           = "Buttons/heart.png";
    public static String starOn             = "Star/star_rating.png";
    public static String starOff            = "Star/star_plain.png";
    public static String arrowNotfy         = "Buttons/arrow_notfy.png";
    public static String StartArrowUp       = "StartArrow/uparrowanim.png";
    public static String StartArrowDown     = "StartArrow/downarrawanim.png";
    public static String StartArrowLeft     = "StartArrow/leftarrowanim.png";
    public static String StartArrowRight    = "StartArrow/righarrowanim.png";
    public static String WoodOff            = "Buttons/wood_off.png";
    public static String LevelLogo          = "Logo/select_logo.png";
    public static String LongBackground     = "Backgrounds/sound_screen_back.png";
    public static String CreditsTop         = "Backgrounds/creditover.png";
    public static String CreditsBottom      = "Backgrounds/creditover1.png";
    public static String CreditsBack        = "Backgrounds/flash_back.png";
    public static String HomeBackground     = "Backgrounds/home_screen_back.png";
    public static String ScoreBackground    = "Backgrounds/score_back.png";
    public static Ball3D ball3D;
    public static Gradiant shadeBg ;
    public static Background scoreBackground ;
    public static Background menuBackground, optionBackGround;
    
    /**
     * Each element is an array of gradients; dispose() frees every gradient in every array.
     */
    static Array <Gradiant[]> tiles = new Array <Gradiant[]> (5);
    static DialogBox exitCnfrm, MenuCnfrm, HelpCnfrm;
    static AlertDialogBox NoLifeAlert;
    /**
     * Created when the class is first loaded and disposed near the end of dispose().
     */
    public static AssetManager assestManager = new AssetManager ();
    
    /**
     * dispose() sets levelButtons to null, so the next call here builds a new empty array.
     */
    public static Array <Button> getLevelButtons ()
    {
        if (levelButtons == null)
        {
            levelButtons = new Array <Button> (Size.Level);
        }
        return levelButtons;
    }
    
    /**
     * Like getLevelButtons, builds an empty array when the field is null.
     */
    public static Array <Label> getLables ()
    {
        if (lables == null)
        {
            lables = new Array <Label> (Size.Level);
        }
        return lables;
    }
    
    /**
     * Same lazy creation, with initial capacity 5.
     */
    public static Array <Gradiant[]> getTiles ()
    {
        if (tiles == null)
        {
            tiles = new Array <Gradiant[]> (5);
        }
        return tiles;
    }

    /**
     * Texture(TextureData) creates and uploads its own GL texture, so the stored texture needs its
     * own dispose, which dispose() gives it through getSmallbuttonup(); the other texture setters
     * follow the same pattern.
     */
    public static void setSmallbuttonup (Texture texture) 
    {
        smallbuttonup = new Texture (texture.getTextureData());
    }

    /**
     * Builds the three dialogs together; dispose() releases them once they exist.
     */
    public static void Dialog ()
    {
        exitCnfrm = new DialogBox ("Exit","Are you sure?","Yes","No",true);
        MenuCnfrm = new DialogBox ("Confirm","Do you want to go Menu","Yes","No",false);
        HelpCnfrm = new DialogBox ("Help","Do you need Help?","Yes","No",false);
    }
    
    /**
     * Built on its own, apart from the three confirm dialogs.
     */
    public static void AlertDialog ()
    {
        NoLifeAlert = new AlertDialogBox ("NoLife","No Life to proceed!","OK","Ok",false);
    }

    public static void setSmallbuttondown (Texture texture) 
    {
        smallbuttondown = new Texture (texture.getTextureData());
    }

    public static void setLevelbuttonup (Texture texture) 
    {
        levelbuttonup = new Texture (texture.getTextureData());
    }

    public static void setLevelbuttondown (Texture texture) 
    {
        levelbuttondown = new Texture (texture.getTextureData());
    }
    
    public static void setLevelbuttonupOff (Texture texture) 
    {
        levelbuttonupOff = new Texture (texture.getTextureData());
    }

    public static void setLevelbuttondownOff (Texture texture) 
    {
        levelbuttondownOff = new Texture (texture.getTextureData());
    }
    
    public static void setButtonup (Texture texture) 
    {
        buttonup = new Texture (texture.getTextureData());
    }

    public static void setButtondown (Texture texture) 
    {
        buttondown = new Texture (texture.getTextureData());
    }

    public static void setLongButtonup (Texture texture) 
    {
        longbuttonup = new Texture (texture.getTextureData());
    }

    public static void setLongButtondown (Texture texture) 
    {
        longbuttondown = new Texture (texture.getTextureData());
    }
    
    /**
     * Declared among the setters but handled like the button textures: set by setHeart, read by
     * getHeart, freed in dispose().
     */
    static Texture heart;

    public static void setHeart (Texture texture) 
    {
        heart = new Texture (texture.getTextureData());
    }

    /**
     * Skips what was never built, as when the game closes on the splash.
     */
    public static void dispose ()
    {
        // These eleven texture getters feed Check.dispose, covering every texture stored through a
        // setter.
        Check.dispose(getButtonDown());
        Check.dispose(getButtonUp());
        Check.dispose(getLongButtonDown());
        Check.dispose(getLongButtonUp());
        Check.dispose(getSmallbuttondown());
        Check.dispose(getSmallbuttonup());
        Check.dispose(getLevelbuttonup());
        Check.dispose(getLevelbuttondown());
        Check.dispose(getLevelbuttonupOff());
        Check.dispose(getLevelbuttondownOff());
        Check.dispose(getHeart());
        // Sprites are freed through their textures, then the fields are nulled so a repeat call
        // skips them.
        if(StarOn!=null)
        {
            StarOn.getTexture().dispose();
            StarOn=null;
        }
        if(StarOff!=null)
        {
            StarOff.getTexture().dispose();
            StarOff=null;
        }
        if (lockBlack != null)
        {
            lockBlack.dispose();
            lockBlack = null;
        }
        if(tiles != null)
        {
            // Walks every gradient array, disposes each element and clears its slot.
            for (int i=0; i<tiles.size;i++)
            {
                for (int j=0; j < tiles.get(i).length; j++)
                {
                    tiles.get(i) [j].dispose();
                    tiles.get(i) [j] = null;
                    System.gc();
                }
            }            
        }
        if (lables != null)
        {
            // Actor.clear() drops each label's actions and listeners before the array itself is
            // emptied.
            for (int i=0; i < lables.size; i++)
            {
                lables.get(i).clear();
            }
            lables.clear();
            setNull (lables);
        }
        // Each background is disposed and its field nulled, so a repeat call skips it.
        if (menuBackground != null)
        {
            menuBackground.dispose();
            menuBackground = null ;
        }
        if (optionBackGround != null)
        {
            optionBackGround.dispose();
            optionBackGround = null ;
        }
        if (scoreBackground != null)
        {
            scoreBackground.dispose();
            scoreBackground = null ;
        }
        if (levelButtons != null)
        {
            // The object from getButton() is stripped of children, reset and cleared before its
            // wrapper is disposed; afterwards the array is emptied and the field nulled.
            for (int i = 0; i < levelButtons.size; i++)
            {
                levelButtons.get(i).getButton().clearChildren();
                levelButtons.get(i).getButton().reset();
                levelButtons.get(i).getButton().clear();
                levelButtons.get(i).dispose();
            }
            levelButtons.clear();
            levelButtons = null;
        }
        
        if (shadeBg != null)
        {
            shadeBg.dispose();
            shadeBg = null;
        }
        
        // exitCnfrm alone guards all three because Dialog() assigns all three in one call.
        if (exitCnfrm != null)
        {
            exitCnfrm.dispose ();
            MenuCnfrm.dispose ();
            HelpCnfrm.dispose ();
        }
        setNull (exitCnfrm);
        setNull (MenuCnfrm );
        setNull (HelpCnfrm );
        setNull (buttondown);
        setNull (buttonup);
        setNull (smallbuttondown);
        setNull (smallbuttonup);
        setNull (levelbuttondown);
        setNull (levelbuttonup);
        setNull (longbuttondown );
        setNull (longbuttonup );
        setNull (tiles );

        // Freed through its texture, like the star sprites.
        if (miniLock != null)
        {
        	miniLock.getTexture().dispose();
        	setNull (miniLock);
        }
        // AssetManager.dispose() unloads every asset it loaded.
        assestManager.dispose();
        if (ball3D != null)
        {
            ball3D.dispose();
        }
        System.gc();
    }

    public static void setNull (Object object)
    {
    }
    
    public static Texture getButtonDown ()
    {
        return buttondown;
    }

    public static Texture getButtonUp ()
    {
        return buttonup;
    }

    /**
     * Null until Dialog() has run.
     */
    public static DialogBox getExitDialog ()
    {
        return exitCnfrm;
    }

    public static Texture getHeart ()
    {
        return heart;
    }

    public static DialogBox getHelpDialog ()
    {
        return HelpCnfrm;
    }

    public static Texture getLevelbuttondown ()
    {
        return levelbuttondown;
    }

    public static Texture getLevelbuttondownOff ()
    {
        return levelbuttondownOff;
    }

    public static Texture getLevelbuttonup ()
    {
        return levelbuttonup;
    }

    public static Texture getLevelbuttonupOff ()
    {
        return levelbuttonupOff;
    }

    /**
     * Null until AlertDialog() has run.
     */
    public static AlertDialogBox getLifeAlert ()
    {
        return NoLifeAlert;
    }

    public static Texture getLongButtonDown ()
    {
        return longbuttondown;
    }

    public static Texture getLongButtonUp ()
    {
        return longbuttonup;
    }

    public static DialogBox getMenuDialog ()
    {
        return MenuCnfrm;
    }

    public static Texture getSmallbuttondown ()
    {
        return smallbuttondown;
    }

    public static Texture getSmallbuttonup ()
    {
        return smallbuttonup;
    }

}
