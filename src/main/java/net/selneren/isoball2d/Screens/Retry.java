/*
 * Two-button screen over the menu background: Retry starts play only if Store reports a remaining
 * life and otherwise shows a toast, while Menu returns to the main menu. Everything is built in
 * the constructor, and one inline ClickListener tells the buttons apart by the event's listener
 * actor. There is no per-frame input or update logic, so all interaction comes through the stage.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.Logo;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Scale;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;

public class Retry extends State {

    /**
     * Scale with one horizontal and 4.5 vertical units; FillY values below place the button table.
     */
    Scale scale = new Scale(1, 4.5f);
    Logo logo;
    Stage stage;
    Table table;
    Button retryBtn, menuBtn;
    ClickListener clickListener;

    Store disk;

    public Retry(GameStateManager gsm) {
        super(gsm);
        viewport.apply();

        disk = new Store();

        logo = new Logo(Image.Logo);
        logo.setScale(4, 5);
        logo.setScaledSize(3, 1);
        logo.setAt(0.5f, 3.8f);

        stage = new Stage(viewport);

        table = new Table();
        // Full screen width, so the centred column of buttons sits in the horizontal middle.
        table.setSize(width, scale.FillY(1));
        table.setPosition(0, scale.FillY(1.5f));

        retryBtn = new Button("Retry", Size.ButtonSize);
        menuBtn = new Button("Menu", Size.ButtonSize);

        table.add(retryBtn.getButton()).space(Size.ButtonSpace).row();
        table.add(menuBtn.getButton()).space(Size.ButtonSpace).row();

        stage.addActor(table);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (event.getListenerActor() == retryBtn.getButton()) {
                    // The life check runs at click time, so a life gained while this screen is
                    // open lets the retry go ahead.
                    if (disk.hasLife()) {
                        play();
                    } else {
                        gsm.getToastHandler().showToast("No Life to Retry!");
                    }
                } else if (event.getListenerActor() == menuBtn.getButton()) {
                    menu();
                }
            }
        };

        menuBtn.setListener(clickListener);
        retryBtn.setListener(clickListener);

        // The stage must be the input processor or the button listeners never receive clicks.
        Gdx.input.setInputProcessor(stage);

        System.gc();
    }

    public void menu() {
        Go.toMenu(gsm);
    }

    public void play(){
        Go.toPlay(gsm);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onLifeAdded(int life) {

    }

    @Override
    public void getInput() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {
        sb.begin();
        sb.setProjectionMatrix(viewport.getCamera().combined);
        Image.menuBackground.draw(sb);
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
        // Cancelled before the buttons are disposed, so no pressed or over state outlives them.
        clickListener.cancel();
        menuBtn.dispose();
        retryBtn.dispose();
        stage.dispose();

        logo = null;
        clickListener = null;
        menuBtn = null;
        retryBtn = null;
        stage = null;
        viewport = null;
        camera = null;

        System.gc();
    }
}
