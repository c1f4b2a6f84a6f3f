package net.selneren.isoball2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALLwjgl3Audio;

import org.junit.Test;

import net.selneren.isoball2d.Screens.Menu;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Value;

public class GameStartTest {

    @Test
    public void theSplashLoadsEveryStageAndOpensTheMenu() throws Exception {
        DesktopGame.start();

        assertEquals("Splash", DesktopGame.analytics.get(0));
        assertTrue("the progress bar completes", Value.loading >= 1f);
        assertNotNull("fonts", Font.font40);
        assertEquals("tiles", 5, Image.getTiles().size);
        assertEquals("level buttons", 120, Image.getLevelButtons().size);
        assertNotNull("dialogs", Image.getExitDialog());
        assertNotNull("backgrounds", Image.menuBackground);
        assertNotNull("audio", Game.Audio);
        assertTrue("audio really plays", Gdx.audio instanceof OpenALLwjgl3Audio);
        assertNotNull("model", Image.ball3D);
        assertTrue(DesktopGame.current() instanceof Menu);
        assertEquals("Menu", DesktopGame.analytics.get(DesktopGame.analytics.size() - 1));
    }
}
