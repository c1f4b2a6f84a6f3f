/*
 * Builds a "Rate" dialog for a libGDX scene2d stage, with a full-screen shaded table behind it, a
 * two-line message and two buttons, "Rate now" and "Later". The constructor creates every actor
 * once. show and hide then add and remove the shade table and switch the dialog's visibility, and
 * dispose frees the font and the buttons. One shared click listener sends a press to onRate or
 * onCancel by comparing the event's listener actor with each button's actor. The four RateUI
 * callbacks are empty here; they run on a button press or at the end of show and hide.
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Colors;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;

public class RateDialog implements RateUI
{

    // Dialog Object
    private Dialog dialog;

    // Styles to access text font and colors
    private Window.WindowStyle style;
    private Label.LabelStyle labelStyle;


    /**
     * Gap between the two buttons. The button table's bottom padding is also derived from it: 30 -
     * 10 = 20.
     */
    private float space = 30f;
    private BitmapFont messageFont;

    // Background gradiant
    private Gradiant dialogBg;
    /**
     * Full-screen table with the shade image as its background. It is added to the stage in show
     * and removed in hide, so it dims whatever lies under the dialog.
     */
    private Table bgTab;

    private Button button1;
    private Button button2;

    // ClickListener for the button to respond.
    private ClickListener clickListener;


    private boolean hasLife = false;

    private Store store = new Store();

    public RateDialog() {
        // The dialog takes 75% of the game width and 30% of its height.
        float w = Game.WIDTH * 0.75f;
        float h = Game.HEIGHT * 0.30f;
        float horPadTitle = 70f;
        float horPadContent = 20f;
        int titleAlign = Align.center;

        bgTab = new Table();
        bgTab.setSize(Game.WIDTH,Game.HEIGHT);
        bgTab.setPosition(0,0);
        bgTab.setBackground(getDrawable(Image.shadeBg.get()));

        dialogBg = new Gradiant(mTextureManager.getTexture("Backgrounds/dialog_bg.png"));
        FontGenerator generator = new FontGenerator(Font.fontPath,25f );
        // This class owns the font taken here and disposes it in dispose. The generator is ended
        // as soon as the font has been taken.
        messageFont = generator.get();
        generator.end();
        style = new Window.WindowStyle(Font.font40, Color.valueOf(Colors.buttonDown),getDrawable(dialogBg.get()));
        dialog = new Dialog("Rate",style);
        dialog.setTransform(true);
        dialog.setSize(w, h);
        dialog.setVisible(false);
        dialog.getTitleLabel().setAlignment(titleAlign);
        dialog.getTitleTable().padTop(horPadTitle);
        dialog.getContentTable().padTop(horPadContent);
        labelStyle = new Label.LabelStyle(messageFont , Color.DARK_GRAY);

        button1 = new Button("Rate now", Size.SmallButtonSize, Colors.BtnColor);
        button2 = new Button("Later", Size.SmallButtonSize, Colors.BtnColor);

        // onClick method
        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Both buttons share this listener, so the actor it is attached to tells which one
                // was pressed. A press that matches neither button does nothing.
                if (event.getListenerActor() == button1.getButton()) {
                    onRate();
                } else if (event.getListenerActor() == button2.getButton()) {
                    onCancel();
                }
            }
        };

        // Add Listener
        button1.setListener(clickListener);
        button2.setListener(clickListener);

        dialog.text("Are you enjoying, ISO Ball 2D\n" +
                "Give your rating, Support us.", labelStyle);

        // Only the first button gets an explicit cell size, 40 wider than the small button size;
        // the second keeps its own size.
        dialog.getButtonTable().add(button1.getButton()).size(Size.SmallButtonSize.x + 40 , Size.SmallButtonSize.y ).space(space);
        dialog.getButtonTable().add(button2.getButton()).space(space);
        dialog.getButtonTable().padBottom(space - 10);
    }


    /** Returns whether the dialog is currently visible. */
    public boolean isVisible() {
        return dialog.isVisible();
    }

    /** Shows the shaded background and the dialog on the given stage, unless already visible. */
    public void show(Stage s) {
        // Without this guard a second call would add the shade table to the stage again.
        if (isVisible()) return;
        // The shade table is added before dialog.show adds the dialog, so it is drawn underneath
        // it.
        s.addActor(bgTab);
        dialog.setVisible(true);
        dialog.show(s);
        onShow();
    }

    /** Hides the dialog and removes the shaded background. */
    public void hide() {
        dialog.hide();
        dialog.setVisible(false);
        bgTab.remove();
        onHide();
    }

    /** Releases the dialog, font and button resources. */
    public void dispose() {
        dialog.clear();
        messageFont.dispose();
        button1.dispose();
        button2.dispose();
    }

    private TextureRegionDrawable getDrawable(Texture txt) {
        return new TextureRegionDrawable(new TextureRegion(txt));
    }


    @Override
    public void onRate() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
