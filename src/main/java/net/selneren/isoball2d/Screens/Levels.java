/*
 * Level-selection screen that shows level buttons on ten swipeable pages grouped by difficulty,
 * with a header naming the group, star and life counters, and a help dialog kept on its own stage.
 * init builds every actor. Each frame, update runs both stages and refreshes the labels when the
 * visible page enters another group. render draws the background, logo and page indicator, then
 * the stage, then a lock overlay for locked groups, and last the dialog. One ClickListener serves
 * both the level buttons and the dialog buttons, and Help moves input between the two stages.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Objects.GenerateLevelButtons;
import net.selneren.isoball2d.Objects.Logo;
import net.selneren.isoball2d.Objects.PageIndicator;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Util.PagedScrollPane;
import net.selneren.isoball2d.Util.Scale;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Size;

/**
 * Screen state built with the GameStateManager, and optionally with a starting page so a returning
 * player lands back on the same group.
 */
public class Levels extends State {
	Scale scale;
    Stage stage, dialogStage;

    Table table;

    Store data;

    Logo logo;
    GenerateLevelButtons glb;

    PagedScrollPane scrollPane;

    ClickListener listener;
    Label.LabelStyle labelStyle;

    PageIndicator pageIndicator;

    /**
     * True while the help dialog is shown; it blocks page-indicator input, routes clicks to the
     * dialog branch of the listener and makes render draw the dialog.
     */
    boolean helpMenu;

    /**
     * 1-based page last seen by UpdateNeed, starting at 1; every group lookup and the header text
     * are derived from it.
     */
    int PageNo = 1;
    Vector2 point = new Vector2();

    Table label;
    int currentPage;
    boolean updateNeeded;
    boolean Clicked;
    int LevelStars = 0;
    String starcount = "";

    private Table lifeTab;
    Table StarTable;
    private Label lifeLab;
    Label starCount;
    Image star;
    Label.LabelStyle starLabStyl;
    /**
     * starGap and starSpace are pixel offsets for the star icon that render draws beside
     * starsNeed.
     */
    private int starGap = 10;
    private int starSpace = 10;
    private Texture starTex;

    /**
     * True when the first level of the current group is locked; it switches on the lock overlay
     * and hides StarTable.
     */
    boolean isPageActive;
    Label unlockLable, starsNeed;
    Label levelColumn;
    String levelText, needString;
    /**
     * Chooses which lock message appears: the star requirement when the previous group is
     * unlocked, otherwise the unlock-previous text.
     */
    boolean isPreviousLevelUnlocked;
    int setPage;

    public Levels(GameStateManager gsm) {
        super(gsm);
        viewport.apply();
        init();
    }

    @Override
    public void onLifeAdded(int life) {
        // The argument is not read; the counter is reloaded from the store so it always matches
        // the saved life total.
        lifeLab.setText(String.valueOf(data.getNumOfLife()));
    }

    public Levels(GameStateManager gsm, int page) {
        super(gsm);
        viewport.apply();

        // Only pages 1 to 10 replace the default PageNo of 1, but scrollToPage below still
        // receives the raw value; it must run after init because scrollPane is created there.
        if (page >= 1 && page <= 10) {
            PageNo = page;
        }

        init();
        scrollPane.scrollToPage(page);

    }

