/*
 * Runs one level of the ball puzzle as a screen state: it loads the current level's layout, lays a
 * grid of clickable cells over a Box2D world holding a ball, stones, edge walls, holes and a
 * target, and lets the player place arrows and wood before pressing go. Click and gesture
 * listeners turn touches into touchRect and the placement methods, update steps physics and checks
 * through chectBall where the ball lies, and render draws the static board once into a frame
 * buffer, then stacks the moving pieces, tool bars and overlays on top. Input goes either to an
 * InputMultiplexer or to the front stage alone, switched by setPause and the end panels. Lives,
 * the clock and endTime together decide whether the level ends in a score screen, a retry offer or
 * game over.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.isoball2d.Box2D_World.Ball;
import net.selneren.isoball2d.Box2D_World.EdgeBody;
import net.selneren.isoball2d.Box2D_World.MyWorld;
import net.selneren.isoball2d.Data.GenerateData;
import net.selneren.isoball2d.Data.ScoreData;
import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Objects.GameResetDialog;
import net.selneren.isoball2d.Objects.Gradiant;
import net.selneren.isoball2d.Objects.LevelSplash;
import net.selneren.isoball2d.Objects.Matrix;
import net.selneren.isoball2d.Objects.ToggleButton;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Util.CameraOperator;
import net.selneren.isoball2d.Util.Check;
import net.selneren.isoball2d.Util.Time;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Colors;
import net.selneren.isoball2d.Values.Control;
import net.selneren.isoball2d.Values.Filter;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Size;
import net.selneren.isoball2d.Visual.Arrow;
import net.selneren.isoball2d.Visual.BallImage;
import net.selneren.isoball2d.Visual.Hole;
import net.selneren.isoball2d.Visual.StartArrow;
import net.selneren.isoball2d.Visual.Stones;
import net.selneren.isoball2d.Visual.Target;
import net.selneren.isoball2d.Visual.Tiles;
import net.selneren.isoball2d.Visual.Wood;

/**
 * Holds all per-level state in fields because the listeners, update, render and the end panels all
 * read and change the same flags.
 */
public class Play extends State {

    GenerateData data;
    Color white = Color.WHITE;
    Color red = Color.RED;

    MyWorld world;
    Hole holes;
    Tiles tiles;
    Target target;
    Wood wood;
    Arrow arrow;
    StartArrow startArrow;
    /**
     * start is true from the go button until giveLife; pause and menu follow setPause and menu();
     * fling is set by the gesture listener and cleared by resetFling; found is written by
     * buttonClicked and checkCell.
     */
    boolean start, menu, fling, pan, pause, found, flag = true;
    GestureDetector.GestureListener gestureListener;
    ScoreData score;

    /**
     * Passed to the camera operator as offsets, matching the 90-unit height of the top and bottom
     * tool bars.
     */
    final static float WIDTH = 90f;
    final static float HEIGHT = 90f;
    /**
     * Cell size in pixels, static and so overwritten by every Play created; init picks it from the
     * level's grid size.
     */
    public static float cellWidth;
    public static float cellHeight;
    Gradiant top, bottom;
    Gradiant background;

    Matrix matrix;
    Matrix4 ProjectionMatrix;
    private TextureRegion matrixTex;

    net.selneren.isoball2d.Objects.Button menuBtn;
    net.selneren.isoball2d.Objects.Button pauseBtn;
    ImageButton lifeLab1;
    Image lifeIcon;
    Label lifeLab2, remainingLife , endLable;
    Label levelLab1, levelLab2, timeLab1;
    Table levelTable, baseTable, topTab, bottomTab;
    Array<Button> cells;
    Store disk;
    Viewport stageView;
    OrthographicCamera stageCam;
    CameraOperator operator;
    Stage stage, toolStage, frontStage;
    LevelSplash splash;
    float zoom;
    /**
     * cameraRoll is true when the board is larger than the visible area, which enables panning,
     * fling and zoom; renderFlag lets at most one zoom step happen between two rendered frames.
     */
    boolean cameraRoll, renderFlag;
    /**
     * Starts at 5 so the first low-time update already reaches the blink threshold (6 >= 5) and
     * flips the colour at once.
     */
    int colorChange = 5;

    Label.LabelStyle style, smallstyle, timeLabStyl;
    ClickListener clickListener;

    ImageTextButton arrowBtn, woodBtn, goBtn, resetBtn, eraserBtn;
    ImageTextButton.ImageTextButtonStyle woodBtnStyle, goBtnStyle, eraserBtnStyle, resetBtnStyle, arrowBtnStyle;
    float direction;
    boolean timeUp;
    String timeString;

    Vector2 ballPos = new Vector2();
    Ball ball;
    EdgeBody up, down, left, right;
    InputMultiplexer inputMultiplexer;
    ContactListener contactListener;

    /**
     * ArrowChecked is the index of the arrow the ball last entered, written in chectBall;
     * ContainArrow is the arrow the ball overlaps when a contact begins; beginContact compares the
     * two.
     */
    int ArrowChecked = 56, ContainArrow = 57, Level;

    Time time;
    private boolean isRetryQuit = false;
    private boolean isAnotherChance = false;
    /**
     * sclW is board pixel width over screen width, sclToolHeight the vertical margin cropped from
     * the frame buffer capture; both are set on the first render.
     */
    float sclW = 0, sclToolHeight = 0, screenMatHeight = 0;
    BallImage ballImg;
    /**
     * Start time in milliseconds for the elapsed-time print in test.
     */
    long checkTime = 0;
    int totalCount = 0;

    Rectangle touchRect;
    boolean arrowFlag;
    /**
     * Indices of arrows the ball has entered since go; entering one that is already listed ends
     * the run in ArrowPassed.
     */
    Array<Integer> passedArrow;
    /**
     * resetIndex and resetOthersExcept set these to 405; chectBall reacts only when the index
     * found differs from the stored one, so each entry into an object is handled once.
     */
    int indexHole, indexTarget;

    Stones stones;

    Table frontTable, ImageTable;
    private GameResetDialog resetDialog;
    Sprite clockTex, completeTex, outTex;
    ToggleButton musicBtn;

    TextButton.TextButtonStyle textButtonStyle;
    TextButton resumeBtn;
    Label pausedLab;

    GestureDetector gestureDetector;

    /**
     * Value of time.get() when the level ended by target, crash or timeout; it stays 0 while the
     * level runs, and many checks use endTime == 0 as "still playing".
     */
    double endTime;
    private TextureRegion surfaceTex;
    private Texture shadowTop , shadowBottom;
    private FrameBuffer frameBuffer;
    Vector2 flingVel;
    /**
     * Set only when the ball reaches the target; out() leaves for the score screens only when it
     * is true.
     */
    boolean inTarget;
    net.selneren.isoball2d.Objects.Button useLife, quitGame;


    /**
     * Starts the level fresh, with new arrow and wood sets.
     */
    public Play(GameStateManager gsm) {
        super(gsm);
        init(null,null);
    }

    /**
     * Starts the level again keeping the arrows and wood already placed; passing both makes this a
     * second chance with half the time.
     */
    public Play(GameStateManager gsm, Arrow arrow, Wood wood) {

        super(gsm);
        init(arrow, wood);

    }

