/*
 * Options screen that draws the logo over a background and lays out four long buttons in one
 * column on a scene2d stage. One ClickListener routes clicks to ButtonClicked, which compares the
 * listener actor with each button. The two toggles flip flags held in Control, then rewrite their
 * button label with an on or off suffix and set the checked state to match. The help and credits
 * buttons leave for their screens, and the back key returns to the menu.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Objects.Logo;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Scale;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Control;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Values.Text;

public class Options extends State {

    Button soundBtn, musicBtn;
    Button helpBtn, creditsBtn;
    Scale scale;
    Logo logo;
    ClickListener clickListener;
    Stage stage;
    Table table;

    public Options(GameStateManager gsm) {
        super(gsm);
        viewport.apply();
        init();
    }

    public void init() {
        initLogo();
        // Builds the stage and buttons, then InputHandler attaches listeners and makes this stage
        // the input processor.
        builtStage();
        GameAudio.playBg();
    }

    public void initLogo() {
        logo = new Logo(Image.Logo);
        logo.setScale(4, 5);
        logo.setScaledSize(3, 1);
        logo.setAt(0.5f,4f);
    }

    public void builtStage() {
        stage = new Stage(viewport);

        scale = new Scale(4f, 4.5f);
        table = new Table();
        // Placed at the left edge and made as wide as four scale units, so the single button
        // column is centred across that width.
        table.setPosition(0f, scale.FillY(0.95f));
        table.setSize(scale.FillX(4), scale.FillY(2.18f));

        // A three-texture set used for the two toggle buttons; the help and credits buttons use
        // the Button defaults instead.
        Texture[] textures = {
                mTextureManager.getTexture("Buttons/gray_button_up.png"),
                mTextureManager.getTexture("Buttons/gray_button_down.png"),
                mTextureManager.getTexture("Buttons/green_button_down.png")};

        soundBtn = new Button(Text.Music + (Control.getSound() ? Text.on : Text.off), Size.LongButtonSize, textures);
        musicBtn = new Button(Text.Sound + (Control.getMusic() ? Text.on : Text.off), Size.LongButtonSize, textures);

        // The checked state is seeded from the stored settings, so the toggles show the current
        // values as soon as the screen opens.
        soundBtn.getButton().setChecked(Control.getSound());
        musicBtn.getButton().setChecked(Control.getMusic());

        helpBtn = new Button(Text.Help, Size.LongButtonSize);
        creditsBtn = new Button(Text.Credits, Size.LongButtonSize);

        table.add(soundBtn.getButton()).size(Size.LongButtonSize.x, Size.LongButtonSize.y).space(Size.ButtonSpace).row();
        table.add(musicBtn.getButton()).size(Size.LongButtonSize.x, Size.LongButtonSize.y).space(Size.ButtonSpace).row();
        table.add(helpBtn.getButton()).size(Size.LongButtonSize.x, Size.LongButtonSize.y).space(Size.ButtonSpace).row();
        table.add(creditsBtn.getButton()).size(Size.LongButtonSize.x, Size.LongButtonSize.y).space(Size.ButtonSpace).row();
        stage.addActor(table);

        InputHandler();
    }

    public void InputHandler() {

        clickListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ButtonClicked(event);
            }
        };
        soundBtn.setListener(clickListener);
        musicBtn.setListener(clickListener);
        helpBtn.setListener(clickListener);
        creditsBtn.setListener(clickListener);

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onLifeAdded(int life) {

    }

    @Override
    public void getInput() {
        BackButton();
    }

    @Override
    public void update(float dt) {
        // Without act the stage would not advance its actions or button animations between frames.
        stage.act();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(viewport.getCamera().combined);
        sb.begin();
        Image.optionBackGround.draw(sb);
        logo.draw(sb);
        sb.end();
        stage.draw();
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
        table.reset();
        soundBtn.dispose();
        musicBtn.dispose();
        helpBtn.dispose();
        creditsBtn.dispose();
        clickListener.cancel();

        logo = null;
        stage = null;
        table = null;
        soundBtn = null;
        musicBtn = null;
        helpBtn = null;
        creditsBtn = null;
        clickListener = null;

        viewport = null;
        camera = null;
    }

    public void ButtonClicked(Event event) {
        if (event.getListenerActor() == soundBtn.getButton()) {
            ToggleSound();
        } else if (event.getListenerActor() == musicBtn.getButton()) {
            ToggleMusic();
        } else if (event.getListenerActor() == helpBtn.getButton()) {
            // Background music stops before leaving for the help screen.
            GameAudio.stopBg();
            Go.toHelp(gsm, false);
        } else if (event.getListenerActor() == creditsBtn.getButton()) {
            Go.toCredits(gsm);
        }
    }

    /**
     * Flips the Control flag first, then rebuilds label and checked state from the new value;
     * GameAudio.update is then called so playback picks up the change.
     */
    public void ToggleSound() {
        System.out.println("");
        Control.setSound(!Control.getSound());
        soundBtn.setText(Text.Music + (Control.getSound() ? Text.on : Text.off));
        soundBtn.getButton().setChecked(Control.getSound());
        GameAudio.update();
    }

    /**
     * Same sequence as ToggleSound but for the other flag, and it does not call GameAudio.update.
     */
    public void ToggleMusic() {
        Control.setMusic(!Control.getMusic());
        musicBtn.setText(Text.Sound + (Control.getMusic() ? Text.on : Text.off));
        musicBtn.getButton().setChecked(Control.getMusic());
    }

    /**
     * Polled once per frame from getInput; returns true only on the frame the back key goes down.
     */
    public boolean BackButton() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            Go.toMenu(gsm);
            return true;
        }
        return false;
    }
}
