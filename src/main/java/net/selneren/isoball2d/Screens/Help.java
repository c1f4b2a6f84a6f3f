/*
 * Plays a scripted tutorial on a fixed demo level. A hand sprite visits each tool button and board
 * object with a tooltip, then simulates taps that place arrows and tiles. The ball then rolls to
 * the target and shrinks, and a replay/continue menu appears. update runs this as a chain of
 * phases guarded by boolean flags (intro, placeObj, moveBall, then the shrink), each ending by
 * setting the flag that lets the next run. The phases share the hand position in pos, a
 * millisecond timer in time and the click flags click1 to click3. render reads index and
 * toolIndex, advanced by addIndex on each simulated tap, to choose which placed objects and which
 * bottom-bar image to draw.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.selneren.isoball2d.Data.GenerateData;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.FontGenerator;
import net.selneren.isoball2d.Objects.Gradiant;
import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Values.Colors;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Visual.Tiles;

public class Help extends State {
    /**
     * Seven bottom-bar images, menu1 to menu7; render shows the one at toolIndex.
     */
    private Array<Texture> helpTool;
    /**
     * size is the square size of the hand and touch sprites, WIDTH/3.5; pos is the hand's current
     * bottom-left corner, which go moves a step at a time.
     */
    private Vector2 size = new Vector2(Game.WIDTH / 3.5f,Game.WIDTH / 3.5f), pos;
    private Sprite hand, touch, ballSprt;
    /**
     * moveSpeed is pixels per call for both hand and ball, rotatonSpeed degrees per call; downRot
     * is the hand rotation at the first stop and rises by 90 on the target; small is the per-frame
     * shrink of the ball and ballMinus its running total.
     */
    private float moveSpeed  = 5, rotatonSpeed = 3, CurrentRotaion = 0, downRot = 180, small = 0.5f, ballMinus = 0;
    private Stage stage;
    String name;
    private Button startGame, replay;
    private ClickListener clickListener;
    private Label.LabelStyle msgLabStyl;
    private Table endMenu;
    private Gradiant topShade;
    /**
     * intro sets eraser, tile, arrow, reset, go, stone, hole and target as the hand reaches each
     * item; placeObj then clears arrow, arrow2 (true from the start), tile and go as their taps
     * finish.
     */
    private boolean eraser, tile, arrow,  arrow2 = true, go, stone, hole, target, goToPlay, reset;

    /**
     * Tool button stops lie on y = 70, spaced buttonSpace apart: reset at x 0, eraser 72, tile
     * 164, arrow 256, go 348.
     */
    private Vector2 resetPos = new Vector2(0,70), eraserPos, tilePos, arrowPos, goPos, stonePos, holePos, targetPos, centre;
    private Vector2 ballPos;
    /**
     * Each message pair is {heading, body}, in the order setMessage reads them.
     */
    private String[] eraserMsg = {"Eraser", "Remove\n(Arrow and Tile)\nplaced by you"};
    private String[] tileMsg = {"Tile","Used to fill\nthe Hole"};
    private String[] arrowMsg = {"Arrow", "Control the Ball\ndirection"};
    private String[] resetMsg = {"Reset", "Reset Level"};
    private String[] goMsg = {"Go", "Start the Ball\ntowards Target"};
    private String[] holeMsg = {"Hole","Ball barriers"}, targetMsg = {"Target", "Ball must Reach\nthis level Target"}, ballMsg = {"Ball", "ball"},
            stoneMsg = {"Stone","Ball barriers"};
    /**
     * wait is the milliseconds each tooltip stays before the hand moves on; clickFrame counts
     * frames of the tap icon; index counts simulated taps and toolIndex picks the bottom-bar
     * image.
     */
    private int buttonSpace = 92, wait = 3000, clickFrame = 0, index = 0, toolIndex = 0;
    private Label helpLab;
    /**
     * drawHand stays false until the first simulated tap, so the hand sprite is not drawn during
     * the intro.
     */
    private boolean introFlag, drawPopUp = false, drawHand = false;

    //Popup
    private Drawable popBgLeft, popBgRight;
    private Table popTab;
    private BitmapFont headFont, messageFont;
    public FontGenerator fontGenerator;
    private Label popHead, popMessage;

    //values
    private GenerateData data;
    private Matrix matrix;
    private Gradiant background;
    private Tiles tiles;
    private Matrix4 projectionMatrix;

    //Model Assets
    private Texture stoneTex, holeTex, targetTex, startArrowTex, arrowTex, woodTex;
    private Rectangle startArrowRect, targetRect;
    private Array<Rectangle> holeRects, stoneRects;
    private Array<Rectangle> woodRects;
    private Sprite arrow1Sprt, arrow2Sprt;
    /**
     * click1 to click3 mark the sub-steps of the current phase and are reset before the next phase
     * reuses them; clicked asks drawClick to show the tap icon.
     */
    private boolean ball, click1, click2, click3, clicked, placeObj, isFinished;

    /**
     * Start, in milliseconds, of the current wait, set by resetTime.
     */
    private long time;

    public Help(GameStateManager gsm, boolean goToPlay){
        super(gsm);
        // Buttons are laid out left to right from the reset button, with the first gap 20 px
        // narrower.
        eraserPos = new Vector2(resetPos.x+buttonSpace - 20, resetPos.y);
        tilePos = new Vector2(eraserPos.x + buttonSpace, eraserPos.y);
        arrowPos = new Vector2(tilePos.x + buttonSpace, eraserPos.y);
        goPos = new Vector2(arrowPos.x + buttonSpace, eraserPos.y);
        stonePos = new Vector2(Size.Cellwidth*2+3-30, Size.CellHeight+93-20);
        holePos = new Vector2(stonePos.x-Size.Cellwidth, stonePos.y+Size.CellHeight);

        targetPos = new Vector2(0,stonePos.y);
        ballPos = new Vector2(Game.WIDTH-3-Size.Cellwidth-size.x+20, Game.HEIGHT-90-size.y+10);

        viewport.apply();
        helpTool = new Array<>(7);
        this.goToPlay = goToPlay;
        // Loads menu1.png to menu7.png in order, so toolIndex 0 to 6 follow the script.
        for(int i = 1; i < 8; i++){
            helpTool.add(new Texture("help/Tool/menu"+String.valueOf(i)+".png"));
        }
        hand = new Sprite(new Texture(Image.TouchIcon));
        // The hand starts near the lower right and walks from there to the first stop.
        pos = new Vector2(Game.WIDTH-30-size.x, 120);
        hand.setPosition(eraserPos.x,eraserPos.y);
        hand.setSize(size.x, size.y);
        hand.setOrigin(size.x / 2, size.y / 2);
        hand.getTexture().setFilter(Filter.minFilter, Filter.magFilter);

        touch = new Sprite(new Texture(Image.ClickIcon));
        touch.setSize(size.x, size.y);
        // Sharing the hand's origin lets the tap icon turn exactly like the hand when drawClick
        // copies its rotation.
        touch.setOrigin(hand.getOriginX(), hand.getOriginY());
        touch.getTexture().setFilter(Filter.minFilter, Filter.magFilter);

        ballSprt = new Sprite(new Texture(Image.BallImg));
        ballSprt.setSize(Size.Cellwidth*0.72f, Size.Cellwidth*0.72f);
        // Offset that centres the ball in a cell, pushed 2.5 px right; the ball starts in the
        // top-right cell, 3 px in from the right edge and 93 px below the top.
        centre = new Vector2((Size.Cellwidth-ballSprt.getWidth())/2, (Size.CellHeight-ballSprt.getHeight())/2);
        centre.x += 2.5f;
        ballSprt.setPosition(Game.WIDTH-3-Size.Cellwidth+centre.x, Game.HEIGHT-93-Size.CellHeight+centre.y);
        ballSprt.getTexture().setFilter(Filter.minFilter, Filter.magFilter);

        stage = new Stage(viewport);
        if(this.goToPlay){
            name = "Start Game";
        }else{
            name = "Exit";
        }
        startGame = new Button(name, Size.ButtonSize);
        replay = new Button("Replay", Size.ButtonSize);
        // Replay builds a new Help with the same goToPlay; the other button leads to play, or back
        // to options when goToPlay is false.
        clickListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(event.getListenerActor() == replay.getButton()) {
                    Go.toHelp(gsm, goToPlay);
                } else if(event.getListenerActor() == startGame.getButton()) {
                    if(goToPlay)
                        Go.toPlay(gsm);
                    else
                        Go.toOptions(gsm);
                }
            }
        };
        // The stage takes touch input, so the end menu buttons receive their taps through it.
        Gdx.input.setInputProcessor(stage);
        msgLabStyl = new Label.LabelStyle(Font.font40, Color.WHITE);
        helpLab = new Label("Help", msgLabStyl);
        helpLab.setAlignment(Align.center);
        // Centres the title in the top 90 px bar: y is the bar's bottom plus half the bar minus
        // half the label height.
        helpLab.setPosition(width/2-helpLab.getWidth()/2, Game.HEIGHT-90+(45-helpLab.getHeight()/2));
        stage.addActor(helpLab);

        // A 1x1 black pixel at 75% alpha, stretched as the end menu's dim background.
        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pix.setColor(0,0,0,0.75f);
        pix.fill();

        endMenu = new Table();
        endMenu.setPosition(0,0);
        endMenu.setSize(Game.WIDTH,Game.HEIGHT-90);
        // isFinished is still false here, so the menu stays hidden until the shrink phase ends.
        endMenu.setVisible(isFinished);
        endMenu.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pix))));
        replay.setListener(clickListener);
        endMenu.add(replay.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).space(20);
        startGame.setListener(clickListener);
        endMenu.row();
        endMenu.add(startGame.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).space(20);
        stage.addActor(endMenu);

        topShade = new Gradiant(Colors.ToolTop);
        //Help message popup
        popBgLeft = new TextureRegionDrawable(new TextureRegion(new Texture("Backgrounds/tooltip_left.png")));
        ((TextureRegionDrawable)popBgLeft).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        popBgRight = new TextureRegionDrawable( new TextureRegion(new Texture("Backgrounds/tooltip_right.png")));
        ((TextureRegionDrawable)popBgRight).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        popTab = new Table();
        popTab.setBackground(popBgLeft);
        // placePopUp uses this 250 px width to decide which side of the hand the tooltip goes.
        popTab.setSize(250, 220);
        popTab.pad(10,10,50,10);
        popTab.align(Align.center);

        fontGenerator = new FontGenerator(Font.fontPath);
        headFont = fontGenerator.getFont(34, 0f, Color.BLACK);
        messageFont = fontGenerator.getFont(26, 0f, Color.BLACK);

        popHead = new Label("Head", new Label.LabelStyle(headFont, Color.valueOf(Colors.buttonUp)));

        popMessage = new Label("Message", new Label.LabelStyle(messageFont, Color.DARK_GRAY));
        popMessage.setAlignment(Align.center);

        popTab.add(popHead).spaceBottom(10).row();
        popTab.add(popMessage);

        // Starts hidden, since drawPopUp is false.
        placePopUp(hand.getX(), hand.getY(), drawPopUp);
        stage.addActor(popTab);

        data = new GenerateData(1);

        // Grid sizes go through toBox because the grid is drawn with a projection scaled by 100;
        // toBox(90) lifts the grid above the 90 px tool bar.
        matrix = new Matrix(data.Row(), data.Column(), toBox(Size.Cellwidth), toBox(Size.CellHeight));
        matrix.moveRect(0,toBox(90));
        matrix.setBorder(toBox(3), 0.9f);
        matrix.drawColor(Color.WHITE);
        System.out.println("Rectangles: "+matrix.getRectangles().size);
        background = new Gradiant("#E0E0E0", matrix.getWidth(), matrix.getHeight());
        background.setPos(0, toBox(90));
        tiles = new Tiles(matrix, data.bandIndex);
        // cpy leaves the camera's own matrix unscaled for the second batch pass in render.
        projectionMatrix = viewport.getCamera().combined.cpy().scl(100, 100, 0);
        matrix.setProjectionMatrix(projectionMatrix);

        stoneTex = new Texture(Image.StoneImg);
        holeTex = new Texture(Image.HoleImg);
        targetTex = new Texture(Image.TargetImg);
        startArrowTex = new Texture(Image.StartArrowLeft);
        arrowTex = new Texture(Image.ArrowImg);
        // The texture keeps its own copy of the pixels, so the pixmap can be freed and replaced
        // with the wood colour.
        pix.dispose();
        pix = new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pix.setColor(Color.valueOf("BDBDBD"));
        pix.fill();
        woodTex = new Texture(pix);
        pix.dispose();

        // Fixed cell indices of the demo level; the last two hole cells are also the wood cells,
        // so placed tiles are drawn over those holes.
        startArrowRect = matrix.getRect(3);
        targetRect = matrix.getRect(30);

        holeRects = new Array<>(4);
        holeRects.add(matrix.getRect(7));
        holeRects.add(matrix.getRect(10));
        holeRects.add(matrix.getRect(16));
        holeRects.add(matrix.getRect(26));

        stoneRects = new Array<>(4);
        stoneRects.add(matrix.getRect(18));
        stoneRects.add(matrix.getRect(20));
        stoneRects.add(matrix.getRect(25));
        stoneRects.add(matrix.getRect(32));

        woodRects = new Array<>(2);
        woodRects.add(matrix.getRect(16));
        woodRects.add(matrix.getRect(26));

        // Both arrows share arrowTex and rotate about their cell centre; addIndex turns the second
        // one by -90 on the fourth tap.
        arrow1Sprt = new Sprite(arrowTex);
        Rectangle rect = matrix.getRect(1);
        arrow1Sprt.setSize(rect.width, rect.height);
        arrow1Sprt.setPosition(rect.x, rect.y);
        arrow1Sprt.setOriginCenter();

        arrow2Sprt = new Sprite(arrowTex);
        rect = matrix.getRect(31);
        arrow2Sprt.setSize(rect.width, rect.height);
        arrow2Sprt.setPosition(rect.x, rect.y);
        arrow2Sprt.setOriginCenter();

        System.gc();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onLifeAdded(int count) {

    }

    @Override
    public void getInput() {
        // Only the hardware back key is polled here; taps go through the stage.
        Back();
    }

    @Override
    public void update(float dt) {
        // Each phase runs only after the previous one has set its flag, and the else-if chain lets
        // at most one phase advance per frame.
        if(!introFlag)
            intro();
        else if(introFlag && !placeObj)
            placeObj();
        else if(placeObj && !ball)
            moveBall();
        else if(ball && !isFinished && click1){
            // Shrinks the ball 0.5 px per frame and moves it 0.25 px right and up so it shrinks
            // about its centre; after 41 frames ballMinus is 20.5 and the end menu appears.
            ballSprt.setSize(ballSprt.getWidth()-small,ballSprt.getHeight()-small);
            ballSprt.setPosition(ballSprt.getX()+small/2, ballSprt.getY()+small/2);
            ballMinus += small;
            if(ballMinus > 20){
                click1 = false;
                isFinished = true;
                endMenu.setVisible(true);
            }
        }
    }

    /**
     * Rolls the ball 5 px per frame along three legs: left along the top row to the second column,
     * down to the bottom row, then left into the first column. Each leg sets its flag (click1,
     * click2, then ball, which ends the phase); click1 is left set for the shrink step in update.
     */
    private void moveBall(){

        if(ballSprt.getX() > Size.Cellwidth+3+centre.x && !click1){
            ballSprt.setPosition(ballSprt.getX()-moveSpeed, ballSprt.getY());

            // Once the ball is less than 5 px short of the leg's end, it is set exactly onto it so
            // the next leg starts aligned.
            if(ballSprt.getX() > Size.Cellwidth+3+centre.x && ballSprt.getX() < Size.Cellwidth+3+centre.x+5){
                click1 = true;
                ballSprt.setPosition(Size.Cellwidth+3+centre.x, ballSprt.getY());
            }
        }else if(ballSprt.getY() > centre.y+93 && !click2){
            ballSprt.setPosition(ballSprt.getX(), ballSprt.getY()-moveSpeed);
            if(ballSprt.getY() > centre.y+93 && ballSprt.getY() < centre.y+93+5){
                click2 = true;
                ballSprt.setPosition(ballSprt.getX(), centre.y+93);
            }
        }else if(ballSprt.getX() > centre.x+3){

            ballSprt.setPosition(ballSprt.getX()-moveSpeed, ballSprt.getY());
            if(ballSprt.getX() > centre.x+3 && ballSprt.getX() < centre.x+3+5){
                ball = true;
                ballSprt.setPosition(centre.x+3, ballSprt.getY());
            }
        }
    }

    /**
     * Scripts the simulated taps in order: arrow button then a top-row cell, the same bottom-row
     * cell twice, the tile button then two cells, and finally the go button. Each tap is the hand
     * reaching a point through clickAt, followed by addIndex; a finished step clears its flag and
     * the click flags so the next step starts again from click1.
     */
    private void placeObj(){
        if(arrow){
            if(!click1){
                // Waits 300 ms after the intro's last reset before moving.
                if(waitTime(300)){
                    // rotate and move the hand in the same frame
                    boolean rotated = rotateHand(downRot+90);
                    boolean reached = clickAt(Game.WIDTH/2+Size.Cellwidth, 45);
                    // Both calls run every frame, so the hand turns from 270 to 360 degrees while
                    // walking to the arrow button (downRot is 270 after the intro).
                    if(rotated && reached){
                        click1 = true;
                        drawHand = true;
                        addIndex();
                    }
                }
            }
            // Runs in the same frame as the first tap, so the hand heads straight on to the
            // top-row cell.
            if(click1){
                if(!click2){
                    click2 = clickAt(Size.Cellwidth+3+Size.Cellwidth/2, Game.HEIGHT-93 - Size.CellHeight/2);
                    if(click2)
                        addIndex();
                }
                if(click2){
                    arrow = false; click1 = false; click2 = false;
                }
            }

        }else if(arrow2){
            if(!click1){
                // Second column of the bottom row; this tap is index 3, the point from which
                // render draws the second arrow.
                click1 = clickAt(Size.Cellwidth+3+Size.Cellwidth/2, Size.CellHeight/2+93);
                if(click1){
                    addIndex();
                    // Starts the 800 ms pause before the second tap on the same cell.
                    resetTime();
                }
            }else if(!click2){
                // The second tap needs no movement; addIndex makes index 4, which turns the second
                // arrow by -90.
                if(waitTime(800)) {
                    click2 = true;
                    addIndex();
                    arrow2 = false; click1 = false; click2 = false;
                }
            }
        }else if(tile){
            if(!click1){
                click1 = clickAt(3+buttonSpace+buttonSpace/2+Size.Cellwidth, 45);
                if(click1)
                    addIndex();
            }else if(!click2){
                // Cells 1.5 cell widths from the left, 3.5 and then 1.5 rows above the tool bar;
                // taps 6 and 7 reveal one wood tile and then both.
                click2 = clickAt(Size.Cellwidth*1.5f+3, Size.CellHeight*3.5f + 90+3);
                if(click2)
                    addIndex();
            }else if(!click3){
                click3 = clickAt(Size.Cellwidth*1.5f+3, Size.CellHeight*1.5f + 90+3);
                if(click3) {
                    addIndex();
                    click1 = false; click2 = false; click3 = false; tile = false;
                }
            }

        }else if(go){
            if(!click1){
                // Go button centre: half a button in from a 10 px right margin.
                click1 = clickAt(Game.WIDTH-10-buttonSpace/2, 45);
                if(click1) {
                    addIndex();
                    click1 = false; go = false;
                }
            }
        }else{
            // Reached only when arrow, arrow2, tile and go are all false, which hands over to
            // moveBall.
            placeObj = true;
        }
    }

    /**
     * toolIndex advances on taps 1, 2, 3, 5, 6 and 7 but not on 4 (the second tap on the same
     * cell) or 8 (go), so it ends at 6, the last of the seven bar images.
     */
    private void addIndex(){
        index++;
        clicked = true;
        if(index==4){
            arrow2Sprt.setRotation(-90);
        }
        if(index == 1)
            toolIndex++;
        if(index == 2)
            toolIndex++;
        if(index == 3)
            toolIndex++;
        if(index == 5)
            toolIndex++;
        if(index == 6)
            toolIndex++;
        if(index == 7)
            toolIndex++;
    }

    /**
     * Draws the tap icon over the hand, with the hand's rotation, for 10 frames after each
     * addIndex, then clears clicked.
     */
    private void drawClick(SpriteBatch batch){
        if(clicked) {
            clickFrame++;
            touch.setPosition(hand.getX(), hand.getY());
            touch.setRotation(hand.getRotation());
            touch.draw(batch);
            if (clickFrame >= 10) {
                clickFrame = 0;
                clicked = false;
            }
        }
    }

    /**
     * Walks the hand through its stops in a fixed order: eraser, tile, arrow, reset and go
     * buttons, then a stone, a hole and the target. On arrival it restarts the timer and shows
     * that item's tooltip; each later branch needs wait (3000 ms) to have passed and hides the
     * tooltip before moving. A reached stop's flag stays true, so the chain falls through to the
     * first unfinished one.
     */
    private void intro(){
        if(!eraser){
            // Together these two lines move and turn the hand each frame; eraser becomes true only
            // when the hand stands on the eraser button and its rotation equals downRot (180).
            eraser = go(eraserPos.x, eraserPos.y) || rotateHand(downRot);
            if(eraser)
                eraser = rotateHand(downRot) && go(eraserPos.x, eraserPos.y);
            if(eraser) {
                resetTime();
                setMessage(eraserMsg);
                drawPopUp = true;
            }
        }else if(waitTime() && !tile){
            drawPopUp = false;
            tile = go(tilePos.x, tilePos.y);
            if(tile) {
                resetTime();
                setMessage(tileMsg);
                drawPopUp = true;
            }
        }else if(waitTime() && !arrow){
            drawPopUp = false;
            arrow = go(arrowPos.x, arrowPos.y);
            if(arrow) {
                resetTime();
                setMessage(arrowMsg);
                drawPopUp = true;
            }
        } else if(waitTime() && !reset){
            drawPopUp = false;
            reset = go(resetPos.x, resetPos.y);
            if(reset) {
                resetTime();
                setMessage(resetMsg);
                drawPopUp = true;
            }
        } else if(waitTime() && !go){
            drawPopUp = false;
            go = go(goPos.x, goPos.y);
            if(go) {
                resetTime();
                setMessage(goMsg);
                drawPopUp = true;
            }
        } else if (waitTime() && !stone){
            drawPopUp = false;
            stone = go(stonePos.x, stonePos.y);
            if(stone) {
                resetTime();
                setMessage(stoneMsg);
                drawPopUp = true;
            }
        }else if(waitTime() && !hole){
            drawPopUp = false;
            hole = go(holePos.x, holePos.y);
            if(hole) {
                resetTime();
                setMessage(holeMsg);
                drawPopUp = true;
            }
        } else if(waitTime() && !target){
            drawPopUp = false;
            target = go(targetPos.x, targetPos.y);
            // On the target the hand turns over the next frames before the message shows.
            if(target) {
                // Entering this branch already needed waitTime, and the timer is not reset until
                // the turn ends, so the hand starts turning toward downRot+90 (270) on arrival.
                if(waitTime())
                    target = target && rotateHand(downRot + 90);
            }
            if(target) {
                resetTime();
                // Later turns start from 270, so placeObj's turn goes to 360.
                downRot += 90;
                setMessage(targetMsg);
                drawPopUp = true;
            }
        } else if(waitTime() && target){
            drawPopUp = false;
            // Hides the tooltip; introFlag moves update on to placeObj, and resetTime starts its
            // 300 ms wait.
            placePopUp(0,0, false);
            introFlag = true;
            resetTime();
        }

    }

    private void resetTime(){
        time = System.currentTimeMillis();
    }

    /**
     * Both timers compare wall-clock milliseconds with time, so waits run in real time, not in
     * frames.
     */
    private boolean waitTime(){
        return System.currentTimeMillis() - time > wait;
    }

    private boolean waitTime(int limit){
        return System.currentTimeMillis() - time > limit;
    }

    @Override
    public void render(SpriteBatch batch) {

        // First pass draws the board and its objects with the x100 grid projection; the second
        // uses the camera's own matrix for the bars, ball, hand and tap icon; the stage is drawn
        // last.
        batch.setProjectionMatrix(projectionMatrix);
        batch.begin();
        background.draw(batch);
        tiles.draw(batch);
        // The start arrow shows only during the intro.
        if(!introFlag && !placeObj)
            batch.draw(startArrowTex, startArrowRect.x, startArrowRect.y, startArrowRect.width, startArrowRect.height);
        batch.draw(targetTex, targetRect.x, targetRect.y, targetRect.width, targetRect.height);
        for(int i =0; i < holeRects.size; i++){
            Rectangle rect = holeRects.get(i);
            batch.draw(holeTex, rect.x, rect.y, rect.width, rect.height);
        }

        for(int i = 0; i < stoneRects.size; i++){
            Rectangle rect = stoneRects.get(i);
            batch.draw(stoneTex, rect.x, rect.y, rect.width, rect.height);
        }

        // At index 6 only the first wood tile is drawn, because setting i to size ends the loop;
        // from index 7 both are drawn.
        if(index > 5)
            for(int i = 0; i < woodRects.size; i++){
                Rectangle rect = woodRects.get(i);
                batch.draw(woodTex, rect.x, rect.y, rect.width, rect.height);
                if(index <= 6)
                    i = woodRects.size;
            }

        // Arrows appear after taps 2 and 3, the taps that place them.
        if(index > 1)
            arrow1Sprt.draw(batch);
        if(index > 2)
            arrow2Sprt.draw(batch);
        batch.end();

        // The matrix draws between the two batch passes, after the board objects.
        matrix.draw();

        batch.setProjectionMatrix(viewport.getCamera().combined);

        batch.begin();
        // Keeps toolIndex within the seven loaded images.
        if(toolIndex < helpTool.size)
            batch.draw(helpTool.get(toolIndex),0,0,Game.WIDTH, 90);
        ballSprt.draw(batch);
        // Top 90 px bar shade, under the title that stage.draw adds later.
        batch.draw(topShade.get(), 0, height-90,width, 90);
        // Until the first tap the hand sprite is not drawn and the tooltip is kept at the hand's
        // position; afterwards the tooltip is no longer moved and stays hidden.
        if(introFlag && drawHand)
            hand.draw(batch);
        else
            placePopUp(hand.getX(), hand.getY(), drawPopUp);
        drawClick(batch);
        batch.end();

        stage.draw();
    }

    /**
     * Puts the tooltip 50 px right of x with the tooltip_left background, or, if its 250 px width
     * would pass the right edge, makes it end 50 px right of x with tooltip_right. At the eraser
     * stop (x = 72) it fits when WIDTH is at least 372, starting at x 122.
     */
    private void placePopUp(float x, float y, boolean visible){
        if(popTab.getWidth() + x + 50 > Game.WIDTH){
            popTab.setPosition(x+50-popTab.getWidth(), y);
            popTab.setBackground(popBgRight);
        }else {
            popTab.setPosition(x + 50, y);
            popTab.setBackground(popBgLeft);
        }
        popTab.setVisible(visible);
    }

    /**
     * Frees the textures, fonts, stage and drawables created in the constructor; the end menu and
     * tooltip textures are reached through their drawables.
     */
    @Override
    public void dispose() {

        for(int i = 0; i < helpTool.size; i++){
            helpTool.get(i).dispose();
        }
        helpTool.clear();
        helpTool = null;
        viewport = null;
        camera = null;
        stage.dispose(); stage = null;
        clickListener.cancel(); clickListener = null;
        hand.getTexture().dispose(); hand = null;
        size = null; pos = null;
        touch.getTexture().dispose(); touch = null;
        ballSprt.getTexture().dispose(); ballSprt = null;
        startGame.dispose(); startGame = null;
        replay.dispose(); replay = null;
        Check.dispose(((TextureRegionDrawable)endMenu.getBackground()).getRegion().getTexture());
        endMenu.clear(); endMenu = null;
        msgLabStyl = null;
        eraserPos = null; tilePos = null; arrowPos = null; resetPos = null; goPos = null;
        stonePos = null; holePos = null; targetPos = null; centre = null;
        topShade.dispose(); topShade = null;
        helpLab.clear(); helpLab = null;

        popTab.clear();
        popHead.clear();
        popMessage.clear();
        fontGenerator.dispose();
        headFont.dispose();
        messageFont.dispose();
        Check.dispose(((TextureRegionDrawable)popBgLeft).getRegion().getTexture());
        Check.dispose(((TextureRegionDrawable)popBgRight).getRegion().getTexture());

        tiles.dispose();
        matrix.dispose();
        background.dispose();
        stoneTex.dispose();
        holeTex.dispose();
        startArrowTex.dispose();
        targetTex.dispose();
        woodTex.dispose();
        arrowTex.dispose();
        holeRects.clear();
        stoneRects.clear();
        woodRects.clear();

        System.gc();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Returns true when the back key was pressed this frame and the screen was switched: to the
     * menu when goToPlay is set, else to options.
     */
    public boolean Back() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if(goToPlay)
                Go.toMenu(gsm);
            else
                Go.toOptions(gsm);
            return true;
        }
        return false;
    }

    /**
     * Turns the hand 3 degrees per call, only upward, and snaps to the target within 5 degrees.
     * Example from 0 to 180: after 59 steps it is at 177, inside 175..185, so it becomes 180 and
     * the call returns true.
     */
    public boolean rotateHand(float rotation){
        if(hand.getRotation() != rotation){
            if(hand.getRotation() < rotation) {
                hand.setRotation(hand.getRotation() + rotatonSpeed);
            }
            if(hand.getRotation() > rotation -5 && hand.getRotation() < 5+rotation){
                hand.setRotation(rotation);
            }
        }
        return hand.getRotation() == rotation;
    }

    /**
     * Steps the hand 5 px per call on each axis toward (x, y), snapping an axis within 3 px, and
     * returns true once both match. Example: pos.y from 120 to 70 goes 115, 110, ... 75, 70 in ten
     * calls.
     */
    public boolean go(float x, float y){
        if(pos.x != x){
            if(pos.x > x){
                pos.x -= moveSpeed;
            }else if(pos.x < x){
                pos.x += moveSpeed;
            }

            if(pos.x < x+3 && pos.x > x-3){
                pos.x = x;
            }
        }

        if(pos.y != y){
            if(pos.y > y){
                pos.y -= moveSpeed;
            }else if(pos.y < y){
                pos.y += moveSpeed;
            }
            if(pos.y < y+3 && pos.y > y-3){
                pos.y = y;
            }
        }
        hand.setPosition(pos.x, pos.y);
        return (pos.x == x && pos.y == y);
    }

    /**
     * Converts screen units to grid units for the x100 grid projection: toBox(90) is 0.9.
     */
    public float toBox(float num){
        return num/100;
    }

    /**
     * msg needs at least two entries, heading then body.
     */
    public void setMessage(String[] msg){
        popHead.setText(msg[0]);
        popMessage.setText(msg[1]);
    }

    /**
     * Places the hand so the point 45% across and 80% up its sprite lands on (x, y); returns true
     * once it gets there.
     */
    public boolean clickAt(float x, float y){
        return  go(x-size.x*0.45f, y-size.y*0.80f);
    }
}