    /**
     * Builds everything for the level in order: data, cell sizes, matrix, physics bodies, visuals,
     * stages, input and the reset dialog.
     */
    private void init(Arrow arrow, Wood wood){

        // Both pieces must be given; with only one, the level still counts as a first try for the
        // timer.
        isAnotherChance = arrow!=null&&wood!=null;

        viewport.apply();
        stageCam = new OrthographicCamera();
        // A stretched virtual screen of Game.WIDTH x Game.HEIGHT shared by the tool bar stage and
        // the front stage, so overlays keep fixed positions on any device.
        stageView = new StretchViewport(Game.WIDTH, Game.HEIGHT,stageCam);
        stageView.update(screenWidth,screenHeight);
        stageCam.setToOrtho(false,width/2,height/2);


        frontStage = new Stage(stageView);

        levelTable = new Table();
        passedArrow = new Array<Integer>();
        touchRect = new Rectangle(0,0,0,0);
        flingVel = new Vector2();

        disk = new Store();
        // checkLevel runs before getCurrentLevel so the level read here reflects the stored
        // progress.
        disk.checkLevel();
        Level = disk.getCurrentLevel();

        data = new GenerateData(Level);
        score = new ScoreData();
        score.setTargetTime(data.getTime());

        // Capacity is one button per cell, rows times columns.
        cells = new Array<Button>(data.Row() * data.Column());

        top = new Gradiant(Colors.ToolTop);
        bottom = new Gradiant("#FFEB3B", 1, 1);

        // The 5x7 grid uses the preset cell size; any other grid divides the board box among its
        // cells and never goes below 65 pixels, so large grids become wider than the screen and
        // need camera roll.
        if(data.Column() == 5 && data.Row() == 7){
            cellWidth = Size.Cellwidth;
            cellHeight = Size.CellHeight;
        }else {

            // The 6 pixels kept back match the 3-pixel border on each side set on the matrix; e.g.
            // a box 606 high over 12 rows gives 50, which is then raised to 65.
            cellHeight = (Size.BoxHeight-6)/  data.Row();
            cellWidth  = (Size.BoxWidth-6) /  data.Column();

            if (cellHeight<65){
                cellHeight = 65;
            }
            if (cellWidth<65){
                cellWidth = 65;
            }

        }

        // The matrix works in Box2D units, pixels divided by 100, so a 65-pixel cell becomes 0.65.
        matrix = new Matrix(data.Row(), data.Column(), toBox(cellWidth), toBox(cellHeight));
        matrix.setBorder(toBox(3), 0);
        matrix.drawColor(Color.WHITE);

        baseTable = new Table();

        Button.ButtonStyle buttonStylew = new Button.ButtonStyle();

        // Cell buttons are created in index order; builtStage adds them to the table row by row,
        // so a button's index matches the matrix rectangle of the same index.
        for (int index = 0; index < data.Column() * data.Row(); ++index) {
            cells.add(new Button(buttonStylew));
        }

        // The table covering the board is sized in pixels, converting the matrix size back from
        // Box2D units.
        baseTable.setSize(fromBox(matrix.getWidth()), fromBox(matrix.getHeight()));
        baseTable.setPosition(0, 0);

        background = new Gradiant("#E0E0E0", matrix.getWidth(), matrix.getHeight());
        background.setPos(0, 0);

        // Camera bounds are the board's full pixel size, so panning and following stop at its
        // edges.
        operator = new CameraOperator(fromBox(matrix.getWidth()), fromBox(matrix.getHeight()));
        operator.setOffset(WIDTH, HEIGHT, 0f, 0);

        // Box2D native code must be loaded before the world is created; gravity is zero because
        // the board is seen from above.
        Box2D.init();
        world = new MyWorld(new Vector2(0, 0), true);
        // Four static edges along the matrix's outer rectangle keep the ball on the board; hitting
        // one triggers beginContact like any other body.
        down = new EdgeBody(matrix.tabPos.x, matrix.tabPos.y, matrix.tabPos.x + matrix.tabSize.x, matrix.tabPos.y);
        left = new EdgeBody(matrix.tabPos.x, matrix.tabPos.y, matrix.tabPos.x, matrix.tabPos.y + matrix.tabSize.y);
        up = new EdgeBody(matrix.tabPos.x, matrix.tabPos.y + matrix.tabSize.y, matrix.tabPos.x + matrix.tabSize.x, matrix.tabPos.y + matrix.tabSize.y);
        right = new EdgeBody(matrix.tabPos.x + matrix.tabSize.x, matrix.tabPos.y, matrix.tabPos.x + matrix.tabSize.x, matrix.tabPos.y + matrix.tabSize.y);
        up.addIn(world.get());
        down.addIn(world.get());
        left.addIn(world.get());
        right.addIn(world.get());

        // The radius is 36% of the smaller cell side, so the ball's diameter is 72% of a cell;
        // e.g. cells 0.8 by 0.7 give a radius of 0.252.
        float radius = matrix.height > matrix.width ? matrix.width * .36f : matrix.height * .36f;

        // Centres the ball in its start cell: the cell rectangle's corner plus half a cell in each
        // direction.
        ball = new Ball(matrix.getRect(data.Ball().x, data.Ball().y).x + matrix.width / 2,
                        matrix.getRect(data.Ball().x, data.Ball().y).y + matrix.height / 2, radius);

        ball.addIn(world.get());

        // The image is placed at the body's position and sized to the ball's diameter.
        ballImg = new BallImage(ball.body().getPosition().x , ball.body().getPosition().y , ball.radius*2 , ball.radius*2);
        stones = new Stones(world.get(), matrix, data.Stones());
        holes = new Hole(matrix, data.Holes());
        tiles = new Tiles(matrix, data.bandIndex);
        target = new Target(matrix, data.Target());
        startArrow = new StartArrow(matrix, data.Arrow(), data.ArrowDir());

        // A wood set given by the retry constructor keeps its placements and remaining count; a
        // new one gets the level's obstacle limit.
        if(wood == null) {
            this.wood = new Wood(matrix);
            this.wood.setLimit(data.NumberOfObs());
        } else
            this.wood = wood;

        if(arrow == null) {
            this.arrow = new Arrow();
            this.arrow.setLimit(data.NumberOfObs());
        } else
            this.arrow = arrow;

        // builtStage must run before the next steps, since updateButtonCount uses its buttons and
        // setupPos moves the camera the stages read.
        builtStage();
        setupPos();
        try {
            // Only carried-over pieces need this: it applies the disabled state and hides count
            // labels when a set has none left.
            if ((arrow!=null || wood!=null))
                updateButtonCount();
        }catch (Exception e){
            e.printStackTrace();
        }

        // builtStage assigns gestureListener, so the detector has to be created after it.
        gestureDetector = new GestureDetector(gestureListener);
        // Gestures are seen first, then the tool bar, then the board stage, so pans and flings are
        // tracked even over cell buttons.
        this.inputMultiplexer = new InputMultiplexer(gestureDetector, toolStage,stage);

        // Runs on any contact with the ball, such as stones and edge walls: the ball crashes
        // unless it lies in the target, or lies in an arrow other than the one it last entered.
        contactListener = new ContactListener() {

            @Override
            public void beginContact(Contact contact) {

                if (contact.getFixtureB().getBody() == ball.body() || contact.getFixtureA().getBody() == ball.body()) {
                    if (Check.contain(Play.this.arrow.rects(), ballImg.rect())) {
                        // Check.getIndex returns the index found by the contain call just before
                        // it, so the two calls must stay together.
                        ContainArrow = Check.getIndex();
                        if (ArrowChecked == ContainArrow) {
                            ballCrash();
                            ballImg.crashed();
                        }
                    } else if (!Check.contain(target.rect(), ballImg.rect())) {
                        ballCrash();
                        ballImg.crashed();
                    }

                }

            }

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        };
        world.get().setContactListener(contactListener);

        // Floors remove fractional pixels so a board that exactly fits the box or screen does not
        // turn on camera roll.
        cameraRoll = Math.floor(fromBox(matrix.getHeight())) > Size.BoxHeight || Math.floor(fromBox(matrix.getWidth())) > Game.WIDTH;

        // The splash shows a notice only for scrolling boards on levels Check.notification
        // accepts.
        splash = new LevelSplash(Level, cameraRoll && Check.notification(Level));

        // The reset dialog pauses the level while shown; confirming reset costs a life, clears
        // every placed arrow and wood, restarts the clock and shows the lives left.
        resetDialog = new GameResetDialog(){
            @Override
            public void onShow() {
                super.onShow();
                setPause(true);
            }

            @Override
            public void onHide() {
                super.onHide();
                setPause(false);

            }

            @Override
            public void onOkay() {
                super.onOkay();
                hide();
            }

            @Override
            public void onReset() {
                super.onReset();

                disk.removeLife();
                lifeLab2.setText(String.valueOf(disk.getNumOfLife()));

                Play.this.arrow.reset();
                Play.this.wood.reset();
                time.reset();

                updateTime();

                updateButtonCount();

                gsm.getToastHandler().showToast(getRemainigLifeText());
                hide();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                hide();
            }
        };

        // Requests a collection after creating many short-lived objects during loading.
        System.gc();
    }

