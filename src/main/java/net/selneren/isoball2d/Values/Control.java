/*
 * Process-wide sound and music switches in static fields, both on at start; muted means both off,
 * so sound on with music off reports not muted.
 */
package net.selneren.isoball2d.Values;

public class Control 
{
    public static boolean getMute ()
    {
        return !Sound && !Music;
    }

    public static void setMute (boolean mute)
    {
        Sound = !mute;
        Music = !mute;
    }
    
    public static boolean getSound ()
    {
        return Sound;
    }

    public static boolean getMusic ()
    {
        return Music;
    }

    public static void setSound (boolean bool)
    {
        Sound = bool;
    }

    public static void setMusic (boolean bool)
    {
        Music = bool;
    }
    
    private static boolean Sound = true;
    private static boolean Music = true;
    
}