    public void init() {
        logo = new Logo(net.selneren.isoball2d.Values.Image.LevelLogo);
        logo.setScale(4, 5);
        logo.setScaledSize(3, 1.2f);
        logo.setAt(0.5f, 3.7f);

        stage = new Stage(viewport);
        dialogStage = new Stage(viewport);

        table = new Table();

        scale = new Scale(5, 4.5f);
        // table is never added to a stage; its width and height only size the button pages built
        // by GenerateLevelButtons.
        table.setPosition(0, scale.Y());
        table.setSize(width, scale.FillY(2f));

        data = new Store();

        initListener();

        glb = new GenerateLevelButtons(
                Size.Level,
                table.getWidth(),
                table.getHeight());

        scrollPane = new PagedScrollPane();
        scrollPane.setPosition(0, scale.Y());
        scrollPane.setSize(width, scale.FillY(2f));
        scrollPane.setFlingTime(0.5f);


        for (Table t : glb.getTables()) {
            scrollPane.addPage(t);

        }
        // Every level button shares this one listener.
        for (int i = 0; i < Size.Level; i++) {
            net.selneren.isoball2d.Values.Image.getLevelButtons().get(i).setListener(listener);
        }

        // The help dialog shares the same listener, so its buttons are told apart from level
        // buttons inside initListener by helpMenu.
        net.selneren.isoball2d.Values.Image.getHelpDialog().setListener(listener);

        labelStyle = new Label.LabelStyle(Font.font40, Color.WHITE);


        levelColumn = new Label(getLevelText(), labelStyle);


        label = new Table();
        label.setPosition(0, height * 0.665f);
        label.setSize(width, levelColumn.getHeight() + 5);
        label.add(levelColumn);
        label.background(new TextureRegionDrawable(new TextureRegion(net.selneren.isoball2d.Values.Image.shadeBg.get())));


        // Indicator for ten pages, 85% of the screen wide, centered, one tenth of that tall and
        // placed just under the scroll pane; for a width of 480 it is 408 by 40.8 at x 36.
        pageIndicator = new PageIndicator(10, new Vector2(width / 2 - width * 0.85f / 2, scrollPane.getY() - width * 0.85f / 10),
                new Vector2(width * 0.85f, width * 0.85f / 10));

        pageIndicator.setBackground(net.selneren.isoball2d.Values.Image.shadeBg.get(), true);

        net.selneren.isoball2d.Values.Image.getHelpDialog().setVisible(helpMenu);

        stage.addActor(scrollPane);
        stage.addActor(label);
        dialogStage.addActor(net.selneren.isoball2d.Values.Image.getHelpDialog().dialog());

        // Input starts on the main stage; Help swaps it to dialogStage and back.
        Gdx.input.setInputProcessor(stage);

        star = new Image(net.selneren.isoball2d.Values.Image.StarOn);
        StarTable = new Table();
        StarTable.setPosition(0, 0);
        StarTable.pad(20);
        StarTable.setSize(width, pageIndicator.Size().y * 1.5f);
        StarTable.align(Align.left);

        StarTable.add(star).size(StarTable.getHeight() / 2, StarTable.getHeight() / 2);
        // Text reads as earned over total stars for the group of PageNo, with a leading space to
        // separate it from the star icon.
        starcount = " " + String.valueOf(Check.getStars(getCurrentLevels())) + "/" + String.valueOf(Check.getTotalStars(getCurrentLevels()));
        starLabStyl = new Label.LabelStyle(Font.Buttonfont, Color.WHITE);
        starCount = new Label(starcount, starLabStyl);
        StarTable.add(starCount);

        stage.addActor(StarTable);

        lifeTab = new Table();
        lifeTab.setPosition(0, 0);
        lifeTab.setSize(StarTable.getWidth(), StarTable.getHeight());
        lifeTab.pad(20);
        lifeTab.align(Align.right);
        // The heart is sized from starCount, so starCount must exist before the life table is
        // built.
        lifeTab.add(new Image(mTextureManager.getTexture("Buttons/heart.png"))).size(starCount.getHeight()).spaceRight(10);

        lifeLab = new Label("", starLabStyl);
        lifeLab.setText(String.valueOf(data.getNumOfLife()));

        lifeTab.add(lifeLab);

        stage.addActor(lifeTab);

        unlockLable = new Label("Unlock Previous Levels!", labelStyle);
        unlockLable.setWrap(true);
        unlockLable.setPosition((width - unlockLable.getWidth()) / 2, (height / 3) - 50);
        // The remaining-star count is computed once here and is not refreshed by updateLable.
        needString = "Need " + getRemainingStars() + " Stars\n" + "To Unlock This Levels!";

        starsNeed = new Label(needString, starLabStyl);
        starsNeed.setAlignment(Align.left);
        float lableWidth = starsNeed.getWidth();
        starsNeed.setPosition((width / 2 - (lableWidth / 2)), scale.half(unlockLable.getHeight()) + unlockLable.getY() - starsNeed.getHeight() / 2);
        // (h - starGap + starGap) / 2 equals h / 2, so the label moves right by half its own
        // height, leaving room for the star icon drawn in render.
        starsNeed.setX(starsNeed.getX() + (starsNeed.getHeight() - starGap + starGap) / 2);
        // The texture is pulled from the star image so render can draw the icon straight through
        // the SpriteBatch while the overlay is shown.
        starTex = ((TextureRegionDrawable)star.getDrawable()).getRegion().getTexture();

        System.gc();
    }

