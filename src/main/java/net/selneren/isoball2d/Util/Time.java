/*
 * Counts a level's time limit down once per wall-clock second and keeps a ready "m:ss" string of
 * what is left. A caller must call update() repeatedly. Each call compares System.nanoTime-based
 * seconds against startTime, and for each full second it decrements levelTime, increments count,
 * sets isChanged and rebuilds the string. A caller redraws when isChanged() is true and then calls
 * resetChange(). pause() and stop() halt ticking; resume() and reset() restart the current second,
 * and levelSec keeps the starting limit for reset() and the low-time threshold.
 */
package net.selneren.isoball2d.Util;

import net.selneren.isoball2d.Objects.GameAudio;

public class Time {
    
    private double startTime = 0,currentTime = 0;
    private float time = 0,minute = 0,second = 0;
    private int count = 0,sec = 1000000000,levelTime;
    private int levelSec;
    private boolean isChanged,run;
    private String string;

    public Time (int levelTime)
    {
        this.levelTime = levelTime;
        levelSec = levelTime;
        startTime = get();
        isChanged = true;
        run = true;
        // Integer division: a limit of 90 gives minute 1 and second 30, shown as "1:30".
        minute = this.levelTime / 60;
        second = this.levelTime % 60;
        string = String.format("%d:%02d",(int)minute,(int)second);
    }

    /**
     * Seconds with their fraction.
     */
    public double get ()
    {
        return System.nanoTime() / (double) sec;
    }

    public void resume ()
    {
        run = true;
        startTime = get();
    }

    public void update ()
    {
        if (run)
        {
            currentTime = get();
            // A tick fires a full second after the last one, or after start or resume.
            if (currentTime - startTime >= 1)
            {
                // Advancing by exactly one, rather than jumping to currentTime, keeps ticks on
                // whole-second marks; after a 3-second stall, the next three calls tick once each.
                startTime += 1;
                if (levelTime > 0)
                {
                    isChanged = true;
                    levelTime--;
                    count++;
                    minute = levelTime/60;
                    second = levelTime%60;
                    time = minute+second;
                    string = String.format("%d:%02d",(int)minute,(int)second);

                    // With levelSec 90 the threshold is 90/6 = 15, so the beep sounds once, on the
                    // tick that reaches 15, and isLow() is true from 14 down; a limit under 6
                    // gives threshold 0, so the beep comes on the last tick.
                    if (levelTime==levelSec/6)
                    {
                        GameAudio.beep();
                    }
                }
            }
        }
    }

    public boolean isLow ()
    {
        if (levelTime < levelSec / 6)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public void reset ()
    {
        levelTime = levelSec;
        startTime = get();
        isChanged = true;
        run = true;
        minute = levelTime/60;
        second = levelTime%60;
        time = minute + sec;
        string = String.format("%d:%02d",(int)minute,(int)second);
        count = 0;
    }

    public int Count ()
    {
        return count;
    }

    public void addCount (int i)
    {
        count += i;
    }

    public String getTime ()
    {
        return string;
    }

    public boolean isChanged ()
    {
        return isChanged;
    }

    public boolean isEnd ()
    {
        return levelTime <= 0;
    }

    public void pause()
    {
        run = false;
    }

    public void resetChange ()
    {
        isChanged = false;
    }

    public boolean status()
    {
        return run;
    }

    public void stop ()
    {
        run = false;
    }
    
}
