/*
 * Hex color strings for button states, toggles, tooltips and the splash background, plus two
 * packed ARGB ints built by Color.argb8888.
 */
package net.selneren.isoball2d.Values;

import com.badlogic.gdx.graphics.Color;

public class Colors 
{
    public static String buttonUp 		= "#1976D2";
    public static String buttonDown 	= "#2196F3";
    public static String buttonUpOff 	= "#607D8B";
    public static String buttonDownOff  = "#90A4AE";

    public static String toggleBtn[]  	= {"#607D8B","#90A4AE","#4CAF50"};
    public static String RedBtn[]     	= {"#B71C1C","#F44336"};
    public static String GreenBtn[]   	= {"#1B5E20","#4CAF50"};
    public static String scoreBtn[]   	= {"#4FC3F7","#81D4FA"};
    /**
     * Copies the two strings at class load; reassigning buttonUp or buttonDown later leaves this
     * array unchanged.
     */
    public static String BtnColor[]   	= {buttonUp,buttonDown};
    public static String ToolTop[] 		= {"#424242","#212121"};
    public static String splashBg[] 	= {"#024691","#014a99","#004c9c"};
    
    public static int pbTop		= Color.argb8888(1, 1, 1, 0.5f);
    public static int pbBottom 	= Color.argb8888(1, 1, 1, 1);
}
