/*
 * Shows a credits screen whose lines scroll upward in a loop between a fixed background and top
 * and bottom overlays. It also hides a cheat toggle in one corner. The constructor puts every
 * label into a single Table on a Stage and hands input to that stage. getInput sets the Scroll
 * flag that update reads, so the table moves only while the screen is untouched. render draws in
 * three passes so the overlays cover text entering and leaving the view, and the back key and
 * corner taps are read by polling Gdx.input rather than through the stage.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Objects.Background;
import net.selneren.isoball2d.Objects.FontGenerator;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Scale;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;

public class Credits extends State {

    /**
     * Number of corner taps needed to flip the cheat flag; taps elsewhere do not reset tabCount,
     * so the taps need not be consecutive.
     */
    private final int cheatTabCount = 7;
    private int tabCount = 0;
    private Store store;
    /**
     * True only while no touch is down, so holding a finger anywhere on the screen freezes the
     * scroll.
     */
    boolean Scroll;
    Background background, top, bottom;
    Scale scale;
    Stage stage;
    Table creditTable;
    Label.LabelStyle bigfont, mediumfont, smallfont, mediumfont2;
    String[] credits;
    Array<Label> labels;
    FontGenerator font;

    public Credits(GameStateManager gsm) {

        super(gsm);
        viewport.apply();
        store = new Store();
        background = new Background(Image.CreditsBack);
        top = new Background(Image.CreditsTop);
        bottom = new Background(Image.CreditsBottom);

        scale = new Scale(1f, 4.5f);
        top.setSize(scale.X(), scale.FillY(1.5f));
        top.setPos(0, scale.FillY(3f));
        bottom.setSize(scale.X(), scale.FillY(1f));
        bottom.setPos(0, 0);

        stage = new Stage(viewport);
        creditTable = new Table();
        // The table is 1.5 screens tall and is placed at minus its height divided by 1.5, which
        // equals -Game.HEIGHT, the same value update wraps back to, so the first pass starts
        // exactly like every later one.
        creditTable.setSize(Game.WIDTH, Game.HEIGHT * 1.5f);
        creditTable.setPosition(0, -creditTable.getHeight() / 1.5f);

        bigfont = new Label.LabelStyle(Font.font80, Color.WHITE);
        mediumfont = new Label.LabelStyle(Font.font40, Color.WHITE);
        smallfont = new Label.LabelStyle(Font.miniFont, Color.WHITE);
        font = new FontGenerator("Fonts/CityDLig.ttf", 30);
        mediumfont2 = new Label.LabelStyle(font.get(), Color.WHITE);

        credits = new String[]{
                "ISO Ball 2D",
                "Version 4.5\n",
                "Copyright © 2024 All rights reserved",
                "\nAbout ISO Ball 2D",
                "Credits",
                "\nDeveloped by",
                "Example Games Studio",
                "\nHead Operations",
                "Alex R",
                "\nCreative Ideas",
                "Alex R",
                "Sam K",
                "\nGame Stage Design",
                "Jordan T",
                "Sam K",
                "\nGraphic & Visual Design",
                "Jordan T",
                "\nCore Developers",
                "Jordan T",
                "Sam K",
                "\nMore Details",
                "info@studio.example",
                "www.studio.example"

        };


        labels = new Array<Label>();

        for (int i = 0; i < credits.length; i++) {

            // Index 0 gets the large style, the hard-coded indices get the medium style, and all
            // other entries the small style; the indices are positions in credits, so inserting or
            // removing an entry shifts which lines come out medium.
            if (i == 0) labels.add(new Label(credits[i], bigfont));
            else if (i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 9 || i == 12 || i == 15 || i == 17 || i == 20)
                labels.add(new Label(credits[i], mediumfont));
            else labels.add(new Label(credits[i], smallfont));

        }

        // Each label gets its own row, so the lines stack vertically in array order.
        for (int i = 0; i < labels.size; i++) {
            creditTable.add(labels.get(i));
            creditTable.row();
        }

        stage.addActor(creditTable);
        // The stage receives input events, while the back key and corner taps are still polled
        // from Gdx.input in getInput.
        Gdx.input.setInputProcessor(stage);
        System.gc();

    }

    @Override
    public void onShow() {
    }

    @Override
    public void getInput() {

        Back();

        // A touch that has just started or is still held stops the scroll until it is released.
        Scroll = !Gdx.input.justTouched() && !Gdx.input.isTouched();

        if (Gdx.input.justTouched()) {

            // Screen pixels are divided by the scale factors to get world units, and y is flipped
            // because input y grows downward while world y grows upward.
            float x = Gdx.input.getX() / scaleWidth;
            float y = height - Gdx.input.getY() / scaleHeigth;

            // Tapping the top-right corner enough times toggles the cheat mode
            if (x >= width - 100 && y >= height - 100 && x <= width - 50 && y <= height - 50) {

                // The hit box is the 50 by 50 square lying between 100 and 50 units in from the
                // top-right corner; for example, with a width of 480, x must fall between 380 and
                // 430.
                tabCount++;
                if (tabCount == cheatTabCount) {

                    tabCount = 0;
                    // The flag flips on the seventh tap and the count restarts, so another seven
                    // taps flip it back.
                    store.setCheat(!store.isCheated());
                    gsm.getToastHandler().showToast("Cheat " + (store.isCheated() ? "Activated!" : "Deactivated!"));
                    // Turning the cheat off also sets the stored current level back to 1.
                    if (!store.isCheated()) {
                        store.setCurrentLevel(1);
                    }
                }
            }
        }
    }

    @Override
    public void update(float dt) {
        // The step is a fixed 2.5 units per call and ignores dt. Once Y passes 3.5/4.5 of the
        // height (700 for a height of 900), the table jumps back to -Game.HEIGHT.
        if (Scroll)
            creditTable.setY(creditTable.getY() > Game.HEIGHT / 4.5f * 3.5f ? -Game.HEIGHT : creditTable.getY() + 2.5f);
    }

    @Override
    public void render(SpriteBatch sb) {

        // The batch is ended before stage.draw because the stage draws with its own batch. top and
        // bottom are drawn last so they cover text scrolling past the edges.
        sb.setProjectionMatrix(viewport.getCamera().combined);
        sb.begin();
        background.draw(sb);
        sb.end();

        stage.draw();

        sb.begin();
        top.draw(sb);
        bottom.draw(sb);
        sb.end();


    }

    @Override
    public void dispose() {

        // Releases the textures, the generated font and the stage, then nulls fields including the
        // inherited viewport and camera, so this state cannot be rendered or updated after
        // dispose.
        background.dispose();
        top.dispose();
        bottom.dispose();
        background = null;
        top = null;
        bottom = null;
        scale = null;
        viewport = null;
        camera = null;
        font.dispose();
        font = null;
        creditTable.clear();
        creditTable = null;
        stage.dispose();
        stage = null;
        labels.clear();
        labels = null;
        smallfont = null;
        mediumfont = null;
        bigfont = null;
        mediumfont2 = null;
        System.gc();

    }

    @Override
    public void onLifeAdded(int count) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Returns true only on the frame the back key is pressed, after pushing a new Options screen.
     */
    public boolean Back() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            Go.toOptions(gsm);
            return true;
        }
        return false;
    }
}
