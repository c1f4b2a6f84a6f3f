/*
 * Static holder for the game's bitmap fonts and two font file paths; the font fields stay null
 * until other code assigns them.
 */
package net.selneren.isoball2d.Values;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Font 
{
    public static BitmapFont font40;
    public static BitmapFont smallFont;
    public static BitmapFont Buttonfont;
    public static BitmapFont miniFont;
    public static BitmapFont font60;
    public static BitmapFont font80;
    public static BitmapFont font130;

    public static String fontPath = "Fonts/CityDMed.ttf";
    public static String fontPath2 = "Fonts/CityDLig.ttf";
    
    private static void dispose (BitmapFont font)
    {
        if (font != null)
        {
            font.dispose();
        }
    }

    /**
     * Frees each font that is set and then nulls all seven fields, so a second call finds nothing
     * to free.
     */
    public static void dispose ()
    {
        dispose (font80);
        dispose (Buttonfont);
        dispose (font40);
        dispose (smallFont);
        dispose (miniFont);
        dispose (font60);
        dispose (font130);
        
        font40 = null;
        miniFont = null;
        Buttonfont = null;
        smallFont = null;
        font60 = null;
        font80 = null;
        font130 = null;
        
        System.gc();
    }
}
