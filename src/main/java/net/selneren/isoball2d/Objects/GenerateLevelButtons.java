/*
 * Lays out the shared level buttons held in Image according to stored progress, then splits them
 * into ten pages of twelve. Unlocked levels get the normal background and either a lock icon or
 * five stars filled from the saved score. Locked levels get the gray background. Each button's
 * status flag records its last layout, so a locked button is rebuilt only when it changes from
 * unlocked. The buttons must already exist in Image, as added by Generate's level button step.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Values.Value;

public class GenerateLevelButtons {

   Store data = new Store();
   Array<Table> tables = new Array<Table>(10);
   float width;
   float height;
   float pad;
   boolean IsChangeNeeded;
   Array<Button> buttons;

    /**
     * Used for Generating Array of Table of width and height
     * WHICH ALL CONTAIN ALL LEVEL BUTTONS ALSO
     */

   public GenerateLevelButtons(int ItemIndex,float Width,float Height){

       this.width = Width;
       this.height = Height;
       this.pad = Size.LevelPad;
       Vector2 size = Size.LevelButtonSize;
       float butPad = Size.LevelButtonPad;
       // Each cell adds pad on every side, so the button is shrunk by twice pad to keep the whole
       // cell at the configured size.
       float Bwidth = size.x - pad*2;
       float Bheight = size.y - pad*2;
       // Five stars share the inner width left after the button's own padding: a button 200 wide
       // with padding 10 gives stars of 36.
       float star = (Bwidth - butPad*2)/5;
       // The flag is taken before the list is cleared, so it records whether the list held any
       // entries.
       IsChangeNeeded = Value.levelsPlayed.size() != 0;
       Value.levelsPlayed.clear();
       buttons = Image.getLevelButtons();

       for(int i=0;i< Size.Level;i++){
           if(Check.checkLevel(i+1)){
               buttons.get(i).status = true;
               Image.getLevelButtons().get(i).setBackground(Image.getLevelbuttonup(),Image.getLevelbuttondown());
               // An unlocked level shows the lock icon when neither it nor the previous level has
               // a stored status; level 1 never takes this branch.
               if(i != 0 && !data.getStatus(i+1) && !data.getStatus(i)){
                   buttons.get(i).getButton().reset();
                   buttons.get(i).getButton().pad(butPad);
                   buttons.get(i).getButton().add(Image.getLables().get(i)).padLeft(5f);
                   buttons.get(i).getButton().add().expand();
                   buttons.get(i).getButton().add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.miniLock)).size(20+star).padLeft(10f);
               }
               else{
                   buttons.get(i).getButton().reset();
                   buttons.get(i).getButton().pad(butPad);
                   buttons.get(i).getButton().add(Image.getLables().get(i));
                   buttons.get(i).getButton().row();
                   buttons.get(i).getButton().add().colspan(5).height(20f);
                   buttons.get(i).getButton().row();
                   for(int j=1;j<=5;j++){
                       // The first score stars are lit. A score of 3 lights stars 1 to 3 and
                       // leaves 4 and 5 off, and a score of 0 lights none.
                       if(data.getScore(i+1) != 0 && j<=data.getScore(i+1)){
                           buttons.get(i).getButton().add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.StarOn)).size(star,star);
                       }else{
                           buttons.get(i).getButton().add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.StarOff)).size(star,star);
                       }
                   }
               }

           }
           else if(buttons.get(i).status){
               buttons.get(i).status = false;
               buttons.get(i).setBackground(Image.getLevelbuttonupOff(),Image.getLevelbuttonupOff());
               buttons.get(i).getButton().reset();
               buttons.get(i).getButton().pad(butPad);
               buttons.get(i).getButton().add(Image.getLables().get(i)).padLeft(i <= 99 ? 20f:25f);
               buttons.get(i).getButton().add().expand();
               // An empty cell the size of the lock icon keeps the row's columns matching the lock
               // layout.
               buttons.get(i).getButton().add().size(20+star).padLeft(10f);
           }

       }
       //SO WE GOT A LIST OF BUTTONS UP TO THIS POINT.........
       //NOW SPLITTING BUTTONS AMOUNG SINGLE TABES.


       int Loopupto=12,Start=0,Count=0;
       // Table j takes buttons 12j to 12j+11, four to a row in three rows, so at least 120 level
       // buttons must exist. Since 12 is a multiple of 4, Count is back to 0 at the start of each
       // table.
       for(int j=0;j<10;j++){
            tables.add(new Table());
           tables.get(tables.size-1).setSize(this.width, this.height);
           int k=Start;
           while(k<Loopupto){
               tables.get(tables.size-1).add(Image.getLevelButtons().get(k).getButton()).size(Bwidth,Bheight).pad(pad);
               Count++;
               if(Count == 4){
                   tables.get(tables.size-1).row();
                   Count=0;
               }
               k++;
           }
           Start +=12;
           Loopupto += 12;
       }
   }

   public int getLevelButton(int Index){
       // Converts a 1-based level number stored in levelsPlayed into a 0-based button index, so an
       // entry of 7 gives 6.
       return Value.levelsPlayed.get(Index)-1;
   }

    /**
     * Disposing of Level Buttons.
     */

    public void dispose(){

        for(int i=0;i<tables.size;i++){
            tables.get(i).clearListeners();
            tables.get(i).clearChildren();
            tables.get(i).reset();
        }
        tables.clear();
        // After this call, getTables returns null.
        tables = null;
        System.gc();

    }


    /**
     * Getting of Generaed Level Buttons.
     */

   public Array<Table> getTables(){
       return tables;
   }


}
