/*
 * Shows a dark "Please wait..." screen while an interstitial ad loads and plays, then moves on to
 * another state. A move is requested by setting goToScreen, usually from a runnable posted to the
 * render thread. update then performs the move through Go, to the stored state, or to the menu
 * when none is stored. The one-argument constructor drives the ad through its listener: a finished
 * load shows the ad, and a failed load or a closed ad leads to goToMenu. The constructor taking a
 * wood and an arrow loads no ad. It goes straight to GotLife, or to Retry when adCanLoad is false.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Visual.Arrow;
import net.selneren.isoball2d.Visual.Wood;
import net.selneren.isoball2d.mAds.mAdsController;
import net.selneren.isoball2d.mAds.mInterstitialAdListener;

public class AdScreen extends State {

    private Stage stage;
    private Table table;
    private Texture texture;
    private Pixmap pixmap;

    private boolean goToScreen = false;
    private State state;
    private boolean isShowed = false;
    private boolean isClicked = false;

    private boolean isRewarded = false;

    public AdScreen(final GameStateManager gsm) {
        super(gsm);
        init();
        final mAdsController ads = gsm.getAds();
        if (ads.adCanLoad()) {
            ads.loadInterstitial(new mInterstitialAdListener() {
                @Override
                public void onLoaded() {
                    // isShowed stops a later load callback from showing the ad a second time.
                    if (!isShowed) ads.showInterstitial(this);
                }

                @Override
                public void onShowed() {
                    isShowed = true;
                }

                @Override
                public void onLoadFailed() {
                    // A failed load and a closed ad both go on to the given state, or to the menu.
                    goToMenu();
                }

                @Override
                public void onClicked() {
                }

                @Override
                public void onClosed() {
                    goToMenu();
                }
            });
        } else netFail();
    }

    /**
     * Shows the toast and requests the move at once. update then goes to the stored state, or to
     * the menu when state is null.
     */
    private void netFail() {
        gsm.getToastHandler().showToast("Can't Connect To Network!");
        goToScreen = true;
    }

    public AdScreen(final GameStateManager gsm, Wood wood, Arrow arrow) {
        super(gsm);
        init();
        // adCanLoad alone decides between GotLife and Retry; this constructor never loads or shows
        // an ad.
        state = new GotLife(gsm, arrow, wood);
        if (gsm.getAds().adCanLoad()) {
            goToScreen = true;
        } else {
            gsm.getToastHandler().showToast("Can't Connect To Network!");
            state = new Retry(gsm);
            goToScreen = true;
        }
    }

    private void goToCredits() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                state = new Credits(gsm);
                goToScreen = true;
            }
        });
    }

    private void goToOptions() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                state = new Options(gsm);
                goToScreen = true;
            }
        });
    }

    private void goToMenu() {
        // Posting defers the change to the render thread, where update reads the flag.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // A state given to the constructor is where the screen goes on to.
                if (state == null) state = new Menu(gsm);
                goToScreen = true;
            }
        });
    }

    private void addLife() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                new Store().addLife(true);
            }
        });
    }

    public AdScreen(GameStateManager gsm, State s) {
        this(gsm);
        // goToMenu only fills in Menu while state is null, so the state given here is where the
        // screen goes after the ad.
        state = s;
    }

    public void init() {
        // Init variable
        stage = new Stage(viewport);
        table = new Table();
        table.setPosition(0,0);
        table.setSize(Game.WIDTH,Game.HEIGHT);

        Label.LabelStyle ls = new Label.LabelStyle(Font.font40, Color.WHITE);
        Label lab = new Label("Please wait...",ls);
        table.align(Align.center);
        table.add(lab);

        // A 1x1 pixmap filled with one colour becomes a texture that render stretches over the
        // whole screen as a plain background. The pixmap is disposed once the texture has been
        // made from it.
        pixmap = new Pixmap(1,1, Pixmap.Format.RGBA4444);
        pixmap.setColor(Color.valueOf("#212121"));
        pixmap.fill();
        texture = new Texture(pixmap);
        pixmap.dispose();
        stage.addActor(table);
    }

    @Override
    public void getInput() {

    }

    @Override
    public void update(float dt) {
        if (goToScreen) {
            // With no stored state the move goes to the menu.
            if (state == null) Go.toMenu(gsm);
            else Go.to(gsm,state);
        }
    }

    @Override
    public void render(SpriteBatch sb) {

        // Once a move is requested, nothing more is drawn.
        if (goToScreen) return;

        sb.setProjectionMatrix(viewport.getCamera().combined);
        // Draw Background
        sb.begin();
        sb.draw(texture,0,0,Game.WIDTH,Game.HEIGHT);
        sb.end();
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
        texture.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }


    @Override
    public void onShow() {

    }

    @Override
    public void onLifeAdded(int newLife) {

    }
}
