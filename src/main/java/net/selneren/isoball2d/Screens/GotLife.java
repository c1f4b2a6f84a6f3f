/*
 * Shows a message that a life was gained, with Continue and Quit buttons in a centered table over
 * the credits background. The arrow and wood passed in are kept only by the click listener. They
 * are handed to a new Play when Continue is pressed, while Quit pushes the menu. One ClickListener
 * serves both buttons and tells them apart by the actor it was attached to. onShow plays the score
 * sound.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Objects.Background;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Visual.Arrow;
import net.selneren.isoball2d.Visual.Wood;

public class GotLife extends State {

    private Button continueBtn, quitBtn;
    private ClickListener clickListener;
    private Stage stage;
    private Label messageLab;
    private Table table;
    private Background background;

    /**
     * arrow and wood are final so the anonymous listener built in init can capture them.
     */
    public GotLife(GameStateManager gsm, final Arrow arrow, final Wood wood) {

        super(gsm);
        init(arrow, wood);
    }

    private void init(final Arrow arrow, final Wood wood) {

        background = new Background(Image.CreditsBack);

        stage = new Stage(viewport);

        table = new Table();
        table.setPosition(0, 0);
        // The table covers the whole world area, so align(center) centers its rows on screen.
        table.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        table.align(Align.center);

        messageLab = new Label("You Got A Life!", new Label.LabelStyle(Font.font60, Color.WHITE));
        messageLab.setAlignment(Align.center);

        continueBtn = new Button("Continue", Size.ButtonSize);
        quitBtn = new Button("Quit", Size.ButtonSize);

        // Rows stack the message first, then Continue 60 units below it, then Quit 25 units below
        // that.
        table.add(messageLab).row();
        table.add(continueBtn.getButton()).spaceTop(60).row();
        table.add(quitBtn.getButton()).spaceTop(25).row();
        stage.addActor(table);

        Gdx.input.setInputProcessor(stage);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                // The listener actor is compared against each button's actor to pick the action,
                // and a click matching neither does nothing.
                Actor a = event.getListenerActor();

                if (a == continueBtn.getButton()) {

                    // Play continues with the same arrow and wood that were passed into this
                    // screen.
                    State state = new Play(gsm, arrow, wood);
                    Go.to(gsm, state);

                } else if (a == quitBtn.getButton())
                    Go.toMenu(gsm);
            }
        };

        // The same listener instance is attached to both buttons, which is why clicked must branch
        // on the actor.
        continueBtn.setListener(clickListener);
        quitBtn.setListener(clickListener);
    }

    @Override
    public void onShow() {

        // The sound plays each time the screen is shown, not when it is constructed.
        GameAudio.score();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {

        // The batch is ended before stage.draw because the stage uses its own batch, and the stage
        // is drawn second so the buttons sit over the background.
        sb.setProjectionMatrix(viewport.getCamera().combined);
        sb.begin();
        background.draw(sb);
        sb.end();
        stage.draw();
    }

    @Override
    public void dispose() {

        // Frees the background, the stage and both buttons; the viewport and the remaining fields
        // stay set.
        background.dispose();
        stage.dispose();
        table.clear();
        table = null;
        continueBtn.dispose();
        quitBtn.dispose();
        System.gc();

    }

    @Override
    public void onLifeAdded(int count) {

    }

    @Override
    public void getInput() {

    }
}