    @Override
    public void getInput() {
        BackButton();
        if (Gdx.input.isTouched()) {
            // Skipped while the pane is panning so that a swipe is not read as a tap on an
            // indicator dot.
            if (!scrollPane.isPanning()) {
                point.set(Gdx.input.getX(), Gdx.input.getY());
                point.x = point.x / scaleWidth;
                point.y = point.y / scaleHeigth;
                point.y = height - point.y;


                if (!helpMenu) {
                    setPage = pageIndicator.checkInput(point.x, point.y);

                    // A zero result from checkInput is treated as no dot hit; a dot on the page
                    // already shown causes no scroll.
                    if (setPage != 0) {
                        if (PageNo != setPage) {
                            scrollPane.scrollToPage(setPage);
                        }
                    }
                }
            }
        }
    }

    /**
     * UpdateNeed also moves PageNo to the visible page, so the header text, star count and lock
     * flags below all use the new group. Both stages act again here after update already called
     * act(dt).
     */
    public void updateLable() {
        if (UpdateNeed()) {
            levelColumn.setText(getLevelText());

            if (StarCountNeeded()) {
                starcount = " " + String.valueOf(Check.getStars(getCurrentLevels())) + "/" + String.valueOf(Check.getTotalStars(getCurrentLevels()));
                starCount.setText(starcount);
            }

            isPageActive = !isActive(PageNo);
            isPreviousLevelUnlocked = Check.checkLevel(getPreviousLevel()[0]);
        }

        stage.act();
        dialogStage.act();
    }

    /**
     * True when the first level of the current group is unlocked, meaning its stars can be shown.
     */
    public boolean StarCountNeeded() {
        if (Check.checkLevel(getCurrentLevels()[0])) {
            return true;
        } else {
            return false;
        }
    }

    // Labels only need refreshing when the page moves into another difficulty group
    public boolean UpdateNeed() {

        currentPage = scrollPane.getCurrentPage();

        if (currentPage == PageNo) {
            updateNeeded = false;
        } else {
            if (currentPage == 1 && PageNo != 1) {
                updateNeeded = true;
            } else if ((currentPage == 2 || currentPage == 3) && PageNo != 2 && PageNo != 3) {
                updateNeeded = true;
            } else if ((currentPage == 4 || currentPage == 5) && PageNo != 4 && PageNo != 5) {
                updateNeeded = true;
            } else if ((currentPage == 6 || currentPage == 7) && PageNo != 6 && PageNo != 7) {
                updateNeeded = true;
            } else if (currentPage >= 8 && currentPage <= 10 && PageNo < 8) {
                updateNeeded = true;
            } else {
                updateNeeded = false;
            }


            PageNo = currentPage;

        }

        return updateNeeded;
    }

    /**
     * Takes the level just before the current group's first level and returns the levels of the
     * group that contains it.
     */
    public int[] getPreviousLevel() {

        int levels[] = getLevels(Check.getPage(getCurrentLevels()[0] - 1));

        return levels;

    }

    /**
     * Finds the first locked group in order and returns how many more stars the group before it
     * needs. For example, if medium is locked, the result is easyUnlock minus the stars earned on
     * easy levels; it is 0 once expert is unlocked.
     */
    public int getRemainingStars() {
        int needStar = 0;

        if (!Check.checkLevel(Size.mediumLevel[0])) {
            needStar = Size.easyUnlock - Check.getStars(Size.easyLevel);
        } else if (!Check.checkLevel(Size.hardLevel[0])) {
            needStar = Size.mediumUnlock - Check.getStars(Size.mediumLevel);
        } else if (!Check.checkLevel(Size.difficultLevel[0])) {
            needStar = Size.hardUnlock - Check.getStars(Size.hardLevel);
        } else if (!Check.checkLevel(Size.expertLevel[0])) {
            needStar = Size.difficultUnlock - Check.getStars(Size.difficultLevel);
        } else {
            needStar = 0;
        }

        return needStar;
    }

    public int[] getCurrentLevels() {

        return getLevels(PageNo);
    }