    /**
     * Launches the ball using the level's start directions; called once, from the go button.
     */
    public void start(){

        ball.Start(data.getDirections());

    }

    /**
     * Creates the three stages: the board stage follows the game camera, while the tool bars and
     * overlays use the fixed virtual view.
     */
    private void builtStage(){

        stage = new Stage(viewport);
        toolStage = new Stage(stageView);

        topTab = new Table();
        // The top bar is 90 units high and pinned to the top of the virtual screen; the bottom bar
        // mirrors it at the bottom.
        topTab.setSize(width, 90);
        topTab.setBackground(new TextureRegionDrawable(new TextureRegion(top.get())));
        topTab.setPosition(0, Game.HEIGHT - 90);

        style = new Label.LabelStyle(Font.smallFont, Color.WHITE);
        smallstyle = new Label.LabelStyle(Font.miniFont, Color.WHITE);
        timeLabStyl = new Label.LabelStyle(Font.smallFont, Color.WHITE);

        levelLab1 = new Label("Level", smallstyle);

        levelLab2 = new Label(String.valueOf(Level), style);
        lifeLab1 = new ImageButton(getDrawable(net.selneren.isoball2d.Values.Image.getHeart()));
        lifeLab1.pad(20);
        lifeIcon = new Image(getDrawable(net.selneren.isoball2d.Values.Image.getHeart()));

        lifeLab2 = new Label(String.valueOf(disk.getNumOfLife()), new Label.LabelStyle(Font.miniFont , Color.WHITE));
        // Shows the level time as minutes and zero-padded seconds, e.g. 125 becomes "2:05".
        timeLab1 = new Label(String.format("%d:%02d", data.getTime() / 60, data.getTime() % 60), timeLabStyl);

        levelLab1.setAlignment(Align.bottom);
        lifeLab2.setAlignment(Align.center);
        timeLab1.setAlignment(Align.center);
        levelLab2.setAlignment(Align.top | Align.center);

        levelLab1.setWrap(false);
        lifeLab2.setWrap(true);
        timeLab1.setWrap(true);
        levelLab2.setWrap(true);

        // The life count label sits inside the heart button, next to its image.
        lifeLab1.add(lifeLab2).space(15);

        levelTable.add(levelLab1).fill();
        levelTable.row();
        levelTable.add(levelLab2).fill();

        menuBtn = new net.selneren.isoball2d.Objects.Button("Menu", Size.SmallButtonSize);
        pauseBtn = new net.selneren.isoball2d.Objects.Button("Pause", Size.SmallButtonSize);

        // Level, lives and time each take a fifth of the bar width minus 10; the pause and menu
        // buttons share what is left.
        topTab.add(levelTable).size((topTab.getWidth() / 5) - 10, topTab.getHeight());
        topTab.add(lifeLab1).size((topTab.getWidth() / 5) - 10, topTab.getHeight());
        topTab.add(timeLab1).size((topTab.getWidth() / 5) - 10, topTab.getHeight());
        topTab.add(pauseBtn.getButton()).size(Size.SmallButtonSize.x, Size.SmallButtonSize.y).expand();
        topTab.add(menuBtn.getButton()).size(Size.SmallButtonSize.x, Size.SmallButtonSize.y).expand();


        bottomTab = new Table();
        bottomTab.setSize(width, 90);
        bottomTab.setBackground(getDrawable(bottom.get()));

        // Up, down and checked drawables; down and checked share an image, so a selected tool
        // looks pressed.
        arrowBtnStyle = new ImageTextButton.ImageTextButtonStyle(
                getDrawable(net.selneren.isoball2d.Values.Image.arrowbtnUp),
                getDrawable(net.selneren.isoball2d.Values.Image.arrowbtnDown),
                getDrawable(net.selneren.isoball2d.Values.Image.arrowbtnDown),
                smallstyle.font);


        woodBtnStyle = new ImageTextButton.ImageTextButtonStyle(
                getDrawable(net.selneren.isoball2d.Values.Image.woodbtnUp),
                getDrawable(net.selneren.isoball2d.Values.Image.woodbtnDown),
                getDrawable(net.selneren.isoball2d.Values.Image.woodbtnDown),
                smallstyle.font);

        goBtnStyle = new ImageTextButton.ImageTextButtonStyle(
                getDrawable(net.selneren.isoball2d.Values.Image.gobtn),
                getDrawable(net.selneren.isoball2d.Values.Image.gobtn),
                getDrawable(net.selneren.isoball2d.Values.Image.gobtn),
                smallstyle.font);

        resetBtnStyle = new ImageTextButton.ImageTextButtonStyle(
                getDrawable(net.selneren.isoball2d.Values.Image.resetbtn),
                getDrawable(net.selneren.isoball2d.Values.Image.resetbtn),
                getDrawable(net.selneren.isoball2d.Values.Image.resetbtn),
                smallstyle.font);

        eraserBtnStyle = new ImageTextButton.ImageTextButtonStyle(
                getDrawable(net.selneren.isoball2d.Values.Image.eraserbtnUp),
                getDrawable(net.selneren.isoball2d.Values.Image.eraserbtnDown),
                getDrawable(net.selneren.isoball2d.Values.Image.eraserbtnDown),
                smallstyle.font);

        // Only the arrow and wood buttons have a disabled look, shown when their counts reach 0 in
        // updateButtonCount.
        arrowBtnStyle.disabled = getDrawable(net.selneren.isoball2d.Values.Image.ArrowOff);
        woodBtnStyle.disabled = getDrawable(net.selneren.isoball2d.Values.Image.WoodOff);

        goBtn = new ImageTextButton("", goBtnStyle);
        resetBtn = new ImageTextButton("", resetBtnStyle);
        arrowBtn = new ImageTextButton(String.valueOf(arrow.Count()), arrowBtnStyle);
        woodBtn = new ImageTextButton(String.valueOf(wood.Count()), woodBtnStyle);
        eraserBtn = new ImageTextButton("", eraserBtnStyle);

        arrowBtn.align(Align.bottomRight);
        woodBtn.align(Align.bottomRight);

        arrowBtn.getLabel().getStyle().background = getDrawable(net.selneren.isoball2d.Values.Image.shadeBg.get());
        woodBtn.getLabel().getStyle().background = getDrawable(net.selneren.isoball2d.Values.Image.shadeBg.get());

        bottomTab.pad(7.5f);
        // Five equal buttons fill the bar inside its 7.5 padding on each side; e.g. a 480-wide bar
        // gives buttons 93 wide and 75 high.
        float btnW = (bottomTab.getWidth() - 15)/5;
        float btnH = bottomTab.getHeight() - 15;
        bottomTab.add(resetBtn).size(btnW,btnH).spaceRight(0);
        bottomTab.add(eraserBtn).size(btnW,btnH).spaceRight(0);
        bottomTab.add(woodBtn).size(btnW,btnH).spaceRight(0);
        bottomTab.add(arrowBtn).size(btnW,btnH).spaceRight(0);
        bottomTab.add(goBtn).size(btnW,btnH).spaceRight(0);

        textButtonStyle = new TextButton.TextButtonStyle(getDrawable(net.selneren.isoball2d.Values.Image.getButtonUp()),
                getDrawable(net.selneren.isoball2d.Values.Image.getButtonDown()),
                getDrawable(net.selneren.isoball2d.Values.Image.getButtonUp()),
                Font.font40);

        resumeBtn = new TextButton("Resume", textButtonStyle);
        resumeBtn.setSize(width * 0.4f, 60);
        // Centred horizontally at 40% of the screen height, below the paused label at 50%.
        resumeBtn.setPosition((width / 2) - (resumeBtn.getWidth() / 2), height * 0.4f);
        resumeBtn.setVisible(pause);

        TextButton.TextButtonStyle textButtonMinStyle = new TextButton.TextButtonStyle(getDrawable(net.selneren.isoball2d.Values.Image.getButtonUp()),
                getDrawable(net.selneren.isoball2d.Values.Image.getButtonDown()),
                getDrawable(net.selneren.isoball2d.Values.Image.getButtonUp()),
                Font.Buttonfont);

        useLife = new net.selneren.isoball2d.Objects.Button("Use Life",Size.ButtonSize);
        quitGame = new net.selneren.isoball2d.Objects.Button("Quit",Size.ButtonSize);
        remainingLife = new Label("Remaining Life",style);

        // The paused label takes its colour from the board background gradient.
        pausedLab = new Label("Paused", new Label.LabelStyle(Font.font130, Color.valueOf(background.getColor())));
        pausedLab.setPosition((width / 2) - (pausedLab.getWidth() / 2), height * 0.5f);
        pausedLab.setVisible(pause);

        musicBtn = new ToggleButton(net.selneren.isoball2d.Values.Image.SoundOn, net.selneren.isoball2d.Values.Image.SoundOff, Size.SoundButton);
        // Sits in the bottom-right corner with a 15-unit margin and shows the current mute state.
        musicBtn.setPos(width-musicBtn.getSize().x-15,15);
        musicBtn.setStatus(!Control.getMute());
        musicBtn.setVisible(pause);

        // Shares the resume button's label style, so end messages use the same font.
        endLable = new Label("", resumeBtn.getLabel().getStyle());
        endLable.setAlignment(Align.center);

        frontTable = new Table();
        ImageTable = new Table();
        frontTable.setSize(width, height);
        frontTable.setPosition(0,0);
        frontTable.setVisible(false);

        // These textures are created by this screen and disposed in dispose.
        clockTex = new Sprite(getTexFil(new Texture(net.selneren.isoball2d.Values.Image.clockImg)));
        outTex = new Sprite(getTexFil(new Texture(net.selneren.isoball2d.Values.Image.retryImg)));
        completeTex = new Sprite(getTexFil(new Texture(net.selneren.isoball2d.Values.Image.tickImg)));

        topTab.setPosition(0, Game.HEIGHT - 90);
        bottomTab.setPosition(0, 0);

        stage.addActor(baseTable);
        toolStage.addActor(topTab);
        toolStage.addActor(bottomTab);
        // The menu dialog is shared through Values.Image, so its visibility is set from this
        // screen's menu flag when the screen is built.
        net.selneren.isoball2d.Values.Image.getMenuDialog().setVisible(menu);
        frontStage.addActor(pausedLab);
        frontStage.addActor(resumeBtn);
        frontStage.addActor(frontTable);
        frontStage.addActor(net.selneren.isoball2d.Values.Image.getMenuDialog().dialog());
        frontStage.addActor(musicBtn.getButton());



        // One listener serves every button and cell; clicked tells them apart by the actor the
        // listener is attached to.
        clickListener = new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The dialog's first button leaves for the main menu right away.
                if (event.getListenerActor() == net.selneren.isoball2d.Values.Image.getMenuDialog().ButtonOne()) {
                    resetTouch();
                    Go.toMenu(gsm);

                } else if (event.getListenerActor() != pauseBtn.getButton() &&
                        event.getListenerActor() != menuBtn.getButton() &&
                        event.getListenerActor() != resumeBtn &&
                        event.getListenerActor() != net.selneren.isoball2d.Values.Image.getMenuDialog().ButtonOne() &&
                        event.getListenerActor() != net.selneren.isoball2d.Values.Image.getMenuDialog().ButtonTwo() &&
                        event.getListenerActor() != musicBtn.getButton() &&
                        event.getListenerActor() != quitGame.getButton() &&
                        event.getListenerActor() != useLife.getButton()) {

                    // Reached for board cells and the five bottom tools; buttons on bars and
                    // panels go to functionButton instead.
                    resetTouch();
                    // A touch inside a bar strip is treated as a tool button, any other touch as a
                    // board cell.
                    if (isMenu()) buttonClicked(event.getListenerActor());
                    else {
                        checkCell(event.getListenerActor());
                    }

                    // Pieces are placed only for a plain tap on the board: no pan, no fling, no
                    // long press, and not inside a bar strip.
                    if (!pan && !fling && !gestureDetector.isLongPressed() && !isMenu()) {
                        if (arrowBtn.isChecked()) addArrow();
                        else if (woodBtn.isChecked()) addWood();
                        else if (eraserBtn.isChecked()) erase();
                        updateButtonCount();
                    }
                }else {
                    // Pause, menu, resume, sound and the end panel buttons are handled by
                    // functionButton.
                    functionButton(event.getListenerActor());
                }

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        };

