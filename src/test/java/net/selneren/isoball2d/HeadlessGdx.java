package net.selneren.isoball2d;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import java.nio.file.Files;
import java.nio.file.Paths;

/** libGDX with no display, for the rules that read and write the game's preferences. */
public class HeadlessGdx {

    /** Starts once, and returns the game's preferences emptied. */
    public static Preferences emptyPreferences() throws Exception {
        if (Gdx.app == null) {
            // Headless preferences live under the user's home; a relative path leads them into a
            // new temporary folder instead.
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                    .relativize(Files.createTempDirectory("isoball2d-prefs")) + "/";
            new HeadlessApplication(new ApplicationAdapter() {}, config);
        }
        Preferences disk = Gdx.app.getPreferences("ISO Ball 2");
        disk.clear();
        disk.flush();
        return disk;
    }
}