    /**
     * Maps a page to its group's level array; any page outside 1 to 10 falls back to the group of
     * PageNo.
     */
    public int[] getLevels(int page) {

        int[] levels = null;

        if (page == 1) {
            levels = Size.easyLevel;
        } else if (page == 2 || page == 3) {
            levels = Size.mediumLevel;
        } else if (page == 4 || page == 5) {
            levels = Size.hardLevel;
        } else if (page == 6 || page == 7) {
            levels = Size.difficultLevel;
        } else if (page >= 8 && page <= 10) {
            levels = Size.expertLevel;
        } else {
            scrollPane.getCurrentPage();
            levels = getCurrentLevels();
        }

        return levels;
    }

    @Override
    public void update(float dt) {
        stage.act(dt);
        dialogStage.act(dt);

        updateLable();
    }

    @Override
    public void render(SpriteBatch sb) {

        // Batch drawing comes first so that the stage, the lock overlay and the dialog all paint
        // on top of the background, logo and indicator.
        sb.setProjectionMatrix(viewport.getCamera().combined);


        sb.begin();

        net.selneren.isoball2d.Values.Image.optionBackGround.draw(sb);

        logo.draw(sb);

        pageIndicator.draw(PageNo, sb);

        sb.end();

        stage.draw();
        if (isPageActive) {
            sb.begin();

            // The shade covers the band from the top of the page indicator to the bottom of the
            // header label, hiding the buttons of the locked group; drawing it twice makes it
            // darker.
            sb.draw(net.selneren.isoball2d.Values.Image.shadeBg.get(), 0, pageIndicator.Position().y + pageIndicator.Size().y, width, label.getY() - (pageIndicator.Position().y + pageIndicator.Size().y));

            sb.draw(net.selneren.isoball2d.Values.Image.shadeBg.get(), 0, pageIndicator.Position().y + pageIndicator.Size().y, width, label.getY() - (pageIndicator.Position().y + pageIndicator.Size().y));

            // Square lock icon one third of the screen wide, centered horizontally just below
            // mid-height.
            sb.draw(net.selneren.isoball2d.Values.Image.lockBlack, (width - (width / 3f)) / 2, (height / 2) - 85, (width / 3f), (width / 3f));
            if (isPreviousLevelUnlocked){
                sb.draw(starTex,starsNeed.getX()-starsNeed.getHeight()-starGap+starSpace,starsNeed.getY()+starSpace,
                        starsNeed.getHeight()-starSpace*2,starsNeed.getHeight()-starSpace*2);

                starsNeed.draw(sb, 1f);

            }else {
                unlockLable.draw(sb, 1f);
            }

            // Because the stage has already been drawn this frame, the visibility change shows
            // from the next frame.
            StarTable.setVisible(false);

            sb.end();
        } else {
            StarTable.setVisible(true);
        }



        if (helpMenu) {
            sb.begin();

            // Full-screen shade, drawn twice for depth, behind the dialog stage, which is drawn
            // last so it covers everything.
            sb.draw(net.selneren.isoball2d.Values.Image.shadeBg.get(), 0, 0, width, height);

            sb.draw(net.selneren.isoball2d.Values.Image.shadeBg.get(), 0, 0, width,
                    height);


            sb.end();

            dialogStage.draw();
        }


    }


    @Override
    public void dispose() {
        logo.dispose();
        logo = null;
        glb.dispose();
        glb = null;
        scrollPane.clear();
        scrollPane = null;
        // The help dialog is reached through a static accessor rather than owned by this screen,
        // so this screen's listener is detached from it before the listener is cancelled.
        net.selneren.isoball2d.Values.Image.getHelpDialog().removeListener(listener);
        listener.cancel();
        listener = null;
        pageIndicator.dispose();
        pageIndicator = null;
        stage.dispose();
        stage = null;
        dialogStage.dispose();
        dialogStage = null;
        levelColumn.clear();
        levelColumn = null;
        point = null;
        scale = null;


        table.clearChildren();
        table.clear();
        table = null;
        label.clearChildren();
        label.clear();
        label = null;


        viewport =null;
        camera = null;
        labelStyle = null;

        star.clear();
        star = null;

        starLabStyl = null;
        starCount.clear();
        starCount = null;

        unlockLable.clear();
        unlockLable = null;
        starsNeed.clear();
        starsNeed = null;


        System.gc();
    }

