/*
 * Static helpers for rectangle lookups, null-tolerant disposal, level unlocking and page numbers.
 * Rectangle searches report through the shared static found and Index fields as well as through
 * their return value, so getIndex reflects the last search that matched or the last resetIndex.
 * Unlocking reads star scores from a Store: each tier past easy opens once the previous tier's
 * summed stars reach that tier's unlock value in Size.
 */
package net.selneren.isoball2d.Util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Objects.Gradiant;
import net.selneren.isoball2d.Values.Size;

public class Check {

    static  int Index;
    static  boolean found;
    static Store data = new Store();
    static int LevelStars;
    static int page;

    public static void dispose(Gradiant gradiant){
        if(gradiant!=null){
            gradiant.dispose();
        }
    }
    public static void dispose(Texture tex){
        if(tex!=null){
            tex.dispose();
        }
    }

    public static boolean Rect(Array<Rectangle> rect,Rectangle r){
        if(rect.size!=0){
            for (int i = 0; i <rect.size; i++) {
                // Matching is exact on all four fields. A hit stores the index and sets i to the
                // size to end the loop, so a later item's No() cannot clear found; a miss leaves
                // Index at its old value.
                if(rect.get(i).getX()==r.getX()&&rect.get(i).getY()==r.getY()&&rect.get(i).getWidth()==r.getWidth()&&rect.get(i).getHeight()==r.getHeight()){
                    Yes(i);
                    i=rect.size;
                }else{No();}
            }
        }else{No();}

        return Check.found;
    }

    public static boolean overlaps(Array<Rectangle> rect,Rectangle r){
        if(rect.size!=0){
            for (int i = 0; i <rect.size; i++) {
                if(rect.get(i).overlaps(r)){
                    Yes(i);
                    i=rect.size;
                }else{No();}
            }
        }else{No();}

        return Check.found;
    }

    public static boolean contain(Array<Rectangle> rect,Rectangle r){
        if(rect.size!=0){
            for (int i = 0; i <rect.size; i++) {
                if(rect.get(i).contains(r)){
                    Yes(i);
                    i=rect.size;
                }else{No();}
            }
        }else{No();}

        return Check.found;
    }

    public static boolean Rect(Rectangle rects,Rectangle r){
        if(rects!=null){
            if(rects.getX()==r.getX()&&rects.getY()==r.getY()&&rects.getWidth()==r.getWidth()&&rects.getHeight()==r.getHeight()){
                Yes();
            }else{No();}
        }else{No();}

        return Check.found;
    }

    public static boolean overlaps(Rectangle rects,Rectangle r){
        if(rects!=null){
            if(rects.overlaps(r)){
                Yes();
            }else{No();}
        }else{No();}

        return Check.found;
    }

    public static int getRect(Array<Rectangle> rect,Rectangle r){
        if(rect.size!=0){
            for (int i = 0; i <rect.size; i++) {
                // Uses Rectangle.equals; 404 marks no match, both for an empty array and when the
                // loop finishes without a hit.
                if(rect.get(i).equals(r)){
                    Index = i;
                    i=rect.size;
                }else{
                    Index = 404;}
            }
        }else{Index = 404;}

        return Index;
    }


    public static boolean contain(Rectangle rects,Rectangle r){
        // Unlike the other single-rectangle checks, rects must not be null here.
        if(rects.contains(r)){
            Yes();
        }else{No();}
        return Check.found;
    }

    public static void gc(){
        System.gc();
    }

    public static boolean checkLevel(int level){

        // A cheat flag in the store opens every level, even ones outside all tier ranges.
        if(data.isCheated()){
            return true;
        }
        // Easy levels are always open. A later tier needs the previous tier's total stars, so if
        // easy spans 1–12, opening a medium level sums the scores for levels 1 through 12 and
        // compares them with easyUnlock.
        if(level>=Size.easyLevel[0]&&level<=Size.easyLevel[1]){
            return true;
        }else if(level>=Size.mediumLevel[0]&&level<=Size.mediumLevel[1]){
            return checkPercentage(getStars(Size.easyLevel),Size.easyLevel);
        }else if(level>=Size.hardLevel[0]&&level<=Size.hardLevel[1]){
            return checkPercentage(getStars(Size.mediumLevel),Size.mediumLevel);
        }else if(level>=Size.difficultLevel[0]&&level<=Size.difficultLevel[1]){
            return checkPercentage(getStars(Size.hardLevel),Size.hardLevel);
        }else if(level>=Size.expertLevel[0]&&level<=Size.expertLevel[1]){
            return checkPercentage(getStars(Size.difficultLevel),Size.difficultLevel);
        }
        return false;
    }

    public static int getStars(int[] level){
        LevelStars = 0;
        // Both ends of the range are inclusive, matching getLevelSize, where {1, 12} counts 12
        // levels.
        for(int i = level[0]; i<=level[1];i++){
            LevelStars+=data.getScore(i);
        }
        return LevelStars;
    }

    public static int getTotalStars(int[] level){
        return getLevelSize(level)*Size.starsPerLevel;
    }

    public static boolean checkPercentage(int star,int[] level){
        // Identifies the tier by comparing both bounds with Size's arrays, so only those exact
        // ranges match; any other range, including the expert one, returns false.
        if(level[0] == Size.easyLevel[0] && level[1] == Size.easyLevel[1]){
            return star>=Size.easyUnlock;
        }else if(level[0] == Size.mediumLevel[0] && level[1] == Size.mediumLevel[1]){
            return star>=Size.mediumUnlock;
        }else if(level[0] == Size.hardLevel[0] && level[1] == Size.hardLevel[1]){
            return star>=Size.hardUnlock;
        }else if(level[0] == Size.difficultLevel[0] && level[1] == Size.difficultLevel[1]){
            return star>=Size.difficultUnlock;
        }
            return false;
    }

    public static int getLevelSize(int[] level){
        return (level[1]-level[0])+1;
    }

    public static boolean notification(int level) {
        // True only for the first level of the hard, difficult and expert tiers, and only while
        // the store's status for that level is false.
        return (level==Size.hardLevel[0] || level==Size.difficultLevel[0] || level==Size.expertLevel[0]) && !data.getStatus(level);
    }

    private static void No(){
        found = false;
    }
    private static void Yes(){
        found = true;
    }
    private static void Yes(int index){
        found = true ;
        Index =index;
    }
    public static int getIndex(){
        return Index;
    }

    public static int getPage(int indexes) {
        page = 1 ;
        // Pages hold 12 entries: 1–12 is page 1, 25 is page 3 and 120 is page 10. Values above 120
        // or below 1 keep the starting page 1.
        for(int i = 1; i <= 10; i++){
            if(indexes<=12*i){
                page = i;
                i = 11;
            }
        }
        return page;
    }

    public static void resetIndex() {
        Index =404;
    }



}
