/*
 * Shows the result after a level ends and saves it. The constructor compares the run with the
 * stored record in `Store`, writes the new score, status and time, works out a logical score, and
 * builds a scene2d stage from four tables: best time, current and logical score, stars with a
 * rating message, and buttons. A rate dialog is also created for levels divisible by 5. One shared
 * `ClickListener` routes the three buttons to replay, next level or menu, each through `Go`. Each
 * `update` runs `Best()`, which animates the best label only when the run was a new record.
 * `render` draws the background sprite and then the stage.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.selneren.isoball2d.Data.ScoreData;
import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Objects.RateDialog;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Values.Value;

public class Score extends State {
    /**
     * Set once in the constructor, before the new time is written, so it reflects the run against
     * the previous record; it gates all animation in `Best()`.
     */
    boolean high;

    /**
     * Milliseconds from `nanoTime` (long division, then widened to double); `Best()` resets it
     * each time it switches the colour.
     */
    public double startTime = System.nanoTime() / 1000000;
    public double startTime2 = System.nanoTime() / 1000000;

    /**
     * The pulse moves `scale` by `value` per update between 1 and `limit`: 0.3 / 0.015 = 20
     * updates each way.
     */
    float scale = 1;
    float value = .015f;
    float limit = 1.3f;

    /**
     * Direction of the pulse; exactly one of `up`/`down` is true once `Best()` has started.
     */
    boolean up = true;
    boolean down;

    Store disk;

    Table bestTab;
    Table scoreTab;
    Table btnTab;
    Table starTab;

    Label currentLab;
    Label logicalLab;
    Label bestLab;
    Label.LabelStyle style;
    Label.LabelStyle labelStyle;

    ClickListener clickListener;

    Button replyBtn;
    Button nextBtn;

    Button menuBtn;

    Stage stage;

    Texture message;
    private RateDialog rateDialog;

    int logicalScore;

    public Score(GameStateManager gsm, final ScoreData data) {
        super(gsm);
        viewport.apply();
        disk = new Store();

        // The level is added to `Value.levelsPlayed` only when this run's score beats the stored
        // score for the level.
        if (disk.getScore(data.getLevel()) < data.getScore()) {
            Value.levelsPlayed.add(data.getLevel());
        }

        // A run is a new best when the level already has a completed status and its stored time is
        // greater than or equal to the finished time (so ties count), or when the level has no
        // completed status yet.
        if (disk.realStatus(data.getLevel())) {
            if (disk.getTime(data.getLevel()) >= data.getFinishedTime()) {
                high = true;
            }
        } else {
            if (!disk.realStatus(data.getLevel())) {
                high = true;
            }
        }

        // These writes must follow the comparisons above, which read the previous values; they run
        // whatever the outcome, so the stored score and time become this run's.
        disk.setScore(data.getLevel(), data.getScore());
        disk.setStatus(data.getLevel(), true);
        disk.setTime(data.getLevel(), data.getFinishedTime());

        // Example: target 60, finished 45, lives 2, score 5 gives 15*100 + 2*2500 + (60/5)*100 =
        // 1500 + 5000 + 1200 = 7700; the bonus uses integer division.
        logicalScore = (data.getTargetTime() - data.getFinishedTime()) * 100;
        logicalScore += data.getLife() * 2500;

        if (data.getScore() == 5) {
            logicalScore += ((data.getTargetTime() / 5) * 100);
        }

        // Slow runs can go negative, e.g. target 60, finished 90, no lives gives -3000; this
        // clamps that to 0.
        logicalScore = logicalScore > 0 ? logicalScore : 0;

        style = new Label.LabelStyle(Font.font60, Color.WHITE);
        // Reads the time just written by `setTime` above.
        bestLab = new Label("Best: " + disk.getTime(data.getLevel()) + " sec", style);

        stage = new Stage(viewport);

        // The dialog is built inside `postRunnable`, so it only exists from a later frame; until
        // then `rateDialog` is null, which `Back()` and `dispose()` check.
        if (data.getLevel() % 5 == 0) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    rateDialog = new RateDialog() {
                        @Override
                        public void onShow() {
                            super.onShow();
                        }

                        @Override
                        public void onHide() {
                            super.onHide();
                        }

                        @Override
                        public void onRate() {
                            super.onRate();
                            // Rating calls the platform's `rateApp` through the app interface,
                            // then closes the dialog.
                            gsm.getAppInterface().rateApp();
                            hide();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            hide();
                        }
                    };

                    rateDialog.show(stage);
                }
            });
        } else {
            System.out.println("Level: " + data.getLevel());
        }

        bestTab = new Table();
        // Layout is in sevenths of `Game.HEIGHT`: the best time takes the top seventh, the scores
        // start at 3.1 sevenths, and the buttons take two sevenths starting at 1.1.
        bestTab.setPosition(0, Game.HEIGHT - Game.HEIGHT / 7);
        bestTab.setSize(Game.WIDTH, Game.HEIGHT / 7);
        bestTab.setBackground(new TextureRegionDrawable(new TextureRegion(Image.shadeBg.get())));
        bestTab.add(bestLab);
        stage.addActor(bestTab);

        labelStyle = new Label.LabelStyle(Font.font40, Color.WHITE);
        currentLab = new Label("Current: " + data.getFinishedTime() + " sec", labelStyle);
        logicalLab = new Label("Logical Score: " + logicalScore, labelStyle);

        scoreTab = new Table();
        scoreTab.setPosition(0, (Game.HEIGHT / 7) * 3.1f);
        scoreTab.setSize(Game.WIDTH, Game.HEIGHT / 7);
        scoreTab.setBackground(new TextureRegionDrawable(new TextureRegion(Image.shadeBg.get())));
        scoreTab.add(currentLab).row();
        scoreTab.add(logicalLab).row();

        stage.addActor(scoreTab);

        btnTab = new Table();
        btnTab.setSize(Game.WIDTH, (Game.HEIGHT / 7) * 2);
        btnTab.setPosition(0, (Game.HEIGHT / 7) * 1.1f);
        btnTab.background(new TextureRegionDrawable(new TextureRegion(Image.shadeBg.get())));

        // One up/down texture pair is shared by all three buttons.
        Texture[] textures = new Texture[]{mTextureManager.getTexture("Buttons/button_up.png"), mTextureManager.getTexture("Buttons/button_down.png")};

        replyBtn = new Button("Replay", Size.ButtonSize, textures);
        nextBtn = new Button("Play Next", Size.ButtonSize, textures);
        menuBtn = new Button("Menu", Size.ButtonSize, textures);

        // "Play Next" is only placed when the level is not 120 and `Check.checkLevel` accepts the
        // next level; its listener is still attached below even when it is not on the stage.
        if (data.getLevel() != 120) {
            if (Check.checkLevel(disk.getCurrentLevel() + 1)) {
                btnTab.add(nextBtn.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).space(Size.ButtonSpace).row();
            }
        }

        // Replay and Menu are always added, in rows below Next.
        btnTab.add(replyBtn.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).space(Size.ButtonSpace).row();
        btnTab.add(menuBtn.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).space(Size.ButtonSpace).row();

        stage.addActor(btnTab);

        starTab = new Table();
        // The stars fill the gap between the top of `scoreTab` (4.1 sevenths) and the bottom of
        // `bestTab` (6 sevenths), i.e. 1.9 sevenths of height.
        starTab.setPosition(0, scoreTab.getY() + scoreTab.getHeight());
        starTab.setSize(width, bestTab.getY() - (scoreTab.getY() + scoreTab.getHeight()));

        // Star i is lit when i is at most the score: a score of 3 gives three `StarOn` and two
        // `StarOff`, each sized at the table height divided by 2.5.
        for (int i = 1; i <= 5; i++) {
            if (i <= data.getScore()) {
                starTab.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.StarOn)).size(starTab.getHeight() / 2.5f);
            } else {
                starTab.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.StarOff)).size(starTab.getHeight() / 2.5f);
            }
        }

        // An empty row spanning the five star columns adds a 15 px gap and lets the message below
        // centre under all stars.
        starTab.row();
        starTab.add().colspan(5).space(15f);
        starTab.row();

        // Scores of 1 or less show Poor, and 2 to 5 step up to Excelent. The texture is created
        // here and owned by this screen, which frees it in `dispose()`.
        if (data.getScore() <= 1) {
            message = new Texture(Image.Poor);
        } else if (data.getScore() == 2) {
            message = new Texture(Image.Average);
        } else if (data.getScore() == 3) {
            message = new Texture(Image.Good);
        } else if (data.getScore() == 4) {
            message = new Texture(Image.Perfect);
        } else if (data.getScore() == 5) {
            message = new Texture(Image.Excelent);
        }

        message.setFilter(Filter.minFilter, Filter.magFilter);

        starTab.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(message)).size((width / 4) * 2.5f, starTab.getHeight() / 3f).colspan(5);

        stage.addActor(starTab);

        // The stage becomes the input processor so its buttons receive touches.
        Gdx.input.setInputProcessor(stage);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The buttons are told apart by comparing the listener actor with each button's
                // actor.
                if (event.getListenerActor() == replyBtn.getButton()) {
                    // Replay needs a stored life; otherwise only a toast is shown.
                    if (disk.hasLife()) {
                        play();
                    } else {
                        gsm.getToastHandler().showToast("No Life to Reply!");
                    }
                } else if (event.getListenerActor() == nextBtn.getButton()) {

                    // Next advances the stored current level and plays it when that level passes
                    // the check; otherwise it opens the level page for it.
                    if (Check.checkLevel(disk.getCurrentLevel() + 1)) {
                        disk.setCurrentLevel(disk.getCurrentLevel() + 1);
                        play();
                    } else {
                        levels();
                    }

                } else if (event.getListenerActor() == menuBtn.getButton()) {
                    // Leaving by Menu also advances the stored current level when the next one
                    // passes the check, so progress is kept either way.
                    if (Check.checkLevel(disk.getCurrentLevel() + 1)) {
                        disk.setCurrentLevel(disk.getCurrentLevel() + 1);
                    }

                    menu();
                }
            }
        };

        replyBtn.setListener(clickListener);
        nextBtn.setListener(clickListener);
        menuBtn.setListener(clickListener);

        GameAudio.score();
    }

    @Override
    public void onShow() {

    }

    public void play() {
        // Passes a fresh `Play` state through `Go.goToAds`.
        Go.goToAds(gsm, new Play(gsm), 0);
    }

    public void menu() {
        Go.toMenu(gsm);
    }

    public void levels() {
        // Opens the level list on the page that `Check.getPage` gives for the level after the
        // stored current one.
        Go.toLevel(gsm, Check.getPage(disk.getCurrentLevel() + 1));
    }

    @Override
    public void getInput() {
        // The result of `Back()` is ignored here.
        Back();
    }

    @Override
    public void update(float delta) {
        // The only per-frame work is the best-time animation.
        Best();
    }

    @Override
    public void render(SpriteBatch batch) {
        // The background sprite is drawn in its own batch pass before `stage.draw()`, so the
        // tables render on top of it.
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        Image.scoreBackground.draw(batch);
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
        // The stage, buttons and message texture are disposed first, then the fields are nulled
        // and the tables and labels are cleared; `rateDialog` may never have been created.
        stage.dispose();
        clickListener.cancel();
        replyBtn.dispose();
        menuBtn.dispose();
        nextBtn.dispose();
        message.dispose();

        stage = null;
        clickListener = null;
        replyBtn = null;
        menuBtn = null;
        nextBtn = null;
        message = null;
        viewport = null;
        camera = null;

        starTab.clear();
        starTab.reset();
        starTab = null;

        bestLab.clear();
        bestLab = null;

        bestTab.clear();
        bestTab.reset();
        bestTab = null;

        scoreTab.clear();
        scoreTab.reset();
        scoreTab = null;

        btnTab.clear();
        btnTab.reset();
        btnTab = null;

        currentLab.clear();
        currentLab = null;

        logicalLab.clear();
        logicalLab = null;

        style = null;
        labelStyle = null;

        if (rateDialog != null)
            rateDialog.dispose();
        System.gc();
    }

    /**
     * Returns true when the back key was consumed. With the rate dialog visible, a press only
     * hides it; otherwise it goes to the menu.
     */
    public boolean Back() {
        boolean pressed = Gdx.input.isKeyJustPressed(Input.Keys.BACK);
        if (pressed) {
            if (rateDialog != null && rateDialog.isVisible()) {
                rateDialog.hide();
                return true;
            }
            menu();
            return true;
        }
        return false;
    }

    /**
     * Colours switch at most once per 50 ms of wall time. The scale pulse steps once per call, so
     * its speed follows the frame rate: at 60 fps each half takes about a third of a second.
     */
    public void Best() {
        if (high) {
            if ((System.nanoTime() / 1000000) - startTime > 50) {
                startTime = System.nanoTime() / 1000000;
                // The cycle starts at WHITE and then loops VIOLET through SCARLET back to VIOLET,
                // so white is never shown again. Matching with `==` works because `fontColor` is
                // only ever set to these static `Color` instances.
                if (bestLab.getStyle().fontColor == Color.WHITE) {
                    bestLab.getStyle().fontColor = Color.VIOLET;
                } else if (bestLab.getStyle().fontColor == Color.VIOLET) {
                    bestLab.getStyle().fontColor = Color.GREEN;
                } else if (bestLab.getStyle().fontColor == Color.GREEN) {
                    bestLab.getStyle().fontColor = Color.PINK;
                } else if (bestLab.getStyle().fontColor == Color.PINK) {
                    bestLab.getStyle().fontColor = Color.CYAN;
                } else if (bestLab.getStyle().fontColor == Color.CYAN) {
                    bestLab.getStyle().fontColor = Color.GOLD;
                } else if (bestLab.getStyle().fontColor == Color.GOLD) {
                    bestLab.getStyle().fontColor = Color.MAGENTA;
                } else if (bestLab.getStyle().fontColor == Color.MAGENTA) {
                    bestLab.getStyle().fontColor = Color.ORANGE;
                } else if (bestLab.getStyle().fontColor == Color.ORANGE) {
                    bestLab.getStyle().fontColor = Color.LIME;
                } else if (bestLab.getStyle().fontColor == Color.LIME) {
                    bestLab.getStyle().fontColor = Color.SALMON;
                } else if (bestLab.getStyle().fontColor == Color.SALMON) {
                    bestLab.getStyle().fontColor = Color.SCARLET;
                } else if (bestLab.getStyle().fontColor == Color.SCARLET) {
                    bestLab.getStyle().fontColor = Color.VIOLET;
                }
            }

            // Crossing a bound snaps `scale` to that bound and reverses direction.
            if (up) {
                scale += value;
                if (scale >= limit) {
                    up = false;
                    down = true;
                    scale = limit;
                }
            } else {
                if (down) {
                    scale -= value;
                    if (scale <= 1) {
                        up = true;
                        down = false;
                        scale = 1;
                    }
                }
            }

            // Applied each call so the label follows the pulse.
            bestLab.setFontScale(scale);
        }
    }

    @Override
    public void onLifeAdded(int life) {
    }
}
