/*
 * Shows a congratulations screen after the last level of a difficulty group: a trophy, the group
 * name and a five-star average rating. A "Tap Here!" button goes on to the score screen. The
 * constructor does all the work: it picks the group from the level number, sums the scores of that
 * group's levels, divides by the group's level count and fills in the stars. The stage becomes the
 * input processor so the button can be pressed, and getInput sends the Back key to the menu.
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

import net.selneren.isoball2d.Data.ScoreData;
import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Objects.Logo;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;

public class Congrats extends State {
    Stage stage;
    ClickListener clickListener;

    Logo trophy;

    ScoreData data;


    Table congrtsTab;
    Label congrtsLab;

    Table tapTab;
    TextButton tapBtn;

    String message;
    int levels;

    Table msgTab;
    Label wonLevel;

    Label averageRating;

    int total;
    int score;

    Store store = new Store();

    Label.LabelStyle style;
    Label.LabelStyle style1;
    TextButton.TextButtonStyle textButtonStyle;


    public Congrats(GameStateManager gsm,ScoreData data) {
        super(gsm);
        viewport.apply();

        this.data = data;

        trophy = new Logo(Image.Trophy);
        trophy.setScale(4f,2.5f);
        trophy.setScaledSize(3,0.8f);
        trophy.setAt(0.5f,1.2f);


        style = new Label.LabelStyle(Font.font60,Color.WHITE);
        congrtsLab = new Label("Congratulations",style);

        congrtsTab = new Table();
        congrtsTab.add(congrtsLab);
        // The title band takes the top seventh of the screen. The tap band at the bottom reuses
        // the same shade background at one tenth of the height.
        congrtsTab.setSize(width,height/7);
        congrtsTab.setPosition(0,height - height/7);
        congrtsTab.setBackground(new TextureRegionDrawable(new TextureRegion(Image.shadeBg.get())));


        textButtonStyle = new TextButton.TextButtonStyle(null, null, null, Font.font40);
        tapBtn = new TextButton("Tap Here!",textButtonStyle);

        tapTab = new Table();
        tapTab.setBackground(congrtsTab.getBackground());
        tapTab.setSize(width,height/10);
        tapTab.setPosition(0,0);
        tapTab.add(tapBtn);


        msgTab = new Table();
        msgTab.setSize(width,height/3);
        msgTab.setPosition(0,height/7);

        // Levels 12, 36, 60, 84 and 120 end the Easy, Medium, Hard, Difficult and Expert groups,
        // which hold 12, 24, 24, 24 and 36 levels. Each group starts right after the end of the
        // previous one, for example 36 - 24 = 12.
        if(data.getLevel() == 12) {
	    message = "Easy";
            levels = 12;
	} else if (data.getLevel() == 36) {
	    message = "Medium";
            levels = 24;
        }  else if (data.getLevel() == 60) {
	    message = "Hard";
            levels = 24;
	} else if (data.getLevel() == 84) {
	    message = "Difficult";
            levels = 24;
	} else if (data.getLevel() == 120) {
	    message = "Expert";
	    levels = 36;
	}

	style1 = new Label.LabelStyle(Font.font40,Color.WHITE);
	wonLevel = new Label("You Won " + message + " Level!",style1);

	averageRating = new Label("Average Rating",style1);

	msgTab.add(wonLevel).spaceBottom(40f).colspan(5);
	msgTab.row();
        msgTab.add(averageRating).space(10).colspan(5);
	msgTab.row();

	int i = 1;
        // x is the last level before the group, so the loop covers x+1 up to the finished level.
        // For level 36, x = 12 and levels 13 to 36 are summed.
        int x = data.getLevel() - levels;

        // Sum the stored scores of the finished group; the last level uses the higher of stored and current score
        for(int j = x+1;j<=data.getLevel();j++) {
            if(j == data.getLevel()) {
                // The finished level's score may not be stored yet, so the higher of the stored
                // and the current score is counted.
                if(store.getScore(data.getLevel()) > data.getScore()) total += store.getScore(data.getLevel());
                else total += data.getScore();
            } else {
                total += store.getScore(j);
            }
	}

	// Integer division gives a whole-star average. With 24 levels and a total of 100, score is 4.
	score = total / levels;

	while(i<=5) {
            // Stars 1 to score are on and the rest are off, so there are always five cells. Each
            // star is a third of the table's height: height/3 divided by 3 gives height/9.
            if(i<=score) msgTab.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.StarOn)).size(msgTab.getHeight()/3);
	    else msgTab.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(Image.StarOff)).size(msgTab.getHeight()/3);
            i++;
        }




        stage = new Stage(viewport);
        stage.addActor(congrtsTab);
        stage.addActor(tapTab);
        stage.addActor(msgTab);

        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(event.getListenerActor() == tapBtn) score();
            }
        };
        tapBtn.addListener(clickListener);

        // Input goes to this stage so the tap button receives clicks.
        Gdx.input.setInputProcessor(stage);
    }//Ends Constructor

    private void score() {
    	Go.toScore(gsm,data);
    }

    @Override
    public void getInput() {
        Back();
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void render(SpriteBatch sb) {
        sb.begin();
        sb.setProjectionMatrix(viewport.getCamera().combined);
        Image.scoreBackground.draw(sb);
        trophy.draw(sb);
        sb.end();
        stage.draw();
    }

    @Override
    public void dispose() {
        trophy.dispose();
        stage.dispose();
        clickListener.cancel();
        trophy = null;
        stage = null;
        clickListener = null;
        congrtsTab.clear();
        congrtsTab.reset();
        congrtsTab = null;
        tapTab.clear();
        tapTab.reset();
        tapTab = null;
        msgTab.clear();
        msgTab.reset();
        msgTab = null;
        congrtsLab.clear();
        congrtsTab = null;
        averageRating.clear();
        averageRating = null;
        wonLevel.clear();
        wonLevel = null;
        tapBtn.clear();
        tapBtn = null;
        store = null;
        style = null;
        style1 = null;
        textButtonStyle = null;
        defaultNull();
        System.gc();
    }

    public void defaultNull() {
        viewport = null;
        camera = null;
    }

    public void Back() {
        // The Back key goes to the menu and skips the score screen.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) Go.toMenu(gsm);
    }

    @Override
    public void pause() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onLifeAdded(int newLife) {

    }

    @Override
    public void resume() {

    }


}
