/*
 * Shared constants and mutable globals: the level total, type tag strings, a loading progress
 * value, the list of played level numbers, and difficulty display names whose grids match Size's
 * row-column pairs, such as Easy 7x5 and {7,5}.
 */
package net.selneren.isoball2d.Values;

import java.util.ArrayList;
import java.util.List;

public class Value 
{
    public static final int totalLevels = 120;
    public static final float loadingTime = 1000f;
    public static final String button = "BUTTON";
    public static final String background = "BACKGROUND";
    public static final String dialog = "DIALOG";
    public static final String alertdialog = "ALERT_DIALOG";
    public static float loading = 0f;
    public static List <Integer> levelsPlayed = new ArrayList <Integer> ();
    
    //  Level Names  \\
    
    public static final String Easy = "Easy 7x5";
    public static final String Medium = "Medium 9x7";
    public static final String Hard = "Hard 11x9";
    public static final String Expert = "Expert 13x11";
    public static final String Difficult = "Difficult 12x10";
}
