/*
 * Layout constants and level grouping: screen areas derived from Game.WIDTH and Game.HEIGHT,
 * button and font sizes, and five difficulty bands given as inclusive level ranges with their grid
 * rows and columns. The band sizes 12+24+24+24+36 add up to Level, 120.
 */
package net.selneren.isoball2d.Values;

import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Data.levelintializer;
import net.selneren.isoball2d.Game;

public class Size 
{
    public static final int Level = 120;
    public static final int LevelRow = 3;
    public static final int LevelColumn = 4;
    public static final int ToolHeight = 90;
    /**
     * The play box is the screen height minus two tool bar heights, 90 * 2 = 180.
     */
    public static final float BoxHeight = Game.HEIGHT - (ToolHeight * 2);
    public static final float BoxWidth = Game.WIDTH;
    public static final int Border = 3;
    public static final int SmallFontSize = 30;
    public static int ButtonFontSize = SmallFontSize;
    public static final Vector2 SmallButtonSize = new Vector2 (90,45);
    public static final int CongratsFont = 70;
    public static final int defaultBorder = 5;
    public static final int TapFont = 40;
    public static int BestFontSize = (int) (TapFont *1.5f);
    public static Vector2 ButtonSize = new Vector2 (165,55);
    public static Vector2 LongButtonSize = new Vector2 (190,55);
    public static float ButtonSpace = defaultBorder * 3;
    public static Vector2 SoundButton = new Vector2 (70,70);
    public static Vector2 LevelButtonSize = new Vector2 (Game.WIDTH/LevelColumn, (Game.HEIGHT/4.5f) * 2/3);
    /**
     * The box, less a 3-unit border on each side, split into 5 columns and 7 rows, the easy grid
     * of easyRowColumn {7,5}.
     */
    public static float Cellwidth = (Size.BoxWidth - (Size.Border * 2)) / 5;
    public static float CellHeight = (Size.BoxHeight - (Size.Border * 2)) / 7;
    public static float LevelPad = 7;
    public static float LevelButtonPad = LevelPad + 3;
    public static int Life = 3;
    
    public static int easyLevel[] = new int[]{1,12};
    public static int mediumLevel[] = new int[]{13,36};
    public static int hardLevel[] = new int[]{37,60};
    public static int difficultLevel[] = new int[]{61,84};
    public static int expertLevel[] = new int[]{85,120};
    public static int easyRowColumn[] = new int[]{7,5};
    public static int mediumRowColumn[] = new int[]{9,7};
    public static int hardRowColumn[] = new int[]{11,9};
    public static int difficultRowColumn[] = new int[]{12,10};
    public static int expertRowColumn[] = new int[]{13,11};
    public static levelintializer levelintializer = new levelintializer();
    public static int easyLevelSize = 12;
    public static int mediumLevelSize = 24;
    public static int hardLevelSize = 24;
    public static int difficultLevelSize = 24;
    public static int expertLevelSize = 36;
    public static int starsPerLevel = 5;
    public static int easyUnlock = 45;
    public static int mediumUnlock = 75;
    public static int hardUnlock = 75;
    public static int difficultUnlock = 75;
    /**
     * Returns 5 from level 37, the first hard level, upward, and 0 for level 36 and below.
     */
    public static float getVericalBorder (int level)
    {
        if (level > 36)
        {
            return 5;
        }
        else
        {
            return 0;
        }
    }
    /**
     * Both ends inclusive: containIn(mediumLevel, 36) is true and containIn(mediumLevel, 37) is
     * false.
     */
    public static boolean containIn (int rowcol[], int level)
    {
        return (rowcol[0]<=level && rowcol[1]>=level);
    }
}