        // The gesture listener only steers the camera; every method returns false so the stages
        // still get the same touches.
        gestureListener = new GestureDetector.GestureListener() {
            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {

                return false;
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {

                // A plain tap ends any fling still rolling the camera.
                if(!fling && !gestureDetector.isPanning() && !gestureDetector.isLongPressed())
                    flag = true;
                if(fling)
                    resetFling();

                return false;
            }

            @Override
            public boolean longPress(float x, float y) {

                return false;
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // A fling is recorded only before go and outside the bars; rollCamera applies and
                // slows it.
                if(!isMenu() && !gestureDetector.isPanning() && !start){
                    fling = true;
                    flag = fling;
                    flingVel.set(velocityX,velocityY);
                }

                return false;
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {

                // Converts the screen delta to virtual units; x is negated and y is not, because
                // screen y grows downward while the camera's grows upward.
                if(!isMenu() && !start)
                operator.translate(camera, -deltaX / scaleWidth, (deltaY) / scaleHeigth);

                return false;
            }

            @Override
            public boolean panStop(float x, float y, int pointer, int button) {

                return false;
            }

            @Override
            public boolean zoom(float initialDistance, float distance) {

                // Pinching outward lowers camera.zoom, which zooms in; e.g. distances 300 then 350
                // give zoom 0.5 and one step of -0.01, and renderFlag allows one step per frame.
                if(cameraRoll && !isMenu()) {
                    zoom = (distance - initialDistance) / 100;

                    if (zoom != 0 && renderFlag) {

                        if (zoom > 0)
                            operator.Zoom(camera, camera.zoom - .01f);
                        else
                            operator.Zoom(camera, camera.zoom + .01f);

                        renderFlag = false;
                    }
                }
                return false;
            }

            @Override
            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                return false;
            }

            @Override
            public void pinchStop() {

            }
        };

        arrowBtn.addListener(clickListener);
        eraserBtn.addListener(clickListener);
        woodBtn.addListener(clickListener);
        resetBtn.addListener(clickListener);
        goBtn.addListener(clickListener);
        menuBtn.setListener(clickListener);
        pauseBtn.setListener(clickListener);
        resumeBtn.addListener(clickListener);
        musicBtn.setListener(clickListener);
        useLife.setListener(clickListener);
        quitGame.setListener(clickListener);
        net.selneren.isoball2d.Values.Image.getMenuDialog().setListener(clickListener);

        // col counts cells in the current row; after data.Column() cells the table starts a new
        // row, e.g. with 5 columns after indices 4, 9 and so on.
        int col = 1;
        for (int index = 0; index < cells.size; ++index) {
            baseTable.add(cells.get(index)).size(fromBox(matrix.width), fromBox(matrix.height));
            cells.get(index).addListener(clickListener);
            if (col == data.Column()) {
                baseTable.row();
                col = 0;
            }
            ++col;
        }


        // Drawn in render as a thin shadow under the top bar and, flipped, above the bottom bar.
        shadowTop = mTextureManager.getTexture("Backgrounds/shadow.png");

    }

    /**
     * A zero rectangle means no cell is selected, so the placement checks find nothing.
     */
    private void resetTouch(){

        touchRect.set(0,0,0,0);

    }

    /**
     * Centres the camera on the ball, converting its Box2D position to pixels.
     */
    private void setupPos(){

        operator.set(camera, fromBox(ball.body().getPosition().x), fromBox(ball.body().getPosition().y));

    }

    /**
     * Called once the splash has finished; a second chance hands half the level time to both Time
     * and addCount, e.g. 60 and 60 for a 120-second level.
     */
    private void startGame(){

        time = new Time(isAnotherChance ? data.getTime()/2 :data.getTime());
        time.addCount(isAnotherChance ? data.getTime()/2 : 0);
        if(pause)
            time.pause();
        // When paused, input stays with the front stage; setPause(false) installs the multiplexer
        // later.
        if(!pause)
            Gdx.input.setInputProcessor(inputMultiplexer);

    }

