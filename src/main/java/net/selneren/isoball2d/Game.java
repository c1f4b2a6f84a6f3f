/*
 * Runs the libGDX game loop. create sizes the virtual screen to the device, rebuilds the life
 * count, starts the state manager on the splash screen and queues the 3D model. render then drives
 * the state manager each frame. While the splash advances Value.loading, render also creates the
 * remaining resources in fixed stages, each only once. Its static fields (size, frame time, FPS,
 * Audio) are read by other classes; dispose releases the resources and ends the process.
 */
package net.selneren.isoball2d;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Model;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Data.levelintializer;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Objects.Generate;
import net.selneren.isoball2d.Screens.Go;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.Util.mTextureManager;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Value;
import net.selneren.isoball2d.Visual.Ball3D;

public class Game extends ApplicationAdapter {
    public static final int GAME_WIDTH = 480;
    public static final int GAME_HEIGHT = 800;
    public static GameAudio Audio;
    public static float DeltaTime = 0f;
    public static float FPS;
    public static int WIDTH = GAME_WIDTH, HEIGHT = GAME_HEIGHT;

    SpriteBatch batch ;
    private Store store;
    GameStateManager gsm;
    Generate generate,generateTile,generateButton,generateDialog,generateBackGround;
    levelintializer source;
    private ApplicationInterface appInterface;

    private boolean loadModel,isGenerated,TileLoaded,buttonLoaded
            ,DialogBoxLoad,BackgroundLoaded,LoadAudio;
    private boolean isAllLoaded = false;
    float fpsTime = 0;


    public Game(ApplicationInterface appInterface) {
        this.appInterface = appInterface;
    }


    @Override
    public void create() {
        // stretch the virtual height to match the device's aspect ratio
        float ratio = (float) HEIGHT / (float) WIDTH;
        float devViewRatio = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
        // diff is how far the device's height-per-width exceeds the 800/480 design ratio; the
        // (int) cast below truncates toward zero, so a diff of 0.01 adds 4 rather than 4.8 units.
        float diff = devViewRatio - ratio;

        // HEIGHT becomes GAME_WIDTH times the device ratio. For example,
        // 1080x2340 gives 800 + 0.5*480 = 1040. Wider screens give a negative diff and a smaller
        // height.
        HEIGHT += (int) (diff * GAME_WIDTH);
        // Back key events go to the game instead of closing the activity.
        Gdx.input.setCatchBackKey(true);

        batch = new SpriteBatch();

        ///////////////////////////////////////////LIFE ////////////
        store = new Store() {

            @Override
            public void onLifeRemoved(int life) {
                super.onLifeRemoved(life);
            }

            @Override
            public void onLifeAdded(int life) {
                super.onLifeAdded(life);
                // gsm is created only after the life setup below, so this guard covers any call
                // that arrives before then.
                if(gsm != null) {
                    gsm.onLifeAdded(life);
                }
            }
        };

        if(store.isLifeFound()) {
            store.resetLifeCount();

            // Rebuilds the count from zero with one addLife(false) per stored total, for example
            // three calls for a total of three.
            for(int i=0;i<store.getTotalLife();i++) {
                store.addLife(false);
            }

        } else {
            store.checkLife();
        }
        ///////////////////////////////////////////LIFE ////////////

        gsm = new GameStateManager(appInterface);
        Go.toSplash(gsm);
        Image.assestManager.load("Model/convertedModel.g3db", Model.class);

    }
    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);
        // The clear above uses the colour already set, so this value takes effect from the next
        // frame's clear.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        FPS = Gdx.graphics.getFramesPerSecond();
        DeltaTime = Gdx.graphics.getDeltaTime();

        store.updateLife();

        gsm.getInput();
        gsm.update(DeltaTime);
        gsm.render(batch);

        batch.begin();
        batch.flush();
        batch.end();

        // load resources step by step as the loading progress advances
        if(!isAllLoaded) {
            // Each stage needs its flag unset, an earlier stage done and loading strictly above
            // its threshold. The checks run in order within one frame, so a jump to 0.75 runs
            // every stage up to Audio at once, while the model waits for a value above 0.8.
            if(!isGenerated && Value.loading > 0.2f) {
                generate = new Generate();
                isGenerated = true;
            }

            if(!TileLoaded && isGenerated && Value.loading > 0.3f) {
                source = new levelintializer();
                generateTile = new Generate(source);
                TileLoaded = true;
            }

            if(!buttonLoaded && TileLoaded && Value.loading > 0.4f) {
                generateButton = new Generate(Value.button);
                buttonLoaded = true;
            }

            if(!DialogBoxLoad && TileLoaded && Value.loading > 0.5f) {
                generateDialog = new Generate(Value.dialog);
                DialogBoxLoad = true;
            }

            if(!BackgroundLoaded && DialogBoxLoad && Value.loading > 0.6f) {
                generateBackGround = new Generate(Value.background);
                BackgroundLoaded = true;
            }

            if(!LoadAudio && BackgroundLoaded && Value.loading > 0.7f) {
                Audio = new GameAudio();
                LoadAudio = true;
            }


            // The loop blocks this frame until generate.loadModel() returns true, so Ball3D is
            // always built on exit; isAllLoaded, set on the first pass, keeps the staged section
            // from running in later frames.
            if(LoadAudio && !loadModel && Value.loading > 0.8f) {
                do {
                    loadModel = generate.loadModel();
                    isAllLoaded = true;

                    if(loadModel) {
                        Image.ball3D = new Ball3D();
                    }

                } while(!loadModel);
            }
        }
    }


    @Override
    public void pause() {
        if(gsm != null)
            gsm.pause();

        super.pause();
    }

    @Override
    public void resume() {
        if(gsm != null)
            gsm.resume();

        super.resume();
    }

    @Override
    public void dispose() {
        gsm.dispose();
        Image.dispose();
        // Closing on the splash comes before the loading stages create generate and Audio.
        if(generate != null)
            generate.dispose();
        batch.dispose();
        if(Audio != null)
            Audio.dispose();
        Font.dispose();
        mTextureManager.dispose();

        // Once System.exit ends the process, static fields such as HEIGHT and Audio start again
        // from their initial values on the next launch.
        System.gc();
        System.exit(0);

    }

}