    /**
     * The result depends only on the group of PageNo through getCurrentLevels; updateLable negates
     * it into isPageActive.
     */
    public boolean isActive(int page) {
        if (Check.checkLevel(getCurrentLevels()[0])) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Back closes the help dialog when open and otherwise returns to the menu; the returned flag
     * is unused by getInput.
     */
    public boolean BackButton() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (helpMenu) {
                Help();

            } else {
                Go.toMenu(gsm);

            }

            return true;
        }

        return false;
    }

    public void initListener() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // While the dialog is open, ButtonOne opens the help screen, and ButtonTwo starts
                // play, going through an ad first when the chosen level was already played.
                if (helpMenu) {
                    if (event.getListenerActor() == net.selneren.isoball2d.Values.Image.getHelpDialog().ButtonOne()) {
                        Go.toHelp(gsm,true);


                    } else if (event.getListenerActor() == net.selneren.isoball2d.Values.Image.getHelpDialog().ButtonTwo()) {


                        if (data.isPlayed(data.getCurrentLevel())) {
                            showAd();

                        } else {
                            Go.toPlay(gsm);
                        }
                    }

                    return;
                }
                // Button index i stands for level i + 1; a level is accepted only if it is
                // unlocked and is level 1 or has a set status for itself or the level before.
                for (int i = 0; i < net.selneren.isoball2d.Values.Image.getLevelButtons().size; i++) {

                    if (event.getListenerActor() == net.selneren.isoball2d.Values.Image.getLevelButtons().get(i).getButton()) {
                        int currentLevel = i + 1;

                        if (Check.checkLevel(currentLevel)) {

                            if (i == 0 || data.getStatus(currentLevel) || data.getStatus(i)) {

                                // The stored level number is parsed from the button's text rather
                                // than taken from the index.
                                data.setCurrentLevel(Integer.valueOf(net.selneren.isoball2d.Values.Image.getLevelButtons().get(i).getButton().getText().toString()));
                                GameAudio.stopBg();

                                // Setting i to the size ends the loop once the clicked button is
                                // found.
                                i = net.selneren.isoball2d.Values.Image.getLevelButtons().size;

                                Clicked = true;
                            } else {
                                Clicked = false;
                            }
                        } else {
                            Clicked = false;
                        }

                    }
                }

                if (Clicked) {

                    // Level 1 first opens the help dialog instead of starting play; every level
                    // needs a remaining life, or a toast is shown.
                    if (data.getCurrentLevel() == 1) {

                        if (data.hasLife()) {
                            Help();
                        } else {
                            gsm.getToastHandler().showToast("No Life Remaining!");
                        }
                    } else {
                        if (data.hasLife()) {

                            if (data.isPlayed(data.getCurrentLevel())) {
                                Go.toPlay(gsm);
                                return;
                            }
                            Go.toPlay(gsm);
                        } else {
                            gsm.getToastHandler().showToast("No Life Remaining!");
                        }
                    }
                }
            }
        };
    }

    private void showAd() {
        Go.goToAds(gsm,new Play(gsm),0);
    }

    /**
     * Each group's header names its difficulty and board size; an out-of-range PageNo is reset
     * from the scroll pane and the lookup repeats.
     */
    private String getLevelText() {


        String text = "";

        if (PageNo == 1) {
            text = "Easy 7x5";
        } else if (PageNo == 2 || PageNo == 3) {
            text = "Medium 9x7";
        } else if (PageNo == 4 || PageNo == 5) {
            text = "Hard 11x9";
        } else if (PageNo == 6 || PageNo == 7) {
            text = "Difficult 12x10";
        } else if (PageNo >= 8 && PageNo <= 10) {
            text = "Expert 13x11";
        } else {
            PageNo = scrollPane.getCurrentPage();

            text = getLevelText();
        }


        return text;
    }

    public void Help() {

        // Toggling sends input to dialogStage while the dialog is open, so level buttons cannot be
        // clicked behind it, and pauses background music until it closes.
        helpMenu = !helpMenu;

        net.selneren.isoball2d.Values.Image.getHelpDialog().setVisible(helpMenu);

        if (helpMenu) {
            Gdx.input.setInputProcessor(dialogStage);
            GameAudio.pauseBg();
        } else {
            Gdx.input.setInputProcessor(stage);
            GameAudio.playBg();
        }
    }

    /**
     * Lifecycle hooks are left empty; nothing is saved or restored on pause, resume or show.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onShow() {

    }


}