    @Override
    public void onShow() {
        GameAudio.playGameBg();
        lifeLab2.setText(String.valueOf(disk.getNumOfLife()));
    }

    @Override
    public void onLifeAdded(int lifeAdded) {
        lifeLab2.setText(String.valueOf(lifeAdded));
    }

    /**
     * Polled each frame; only the back key is handled.
     */
    @Override
    public void getInput() {
        Back();
    }

    /**
     * Runs the stages every frame, paused or not, so overlays stay responsive; camera, physics and
     * the ball image move only while not paused.
     */
    @Override
    public void update(float delta) {

        updateTime();
        toolStage.act(delta);
        stage.act(delta);
        frontStage.act(delta);

        if (!pause && cameraRoll) {
            rollCamera(delta);
        }

        if(!pause ) {
            // Physics steps only after go, before time runs out, before an arrow is entered twice,
            // and before any ending has been recorded.
            if((start && !timeUp && !arrowFlag) && endTime == 0){
                world.update(delta);
                chectBall();
                updateLight();
                ballPos.set(ball.Pos());
            }

            // The ball image updates even after physics stops, so crash, hole and target effects
            // keep playing.
            ballImg.update(ball.body());
            ballImg.setRealVel(ball.body().getLinearVelocity().x,ball.body().getLinearVelocity().y);
            ballImg.setUpdateModel(world.isStep());
            // The step flag is cleared after it is read, so the image sees only whether this frame
            // stepped.
            world.setStep(false);
            out();
        }
    }

    /**
     * Does nothing until startGame creates the clock after the splash.
     */
    public void updateTime(){

        if(time!=null){
            time.update();

            if(time.isChanged()) {
                time.resetChange();
                timeLab1.setText(time.getTime());
            }
            // When time is low the label swaps white and red every fifth call; it ends red once
            // time is over, and stays white once the ball is launched.
            if(time.isLow()){
                if(++colorChange>=5) {
                    colorChange =0;
                    if (timeLab1.getStyle().fontColor == white) {
                        timeLab1.getStyle().fontColor = red;
                    } else {
                        timeLab1.getStyle().fontColor = white;
                    }

                    if (time.isEnd())
                        timeLab1.getStyle().fontColor = red;

                    if (start)
                        timeLab1.getStyle().fontColor = white;
                }

            }

            timeUp = time.isEnd();
            // endTime == 0 makes this run once: the timeout costs a life, then shows a retry panel
            // if lives remain, otherwise the game over panel.
            if((timeUp && endTime==0) ) {
                disk.removeLife();
                lifeLab2.setText(String.valueOf(disk.getNumOfLife()));
                endTime = time.get();

                if(disk.hasLife())
                    endLable(clockTex, "Time's Up!", true,true);
                else
                    endLable("Time's Up!\nGame Over!",true);
            }
        }
    }

    /**
     * Leaves the level more than 2 clock units after the ending, and only when the ball reached
     * the target; crashes and timeouts stay on their panels.
     */
    public void out() {

        if((start || timeUp || (arrowFlag && start)) && ( endTime != 0 && time.get()-endTime>2 && inTarget) ) {

            // The score records elapsed time, level and lives left for the next screen.
            score.setFinishedTime(time.Count());
            score.setLevel(Level);
            score.setLife(disk.getNumOfLife());

            // On these levels the congratulations screen replaces the score screen: on the last,
            // 120, always; on the others when Check.checkLevel accepts the next level.
            if(Level==120 || (Level==12 || Level==36 || Level==60 || Level==84) && Check.checkLevel(score.getLevel()+1))
                Go.toCongrats(gsm,score);
            else
                Go.toScore(gsm,score);


        }
    }

    /**
     * Each frame draws, in order: the cached board surface, wood, grid lines, arrows, the start
     * arrow and ball, the cell stage, bar shadows and bars, the dimming shade, the front stage and
     * finally the splash.
     */
    @Override
    public void render(SpriteBatch sb) {

        viewport.apply();
        // Scaling by 100 lets everything be drawn in Box2D units through the pixel camera.
        ProjectionMatrix = viewport.getCamera().combined.cpy().scale(100f, 100f, 0);
        matrix.setProjectionMatrix(ProjectionMatrix);
        sb.setProjectionMatrix(ProjectionMatrix);


        // The static board layers are drawn once into a frame buffer and reused as a texture
        if(surfaceTex==null) {
            // E.g. a 960-pixel-wide board on a 480-wide screen gives sclW 2, so the whole board is
            // captured at half size.
            sclW = fromBox(matrix.getWidth()) / width;
            if(surfaceTex==null) {

                sclToolHeight = (height - (fromBox(matrix.getHeight()) / sclW)) / 2;

                // The frame buffer matches the real screen in pixels and has depth and stencil.
                frameBuffer = new FrameBuffer(Pixmap.Format.RGB888, screenWidth, screenHeight, true, true);

                // Centres the camera on the board and zooms out until the board's width fills the
                // screen, so one capture holds the whole board.
                camera.position.set(fromBox(matrix.getWidth() / 2), fromBox(matrix.getHeight() / 2), 0f);
                camera.zoom = fromBox(matrix.getWidth()) / width;
                camera.update();

                ProjectionMatrix = viewport.getCamera().combined.cpy().scale(100f, 100f, 0);
                sb.setProjectionMatrix(ProjectionMatrix);


                frameBuffer.begin();
            }

            // test("") stores the start time and test("Particles") prints the seconds passed since
            // then.
            test("");
            sb.begin();
            background.draw(sb);
            tiles.draw(sb);
            holes.draw(sb);
            stones.draw(sb);
            target.draw(sb);
            sb.end();

            test("Particles");

            if(surfaceTex==null){
                frameBuffer.end();
                // The capture is cropped by the margin above and below the board, converted to
                // screen pixels, and flipped because frame buffer textures are stored upside down;
                // the zoom then returns to 1 and the camera to the ball.
                surfaceTex = new TextureRegion(frameBuffer.getColorBufferTexture());
                surfaceTex.getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                surfaceTex.setRegion(0,(int)(sclToolHeight* scaleHeigth), screenWidth, (int)(screenHeight-(sclToolHeight*scaleHeigth*2)));
                surfaceTex.flip(false, true);

                camera.zoom = 1f;
                setupPos();
            }
        }

        if(surfaceTex!=null) {
            sb.begin();
            // Through the scaled projection, the cached image is stretched over the board in Box2D
            // units.
            sb.draw(surfaceTex, 0, 0, matrix.getWidth(), matrix.getHeight());
            sb.end();
        }

        sb.begin();
        wood.draw(sb);
        sb.end();
        matrix.draw();

        sb.begin();
        arrow.draw(sb);
        // The start arrow shows only before go and while no end panel is up.
        if(!start && !frontTable.isVisible())
            startArrow.draw(sb);
        ballImg.draw(sb);
        sb.end();
        stage.draw();
        // Shadows are placed in the fixed virtual view: one just under the top bar, and one
        // flipped just above the bottom bar.
        sb.setProjectionMatrix(toolStage.getViewport().getCamera().combined);
        sb.begin();
        sb.draw(shadowTop, 0 , height-94 , width , 5);
        sb.draw(shadowTop, 0 , 87 , width , 5,0,0,shadowTop.getWidth(),shadowTop.getHeight(),false,true);
        sb.end();
        toolStage.draw();

        // The shade is drawn twice to dim the game more while paused, in a dialog or on an end
        // panel.
        if(pause || frontTable.isVisible() || resetDialog.isVisible()){
            sb.setProjectionMatrix(stageView.getCamera().combined);
            sb.begin();
            sb.draw(net.selneren.isoball2d.Values.Image.shadeBg.get(),0,0,width,height);
            sb.draw(net.selneren.isoball2d.Values.Image.shadeBg.get(),0,0,width,height);
            sb.end();
        }

        frontStage.draw();


        // The splash is drawn until it reports done; the frame where it finishes starts the clock
        // and input.
        if (splash.Status()) {
            sb.setProjectionMatrix(stageView.getCamera().combined);
            splash.draw(sb, scaleWidth, scaleHeigth);
            if (!splash.Status()) {
                startGame();
            }
        }
        // Allows the next zoom gesture step after this frame.
        renderFlag = true;
    }

