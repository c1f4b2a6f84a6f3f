/*
 * UI label strings; on and off start with a space, so Sound + on gives "Sound On".
 */
package net.selneren.isoball2d.Values;

public class Text 
{
    public static String levels = "Levels";
    public static String options = "Options";
    public static String play = "Play";
    public static String Credits = "Credits";
    public static String Help = "Help";
    public static String Sound = "Sound";
    public static String Music = "Music";
    
    public static String on = " On";
    public static String off = " Off";
}
