/*
 * Shows a reset confirmation whose text and buttons depend on whether Store reports a life to
 * spend. checkLife rebuilds the content and button tables, and it runs at construction and again
 * on every show, so the prompt matches the stored lives. One shared ClickListener sends the first
 * button to onReset or onOkay, following that check, and sends the second button to onCancel. The
 * ResetUI callbacks have empty bodies here, so any reaction to clicks, showing or hiding comes
 * from an overriding subclass.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Colors;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Size;

public class GameResetDialog implements ResetUI {

    private float space = 30f;
    private boolean hasLife = false;
    private Store store = new Store();
    /**
     * Field initializers run top to bottom, so dialogBg must stay above style, and style above
     * dialog, because each is read by the next.
     */
    private Gradiant dialogBg = new Gradiant(mTextureManager.getTexture("Backgrounds/dialog_bg.png"));
    private Window.WindowStyle style = new Window.WindowStyle(Font.font40, Color.valueOf(Colors.buttonUp), getDrawable(dialogBg.get()));
    private Dialog dialog = new Dialog("Reset", style);
    private BitmapFont messageFont;
    private Label.LabelStyle labelStyle;
    private Button button1,button2;
    private ClickListener clickListener;

    public GameResetDialog(){
        // The dialog is sized against the game area: a 720 by 1280 area gives a 540 by 320 dialog.
        dialog.setSize(Game.WIDTH*0.75f,Game.HEIGHT*0.25f);
        dialog.setVisible(false);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.getTitleTable().padTop(70f);
        dialog.getButtonTable().padBottom(30f);
        dialog.getContentTable().padTop(20f);
        FontGenerator generator = new FontGenerator(Font.fontPath, Size.ButtonFontSize);
        messageFont = generator.get();
        // The font is made, so the native generator is released at once.
        generator.end();
        labelStyle = new Label.LabelStyle(messageFont, Color.DARK_GRAY);
        button1 = new Button("Reset",Size.SmallButtonSize, Colors.BtnColor);
        button2 = new Button("Cancel", Size.SmallButtonSize, Colors.BtnColor);
        // This call needs button1 and button2 to exist, since it relabels one and adds them to the
        // button table. It also replaces the bottom pad of 30 set above with space minus 10, which
        // is 20.
        checkLife();
        clickListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The buttons are told apart by the actor the listener is attached to, which lets
                // one listener serve both.
                if(event.getListenerActor() == button1.getButton()){
                    if(hasLife){
                        onReset();
                    }else{
                        onOkay();
                    }
                }else if(event.getListenerActor() == button2.getButton()){
                   onCancel();
                }
            }
        };
        button1.setListener(clickListener);
        button2.setListener(clickListener);
    }

    public boolean isVisible(){
        return dialog.isVisible();
    }

    public void show(Stage stage){
        // This runs before the visibility test, so an already open dialog still gets its text and
        // buttons refreshed from the store.
        checkLife();
        if(isVisible()) return;
        dialog.setVisible(true);
        dialog.show(stage);
        onShow();
    }

    public void hide(){
        dialog.hide();
        dialog.setVisible(false);
        onHide();
    }

    private void checkLife(){
        hasLife = store.hasLife();
        // With no life the first button reads OK and leads to onOkay, and Cancel is not added
        // below, so only one button shows.
        button1.getButton().setText(hasLife ? "Reset" : "OK");
        // Both tables are cleared first; otherwise each call would append another message and
        // another set of buttons.
        dialog.getContentTable().clear();
        dialog.getButtonTable().clear();
        if(hasLife){
            dialog.text("Reset will use 1 Life?", labelStyle);
        }else{
            dialog.text("You don't have enough"+"\n"+"Life to Reset Game!",labelStyle);
        }
        dialog.getButtonTable().add(button1.getButton()).space(space);
        if(hasLife){
            dialog.getButtonTable().add(button2.getButton()).space(space);
        }
        dialog.getButtonTable().padBottom(space-10f);
    }

    @Override
    public void onReset() { }
    @Override
    public void onOkay() { }
    @Override
    public void onCancel() { }
    @Override
    public void onHide() { }
    @Override
    public void onShow() { }

    /**
     * The message font was generated in the constructor for this dialog alone, so it is released
     * here along with both buttons.
     */
    public void dispose(){
        dialog.clear();
        messageFont.dispose();
        button1.dispose();
        button2.dispose();
    }

    private TextureRegionDrawable getDrawable(Texture texture) {
        return new TextureRegionDrawable(new TextureRegion(texture));
    }


}