    private void test(String test){

        if(test.isEmpty())
            checkTime = System.currentTimeMillis();
        else
            System.out.println(test + " Time: "+(System.currentTimeMillis()-checkTime)/1000.0f);

    }

    /**
     * Called when the app loses focus; it pauses only a running level, never one that has ended.
     */
    @Override
    public void pause() {
         if(!pause && endTime == 0) setPause(true);
    }

    @Override
    public void resume() {

    }

    /**
     * Releases this screen's resources; textures made by getDrawable and getTexFil belong to this
     * screen and are freed through disposeImage and the sprite checks.
     */
    @Override
    public void dispose() {

        GameAudio.pauseGameBg();

        levelLab1.clear();
        setNull(levelLab1);

        levelLab2.clear();
        setNull(levelLab2);

        disposeImage(lifeLab1);
        lifeLab1.clear();
        setNull(lifeLab1);
        lifeLab2.clear();
        setNull(lifeLab2);

        timeLab1.clear();
        setNull(timeLab1);

        operator.dispose();
        setNull(operator);

        disposeImage(resetBtn);
        resumeBtn.clear();
        resumeBtn.reset();
        setNull(resumeBtn);

        pausedLab.clear();
        setNull(pausedLab);

        setNull(gestureListener);

        setNull(stageCam);

        setNull(stageView);

        top.dispose();
        top = null;

        bottom.dispose();
        bottom = null;

        matrix.dispose();
        matrix = null;

        world.dispose();
        world = null;

        up.dispose();
        down.dispose();
        left.dispose();
        right.dispose();
        up = null;
        down = null;
        left = null;
        right = null;

        ballImg.dispose();
        setNull(ballImg);

        stones.dispose();
        setNull(stones);

        holes.dispose();
        setNull(holes);

        data.dispose();
        setNull(data);

        tiles.dispose();
        setNull(tiles);

        background.dispose();
        setNull(background);

        target.dispose();
        setNull(target);

        startArrow.dispose();
        setNull(startArrow);

        wood.dispose();
        setNull(wood);

        arrow.dispose();
        setNull(arrow);

        stage.dispose();
        setNull(stage);

        topTab.clear();
        setNull(topTab);

        bottomTab.clear();
        setNull(bottomTab);

        // The menu dialog outlives this screen, so its listener is removed to stop it calling into
        // a disposed level.
        net.selneren.isoball2d.Values.Image.getMenuDialog().removeListener(clickListener);
        clickListener.cancel();
        setNull(clickListener);

        disposeImage(arrowBtn);
        arrowBtn.clear();
        setNull(arrowBtn);
        disposeImage(woodBtn);
        woodBtn.clear();
        setNull(woodBtn);
        disposeImage(resetBtn);
        resetBtn.clear();
        setNull(resetBtn);
        disposeImage(goBtn);
        goBtn.clear();
        setNull(goBtn);
        disposeImage(eraserBtn);
        eraserBtn.clear();
        setNull(eraserBtn);

        gestureDetector.cancel();
        gestureDetector.reset();
        setNull(gestureDetector);

        inputMultiplexer.clear();
        setNull(inputMultiplexer);

        for (int index = 0; index < cells.size; ++index) {
            cells.get(index).clearChildren();
            cells.get(index).clear();
        }
        cells.clear();
        setNull(cells);

        toolStage.dispose();
        setNull(toolStage);

        menuBtn.dispose();
        setNull(menuBtn);

        pauseBtn.dispose();
        setNull(pauseBtn);

        frontStage.dispose();
        setNull(frontStage);

        splash.dispose();
        setNull(splash);

        viewport = null;
        camera = null;

        setNull(baseTable);
        baseTable.clearChildren();
        baseTable.clear();

        setNull(topTab);
        topTab.clearChildren();
        topTab.clear();

        setNull(bottomTab);
        bottomTab.clearChildren();
        bottomTab.clear();

        setNull(levelTable);
        levelTable.clearChildren();
        levelTable.clear();

        setNull(ball);
        ball.dispose();

        style = null;
        smallstyle = null;
        timeLabStyl = null;

        endLable.clear();
        endLable = null;

        if(musicBtn!=null){
            musicBtn.dispose();
            musicBtn = null;
        }

        setNull(ProjectionMatrix);
        setNull(disk);
        setNull(contactListener);
        setNull(touchRect);
        setNull(flingVel);


        setNull(arrowBtnStyle);
        setNull(woodBtnStyle);
        setNull(resetBtnStyle);
        setNull(goBtnStyle);
        setNull(eraserBtnStyle);

        frontTable.clear();
        setNull(frontTable);

        ballPos = null;

        if(clockTex!=null){
            clockTex.getTexture().dispose();
            clockTex = null;
        }

        if(completeTex!=null){
            completeTex.getTexture().dispose();
            completeTex = null;
        }

        if(outTex!=null){
            outTex.getTexture().dispose();
            outTex = null;
        }

        if(ImageTable!=null){
            ImageTable.clear();
            ImageTable = null;
        }

        textButtonStyle = null;

        passedArrow.clear();
        passedArrow = null;

        useLife.dispose();
        useLife = null;

        quitGame.dispose();
        quitGame =null;

        resetDialog.dispose();
        // The frame buffer and its captured texture were created on the first render.
        frameBuffer.dispose();
        if(surfaceTex!=null)
            surfaceTex.getTexture().dispose();

        System.gc();

    }

