/*
 * Loading screen shown while a progress bar fills. The constructor builds a gradient background, a
 * logo and a stage holding the progress bar's actor. Each `update` advances the bar, copies its
 * percent into `Value.loading`, and moves to the menu once the bar is complete. `render` draws the
 * background and logo with the batch, then the stage on top.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

import net.selneren.isoball2d.Objects.Gradiant;
import net.selneren.isoball2d.Objects.Logo;
import net.selneren.isoball2d.Objects.ProgrsBar;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Values.Colors;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Value;

public class Splash extends State {

    Gradiant background;
    ProgrsBar progrsBar;
    Logo logo;

    Stage stage;

    /**
     * Native heap size in MiB: bytes divided by 1048576, e.g. 52428800 bytes gives 50.0.
     */
    float Native() {
        return Gdx.app.getNativeHeap() / 1048576f;
    }

    public Splash(GameStateManager gsm) {
        super(gsm);
        init();
        viewport.apply();
    }

    /**
     * The stage has to exist before the progress bar's actor is added, so `initStage` runs after
     * `initProgBar` and before `addActor`.
     */
    private void init() {
        initBg();
        initLogo();
        initProgBar();
        initStage();
        stage.addActor(progrsBar.get());
    }

    @Override
    public void getInput() {

    }

    @Override
    public void update(float delta) {
        progrsBar.update(delta);
        // The bar's percent is published every frame while it fills.
        Value.loading = progrsBar.get().getPercent();
        stage.act();
        // Completion hands control to the menu through `Go.toMenu`.
        if (progrsBar.isCompleted()) {
            Go.toMenu(gsm);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // Background and logo go in one batch pass; the stage with the bar draws after it, on top.
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        background.draw(batch);
        logo.draw(batch);
        batch.end();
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
        // Each owned object is disposed, then its field is nulled.
        background.dispose();
        background = null;
        stage.dispose();
        stage = null;
        logo.dispose();
        logo = null;
        progrsBar.dispose();
        progrsBar = null;

        viewport = null;
        camera = null;
        System.gc();
    }

    public void initBg() {
        background = new Gradiant(Colors.splashBg);
        background.setPos(0, 0);
        // The gradient covers the whole screen using the `State` width and height.
        background.setSize(width, height);
    }

    public void initLogo() {
        logo = new Logo(Image.Logo);
        logo.setScale(4, 5);
        logo.setScaledSize(3f, 1f);
        logo.setAt(0.5f, 3.5f);
    }

    public void initProgBar() {
        progrsBar = new ProgrsBar(Colors.pbTop, Colors.pbBottom);
    }

    public void initStage() {
        stage = new Stage(viewport);
    }

    @Override
    public void onLifeAdded(int life) {
    }

    @Override
    public void onShow() {
    }
}
