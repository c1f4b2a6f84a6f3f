/*
 * Main menu state that draws a background and logo, then a scene2d stage holding a right-hand
 * column of play, levels and options buttons and a left-hand panel with the life count and a
 * countdown. A second stage holds the shared exit and help dialogs. One ClickListener sends every
 * click to buttonClicked, which tells buttons apart by the event's listener actor. The exitMenu
 * and helpMenu flags, flipped by Exit and Help, decide which stage receives input, whether the
 * dialogs are drawn and whether background music pauses. Each frame getInput polls the back key
 * and update refreshes the countdown from Store.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.Locale;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Objects.Logo;
import net.selneren.isoball2d.Objects.ToggleButton;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Scale;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Values.Text;

public class Menu extends State {

    private Scale scale;
    private Logo logo;

    private Button playBtn,
            levelBtn,
            optionBtn;
    TextButton getLifeBtn;
    private Label heartLab, timeLab;
    private ToggleButton soundBtn;
    private Stage stage;
    private Table table, lifeTable;
    private ClickListener clickListener;

    private Stage dialogStage;
    /**
     * Both start false, so the dialogs are hidden when init applies them and the main stage owns
     * input.
     */
    private boolean exitMenu, helpMenu;

    private Store disk;

    private boolean goToPlay = false;

    public Menu(GameStateManager gsm) {
        super(gsm);
        viewport.apply();
        init();
    }

    private void init() {
        disk = new Store();
        scale = new Scale(1, 4);
        logo = new Logo(Image.Logo);
        logo.setScale(4, 5);
        logo.setScaledSize(3, 1);
        logo.setAt(0.5f, 3.8f);

        //Buttons
        playBtn = new Button(Text.play, Size.ButtonSize);
        levelBtn = new Button(Text.levels, Size.ButtonSize);
        optionBtn = new Button(Text.options, Size.ButtonSize);

        stage = new Stage(viewport);

        table = new Table();
        table.setTransform(true);
        // Half the screen width; it is sized before setOrigin so the transform origin lands at its
        // centre.
        table.setSize(width * 0.5f, scale.FillY(1.16f));
        table.setOrigin(table.getWidth() / 2, table.getHeight() / 2);
        // Subtracting the table's own width pins the button column to the right half of the
        // screen.
        table.setPosition(width - table.getWidth(), scale.FillY(1.18f));
        table.add(playBtn.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).spaceBottom(Size.ButtonSpace).padRight(30).row();
        table.add(levelBtn.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).spaceBottom(Size.ButtonSpace).padRight(30).row();
        table.add(optionBtn.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).padRight(30).row();

        stage.addActor(table);

        lifeTable = new Table();
        lifeTable.setTransform(true);
        // Same height and y as the button table, so the life panel fills the left half level with
        // the buttons.
        lifeTable.setSize(width * 0.5f, table.getHeight());
        lifeTable.setPosition(0, table.getY());
        lifeTable.setOrigin(lifeTable.getWidth() / 2, lifeTable.getHeight() / 2);
        heartLab = new Label(String.valueOf(disk.getNumOfLife()), new Label.LabelStyle(Font.font60, Color.WHITE));
        timeLab = new Label("", new Label.LabelStyle(Font.miniFont, Color.WHITE));

        TextureRegionDrawable up = new TextureRegionDrawable(new TextureRegion(mTextureManager.getTexture("Buttons/green_button_up.png")));
        TextureRegionDrawable down = new TextureRegionDrawable(new TextureRegion(mTextureManager.getTexture("Buttons/green_button_down.png")));
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(up, down, null, Font.miniFont);

        lifeTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.getHeart())).size(75).spaceRight(10);
        lifeTable.add(heartLab).row();
        // Spans both columns of the heart row so the countdown sits centred under the icon and
        // count.
        lifeTable.add(timeLab).colspan(2).spaceBottom(10).row();
        stage.addActor(lifeTable);

        dialogStage = new Stage(viewport);
        dialogStage.addActor(Image.getExitDialog().dialog());
        dialogStage.addActor(Image.getHelpDialog().dialog());

        // The main stage takes input first; Exit and Help switch input to dialogStage and back.
        Gdx.input.setInputProcessor(stage);
        // assign some listener to buttons
        clickListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                buttonClicked(event);
            }
        };

        playBtn.setListener(clickListener);
        levelBtn.setListener(clickListener);
        optionBtn.setListener(clickListener);
        // The dialogs come from Image rather than being built here, so dispose has to detach this
        // listener from them again.
        Image.getExitDialog().setListener(clickListener);
        Image.getHelpDialog().setListener(clickListener);

        Image.getExitDialog().setVisible(exitMenu);
        Image.getHelpDialog().setVisible(helpMenu);
    }

    private void buttonClicked(InputEvent event) {


        // Reference comparison against each button's actor; the first match wins and unmatched
        // actors do nothing.
        if (event.getListenerActor() == playBtn.getButton()) {
            // The music stops only when a game or its help can start.
            if (disk.hasLife())
                GameAudio.stopBg();

            // Level 1 with a life opens the help dialog instead of starting at once; later levels
            // go straight to play. Without a life, either branch only shows a toast.
            disk.checkLevel();
            if (disk.getCurrentLevel() == 1) {
                if (disk.hasLife()) {
                    Help();
                } else {
                    gsm.getToastHandler().showToast("No Life Remaining!");
                }
            } else {
                if (disk.hasLife()) {
                    Go.toPlay(gsm);
                } else {
                    gsm.getToastHandler().showToast("No Life Remaining!");
                }
            }
        } else if (event.getListenerActor() == levelBtn.getButton()) {
            Go.toLevel(gsm);
        } else if (event.getListenerActor() == optionBtn.getButton()) {
            Go.toOptions(gsm);
        } else if (exitMenu && event.getListenerActor() == Image.getExitDialog().ButtonOne()) {
            GameAudio.stopBg();
            Gdx.app.exit();
        } else if (exitMenu && event.getListenerActor() == Image.getExitDialog().ButtonTwo()) {
            Exit();
        } else if (event.getListenerActor() == Image.getHelpDialog().ButtonOne()) {
            Go.toHelp(gsm, true);
        } else if (event.getListenerActor() == Image.getHelpDialog().ButtonTwo()) {
            Go.toPlay(gsm);
        }
    }

    @Override
    public void onShow() {
        GameAudio.playBg();


    }

    @Override
    public void onLifeAdded(int life) {
        // Guarded so a call arriving while heartLab is unset does nothing.
        if (heartLab != null)
            heartLab.setText(String.valueOf(life));
    }

    @Override
    public void getInput() {
        Back();
    }

    @Override
    public void update(float dt) {
        if (goToPlay)
            Go.toPlay(gsm);

        // When no time remains the label is blanked, and only when it still holds text, so it is
        // not reset every frame.
        if (disk.getRemainingSecs() == 0) {
            if (!timeLab.getText().toString().isEmpty())
                timeLab.setText("");
        } else {
            // The value is read as milliseconds: 125000 gives 125 seconds, so mins is 2, secs is 5
            // and the label reads 02:05.
            int mins = (int) ((disk.getRemainingSecs() / 1000f) / 60f);
            int secs = (int) ((disk.getRemainingSecs() / 1000f) % 60f);

            timeLab.setText(String.format(Locale.getDefault(), "%02d:%02d", mins, secs));
        }
    }


    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(viewport.getCamera().combined);
        sb.begin();
        Image.menuBackground.draw(sb);
        logo.draw(sb);
        sb.flush();
        // The batch is ended before stage.draw because the stage, built with only a viewport,
        // draws through its own batch.
        sb.end();
        stage.draw();

        // Either open dialog darkens the whole screen with the shade texture before the dialog
        // stage is drawn on top.
        if (exitMenu || helpMenu) {
            sb.begin();
            sb.draw(Image.shadeBg.get(), 0, 0, width, height);
            sb.draw(Image.shadeBg.get(), 0, 0, width, height);
            sb.end();
            dialogStage.draw();
        }
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        logo.dispose();
        stage.dispose();
        dialogStage.dispose();
        playBtn.dispose();
        optionBtn.dispose();
        levelBtn.dispose();

        // The dialogs live on in Image after this screen goes, so the shared listener is removed
        // to stop them calling back into it.
        Image.getExitDialog().removeListener(clickListener);
        Image.getHelpDialog().removeListener(clickListener);

        clickListener.cancel();
        table.reset();

        logo = null;
        stage = null;
        dialogStage = null;
        playBtn = null;
        optionBtn = null;
        levelBtn = null;
        table = null;
        viewport = null;
        camera = null;
        scale = null;

        System.gc();
    }

    public boolean Back() {
        // Back closes the help dialog when it is open; otherwise it opens or closes the exit
        // dialog. Returns true only when the key was handled.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (helpMenu)
                Help();
            else
                Exit();
            return true;
        }
        return false;
    }

    public void Exit() {
        // Toggling means the same call both opens and closes the dialog; opening also pauses the
        // music, and closing restores main-stage input and resumes it.
        exitMenu = !exitMenu;
        Image.getExitDialog().setVisible(exitMenu);
        if (exitMenu) {
            Gdx.input.setInputProcessor(dialogStage);
            GameAudio.pauseBg();
        } else {
            Gdx.input.setInputProcessor(stage);
            GameAudio.playBg();
        }
    }

    public void Help() {
        // Mirrors Exit for the help dialog, so calling it twice restores the main stage as input
        // and resumes the music.
        helpMenu = !helpMenu;
        Image.getHelpDialog().setVisible(helpMenu);
        if (helpMenu) {
            Gdx.input.setInputProcessor(dialogStage);
            GameAudio.pauseBg();
        } else {
            Gdx.input.setInputProcessor(stage);
            GameAudio.playBg();
        }
    }

    public void showToastInMenu(String txt) {
        Label label = new Label(txt, new Label.LabelStyle(Font.font60, Color.WHITE));
        label.setAlignment(Align.center);
        stage.addActor(label);
        // Centred horizontally at mid-height of the stage; the label must be added first so its
        // width is known.
        label.setPosition((stage.getWidth() - label.getWidth()) / 2, stage.getHeight() / 2);
        // The Timer task fires after two seconds off the render thread, so removal is posted back
        // with postRunnable; the stage check skips a label already detached.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (label != null && label.getStage() != null) {
                            label.remove();
                        }
                    }
                });
            }
        }, 2);
    }
}