    /**
     * On the back key, closes the reset dialog if it is open and otherwise toggles the menu;
     * returns true whenever the key was handled.
     */
    public boolean Back() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {

            if(resetDialog.isVisible()){
                resetDialog.hide();
                return true;
            }else
                menu();
            return true;
        }
        return false;
    }

    private void resetFling(){
        fling = false;

        flingVel.set(0,0);
    }

    /**
     * Moves the camera by the fling velocity, slowing it by 1/FPS of itself each frame, e.g. 600
     * becomes 590 at 60 FPS; then the camera follows the ball whenever it moves.
     */
    public void rollCamera(float delta) {

        if (fling) {

            // Clears the operator's edge state so the checks below see only this frame's move.
            operator.resetBoundry();

            operator.translate(camera, -(flingVel.x * delta), (flingVel.y * delta));

            // Hitting a vertical bound ends vertical motion, and a horizontal bound ends
            // horizontal motion.
            if (operator.isTop() || operator.isDown())
                flingVel.y = 0;

            if (operator.isLeft() || operator.isRight())
                flingVel.x = 0;

            if (flingVel.x > 0 && Math.floor(flingVel.x) != 0)
                flingVel.x -= flingVel.x / Game.FPS;

            if (flingVel.x < 0 && Math.ceil(flingVel.x) != 0)
                flingVel.x -= flingVel.x / Game.FPS;

            if (flingVel.y > 0 && Math.floor(flingVel.y) != 0)
                flingVel.y -= flingVel.y / Game.FPS;

            if (flingVel.y < 0 && Math.ceil(flingVel.y) != 0)
                flingVel.y -= flingVel.y / Game.FPS;

            // Each sign case rounds both parts toward zero, so the fling stops once both are under
            // 1 in size, e.g. (0.4, -0.7).
            if (flingVel.x >= 0 && flingVel.y >= 0) {
                if (Math.floor(flingVel.x) == 0 && Math.floor(flingVel.y) == 0)
                    resetFling();
            } else if (flingVel.x <= 0 && flingVel.y <= 0) {
                if (Math.ceil(flingVel.x) == 0 && Math.ceil(flingVel.y) == 0)
                    resetFling();
            } else if (flingVel.x >= 0 && flingVel.y <= 0) {
                if (Math.floor(flingVel.x) == 0 && Math.ceil(flingVel.y) == 0)
                    resetFling();
            } else if (flingVel.x <= 0 && flingVel.y >= 0) {
                if (Math.ceil(flingVel.x) == 0 && Math.floor(flingVel.y) == 0)
                    resetFling();
            }

            // Touching the screen again stops the fling at once.
            if(Gdx.input.isTouched())
                resetFling();

        }

        if (ball.body().getLinearVelocity().x != 0 || ball.body().getLinearVelocity().y != 0)
            operator.set(camera, ball.body());

    }

    public void updateLight() {

    }

    /**
     * Wood can go only on a hole cell that has no wood yet.
     */
    public void addWood() {
        if (Check.Rect(holes.rects(), touchRect) && !Check.Rect(wood.getRects(), touchRect))
            wood.add(touchRect);

    }

    /**
     * An arrow cell must not be the target, the ball's cell, a stone or a hole; arrow.process
     * decides what happens on that cell.
     */
    public void addArrow() {
        if (!Check.Rect(target.rect(), touchRect) &&
                !Check.contain(touchRect, ball.Rect()) &&
                !Check.Rect(stones.rects(), touchRect) &&
                !Check.Rect(holes.rects(), touchRect))
            arrow.process(touchRect);

    }

    /**
     * Checks where the ball lies in priority order: target, then hole (passable when covered by
     * wood), then arrow, else nothing; resetOthersExcept forgets the other kinds so re-entry is
     * detected.
     */
    public void chectBall() {

        if (Check.contain(target.rect(), ballImg.rect())) {
            resetOthersExcept("target");

            // indexTarget = 1 makes the win run once; the ball is stopped and snapped to the
            // target's centre.
            if (indexTarget != 1) {

                indexTarget = 1;
                ball.stop();
                ball.set(target.getCentre());
                ballImg.inTarget();
                inTarget = true;
                // Recording endTime stops physics; out() leaves for the score screens once the
                // delay has passed.
                endTime = time.get();
                GameAudio.complete();
                endLable(completeTex, "Level Completed!", true,false);

            }

        } else if (Check.contain(holes.rects(), ballImg.rect())) {

            // Wood over a hole lets the ball roll across it.
            if (Check.contain(wood.getRects(), ballImg.rect())) {
                resetOthersExcept("wood");

                if (indexWood != Check.getIndex())
                    indexWood = Check.getIndex();

            } else {

                resetOthersExcept("hole");
                // The first frame in an uncovered hole snaps the ball to the hole's centre and
                // crashes the run.
                if (indexHole != Check.getIndex()) {
                    indexHole = Check.getIndex();
                    ball.set(holes.getCentre(indexHole));
                    ballCrash();
                    ballImg.inHole();
                }
            }

        } else if (Check.contain(arrow.rects(), ballImg.rect())) {

            resetOthersExcept("arrow");

            // On entering a new arrow the ball is redirected, and ArrowChecked lets beginContact
            // ignore contacts from the arrow being crossed.
            if (indexArrow != Check.getIndex()) {
                indexArrow = Check.getIndex();
                ArrowChecked = indexArrow;
                setDirection(indexArrow);
                // After an arrow repeat, further arrows are not recorded.
                if (!arrowFlag)
                    ArrowPassed(indexArrow);

            }

        } else {
            resetIndex();

        }

    }

    int indexArrow;
    int indexWood;

    /**
     * Forgets every last-entered index so the next entry into any object counts as new.
     */
    public void resetIndex() {
        indexArrow = 405;
        indexTarget = 405;
        indexWood = 405;
        indexHole = 405;
    }

    /**
     * Keeps only the named kind's index; any other string, such as "", resets all four.
     */
    public void resetOthersExcept(String string) {

        if (!"arrow".equals(string))
            indexArrow = 405;

        if (!"hole".equals(string))
            indexHole = 405;

        if (!"wood".equals(string))
            indexWood = 405;

        if (!"target".equals(string))
            indexTarget = 405;

    }

    /**
     * Keeps at most one tool selected by unchecking the others; the Button class toggles checked
     * on click itself, so tapping the selected tool again deselects it.
     */
    public boolean buttonClicked(Actor actor) {
        if (actor != arrowBtn)
            arrowBtn.setChecked(false);
        if (actor != woodBtn)
            woodBtn.setChecked(false);
        if (actor != eraserBtn)
            eraserBtn.setChecked(false);
        // Go launches the ball and stops the clock, so time counts only while pieces are being
        // placed.
        if (actor == goBtn && !start) {
            start();
            start = true;
            time.stop();
        }
        // Reset is offered only before go.
        if(actor == resetBtn && !start)
            resetDialog.show(frontStage);

        found = (actor == goBtn || actor == resetBtn || actor == arrowBtn || actor == eraserBtn || actor == woodBtn);

        // After go all tools stay unchecked, so the board can no longer be edited.
        if (start ) {
            arrowBtn.setChecked(false);
            eraserBtn.setChecked(false);
            woodBtn.setChecked(false);
        }
        return found;
    }

    /**
     * Order matters: resume acts only while paused, menu only while not paused, and the dialog
     * buttons only while the menu is open.
     */
    public void functionButton(Actor actor){

        if(pause && actor== resumeBtn)
            setPause(false) ;
        else if(actor == pauseBtn.getButton())
            setPause(true) ;
        else if(!pause && actor==menuBtn.getButton())
            menu();
        else if(actor == net.selneren.isoball2d.Values.Image.getMenuDialog().ButtonTwo() && menu)
            menu();
        else if (actor == net.selneren.isoball2d.Values.Image.getMenuDialog().ButtonOne() && menu)
            Go.toMenu(gsm);
        else if(actor == musicBtn.getButton()){
            // Flips the global mute setting; the button shows on for not muted.
            Control.setMute(!Control.getMute());
            musicBtn.setStatus(!Control.getMute());
        }else if(actor == useLife.getButton()){
            giveLife();
        }else if(actor == quitGame.getButton())
            Go.goToAds(gsm,new Menu(gsm),0);


    }

    /**
     * Finds the touched cell by identity; a match copies that cell's rectangle into touchRect and
     * ends the loop by jumping the index, a miss leaves touchRect zero and returns false.
     */
    public boolean checkCell(Actor touch) {
        for (int index = 0; index < cells.size; ++index) {
            if (touch == cells.get(index)) {
                found = true;
                touchRect.set(matrix.getRect(index));
                index = cells.size;

            } else {
                resetTouch();
                found = false;
            }
        }
        return found;
    }

    /**
     * Snaps the ball to the arrow's centre and takes its rotation; the ball is sent only while the
     * level is still running.
     */
    public void setDirection(int index) {
        ball.set(arrow.getCentre(index));
        direction = arrow.getRotation(index);

        if(endTime==0)
        ball.moveDirection(direction);
    }

    /**
     * Wood is removed before arrows; the shared Check index is then cleared so later lookups start
     * fresh.
     */
    public void erase() {
        if(Check.Rect(wood.getRects(),touchRect))
            wood.remove(Check.getIndex());
        else if(Check.Rect(arrow.rects(),touchRect))
            arrow.remove(Check.getIndex());
        Check.resetIndex();
    }

    /**
     * Any crash stops the ball, plays its sound, records the end and costs a life, then shows a
     * retry panel while lives remain or a game over panel; arrowFlag picks the text for an arrow
     * loop.
     */
    private void ballCrash(){
        ball.stop();
        ballImg.sound();
        ballImg.resetSound();
        endTime = time.get();
        disk.removeLife();
        lifeLab2.setText(String.valueOf(disk.getNumOfLife()));

        if(disk.hasLife()){
            if(arrowFlag)
                endLable(outTex ,"The Game Never End's!", true,true);
            else
                endLable(outTex ,"Target Failed!", true,true);
        }else {
            if(arrowFlag)
                endLable("The Game Never End's,\nGame Over!",true);
            else
                endLable("Target Failed,\nGame Over!",true);
        }

    }

    /**
     * Toggles the menu, but once the level has ended it can only close it.
     */
    private void menu() {
        menu = !menu && endTime == 0;
        net.selneren.isoball2d.Values.Image.getMenuDialog().setVisible(menu);
        setPause(menu);
    }

    /**
     * Acts only when the state changes: pausing moves input to the front stage, ends the splash
     * and the music; resuming restores the multiplexer only if the level has not ended. The clock
     * is touched only before go.
     */
    private void setPause(boolean flag) {

        if (pause != flag) {
            pause = flag;

            if (pause) {
                if (!start && time != null)
                    time.pause();

                Gdx.input.setInputProcessor(frontStage);
                if (splash.Status())
                    splash.end();
                if (!menu)
                    resetDialog.isVisible();
                GameAudio.pauseGameBg();
            }
            if (!pause) {
                if (!start && time != null)
                    time.resume();
                if (endTime == 0)
                    Gdx.input.setInputProcessor(inputMultiplexer);

                GameAudio.playGameBg();
            }
        }
        // Resume, the paused label and the sound button show only for a plain pause, not behind
        // the menu or the reset dialog.
        boolean flag2 = (!menu && !resetDialog.isVisible() && pause);
        resumeBtn.setVisible(flag2);
        pausedLab.setVisible(flag2);
        musicBtn.setVisible(flag2);
    }

    public void setNull(Object obj) {
    }

    /**
     * 100 pixels make one Box2D unit, e.g. 65 becomes 0.65; fromBox is the inverse.
     */
    public float toBox(float width) {
        return width / 100f;
    }

    public float fromBox(float width) {
        return width * 100f;
    }

    /**
     * Each call makes a new texture, so every drawable owns its own texture and must be disposed
     * on its own.
     */
    private Drawable getDrawable(String drawable) {
        return new TextureRegionDrawable(new TextureRegion(getTexFil(new Texture(drawable))));
    }

    private Drawable getDrawable(Texture drawable) {
        drawable.setFilter(Filter.minFilter, Filter.magFilter);
        return new TextureRegionDrawable(new TextureRegion(drawable));
    }

    private Texture getTexFil(Texture drawable){
        drawable.setFilter(Filter.minFilter, Filter.magFilter);
        return drawable;
    }

    /**
     * Assumes every state drawable is a TextureRegionDrawable, as those made by getDrawable are,
     * and disposes each one's texture.
     */
    private void disposeImage(ImageButton button) {
        if (button.getStyle().up != null)
            ((TextureRegionDrawable) button.getStyle().up).getRegion().getTexture().dispose();
        if (button.getStyle().down != null)
            ((TextureRegionDrawable) button.getStyle().down).getRegion().getTexture().dispose();
        if (button.getStyle().checked != null)
            ((TextureRegionDrawable) button.getStyle().checked).getRegion().getTexture().dispose();
        System.gc();
    }

    private void disposeImage(ImageTextButton button) {
        if (button.getStyle().up != null)
            ((TextureRegionDrawable) button.getStyle().up).getRegion().getTexture().dispose();
        if (button.getStyle().down != null)
            ((TextureRegionDrawable) button.getStyle().down).getRegion().getTexture().dispose();
        if (button.getStyle().checked != null)
            ((TextureRegionDrawable) button.getStyle().checked).getRegion().getTexture().dispose();
        if (button.getStyle().disabled != null)
            ((TextureRegionDrawable) button.getStyle().disabled).getRegion().getTexture().dispose();
        System.gc();
    }

    /**
     * Converts the touch's screen y to virtual units and tests the two 90-unit bar strips; e.g.
     * with Game.HEIGHT 800, y below 90 or above 710.
     */
    private boolean isMenu() {
        return Gdx.input.getY() / scaleHeigth < 90 || Gdx.input.getY() / scaleHeigth > Game.HEIGHT - 90;
    }

    private void setFilter(BitmapFont bitmapFont) {
        bitmapFont.getRegion().getTexture().setFilter(Filter.minFilter, Filter.magFilter);
    }

    /**
     * A count of 0 disables the tool and hides its number.
     */
    private void updateButtonCount() {
        arrowBtn.setText(String.valueOf(arrow.Count()));
        woodBtn.setText(String.valueOf(wood.Count()));
        arrowBtn.setDisabled(arrow.Count() == 0);
        woodBtn.setDisabled(wood.Count() == 0);
        arrowBtn.getLabel().setVisible(arrow.Count() !=0);
        woodBtn.getLabel().setVisible(wood.Count() !=0);
    }

    /**
     * Builds the end panel only once, since a visible panel blocks later calls: image, message,
     * and with life set, the lives left with use-life and quit buttons; input then goes to the
     * front stage only.
     */
    private void endLable(Sprite img, String string, boolean visble , boolean life){
        if(!frontTable.isVisible()) {
            Image tickImg = new Image(img);
            ImageTable.setSize(200, 200);
            ImageTable.align(Align.center);
            ImageTable.add(tickImg).size(200).spaceBottom(30).colspan(2);
            frontTable.add(ImageTable).colspan(2);
            frontTable.row();
            endLable.setText(string);
            frontTable.add(endLable).colspan(2).expandX();
            frontTable.row();

            if(life) {
                remainingLife.setText(getRemainigLifeText());
                useLife.getButton().setText("Use Life");
                frontTable.add(lifeIcon).size(30).align(Align.right);
                frontTable.add(remainingLife).space(20).align(Align.left);
                frontTable.row();
                frontTable.add(useLife.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).spaceBottom(20).colspan(2);
                frontTable.row();
                frontTable.add(quitGame.getButton()).size(Size.ButtonSize.x, Size.ButtonSize.y).colspan(2);

            }

            frontTable.setVisible(visble);

            Gdx.input.setInputProcessor(frontStage);
            GameAudio.pauseGameBg();
        }
    }

    /**
     * E.g. "1 life remaining." or "3 lives remaining.".
     */
    private String getRemainigLifeText(){
        int life = disk.getNumOfLife();
        return String.valueOf(life)+(life>1?" lives":" life") + " remaining.";

    }

    /**
     * Builds the game over panel with only a quit button, adding a "No Life!" row when no lives
     * remain.
     */
    private void endLable(String string, boolean visble){
        if(!frontTable.isVisible()) {
            frontTable.add(endLable).colspan(2).row();

            if(!disk.hasLife()){
                remainingLife.setText("No Life!");
                frontTable.add(lifeIcon).size(30);
                frontTable.add(remainingLife).spaceLeft(10).spaceTop(30).spaceBottom(30).align(Align.left);
                frontTable.row();
            }

            frontTable.add(quitGame.getButton()).size(width * 0.4f, 60).spaceTop(20).colspan(2).row();
            isRetryQuit = true;
            endLable.setText(string);
            frontTable.setVisible(visble);

            Gdx.input.setInputProcessor(frontStage);
            GameAudio.pauseGameBg();
        }

    }

    /**
     * If the arrow was already entered since go, sets arrowFlag and crashes; otherwise appends it.
     * E.g. with [2, 5], index 5 crashes and index 7 is added; a match ends the loop by jumping i.
     */
    private void ArrowPassed(int index){

        if(passedArrow.size != 0) {
            for (int i = 0; i < passedArrow.size; ++i)
                if (passedArrow.get(i) == index) {
                    arrowFlag = true;
                    ballCrash();
                    i = passedArrow.size;
                } else

                    arrowFlag = false;
            if(!arrowFlag) passedArrow.add(index);
        }else passedArrow.add(index);

    }

    /**
     * Restarts the level in place with half the time, keeping the placed pieces: the ball and
     * image reset, the end panel is cleared, tracking state resets and input returns to the
     * multiplexer; the life was already charged by the crash or timeout.
     */
    private void giveLife(){

        time =  new Time(data.getTime()/2);
        time.addCount(data.getTime()/2);
        updateTime();

        ball.resetBall();
        ballImg.resetImage();
        updateLight();
        endTime = 0;

        arrowFlag = false;
        start = false;
        inTarget = false;

        frontTable.setVisible(false);
        frontTable.clear();
        frontTable.reset();

        ImageTable.clear();
        ImageTable.reset();

        Gdx.input.setInputProcessor(inputMultiplexer);

        passedArrow.clear();
        resetIndex();
        resetOthersExcept("");
        resetTouch();
        setupPos();
        timeLab1.getStyle().fontColor = white;

        // Cleared last so updateTime stops seeing the old timeout.
        timeUp = false;

        GameAudio.playGameBg();
    }

}
