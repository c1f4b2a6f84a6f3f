package net.selneren.isoball2d.Data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.ApplicationAdapter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class StoreTest {
    private static final long MINUTE = 60000L;
    private Preferences disk;

    @BeforeClass
    public static void startHeadless() throws Exception {
        if (Gdx.app != null) {
            return;
        }
        // Headless preferences live under the user's home; a relative path leads them into a
        // temporary folder instead.
        Path folder = Files.createTempDirectory("isoball2d-prefs");
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder) + "/";
        new HeadlessApplication(new ApplicationAdapter() {}, config);
    }

    @Before
    public void clearPreferences() {
        disk = Gdx.app.getPreferences("ISO Ball 2");
        disk.clear();
        disk.flush();
    }

    @Test
    public void aLifeComesBackForEachFullQuarterHourUpToTen() {
        Store store = new Store();
        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 31 * MINUTE);
        disk.flush();
        store.updateLife();
        assertEquals(2, store.getNumOfLife());

        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 14 * MINUTE);
        disk.flush();
        store.updateLife();
        assertEquals(2, store.getNumOfLife());

        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 24 * 60 * MINUTE);
        disk.flush();
        store.updateLife();
        assertEquals(10, store.getNumOfLife());
    }

    @Test
    public void removeLifePacksTheSlotsFromOne() {
        Store store = new Store();
        for (int i = 0; i < 3; i++) {
            store.addLife(false);
        }
        long second = store.getLifeTime(2), third = store.getLifeTime(3);
        store.removeLife();
        assertEquals(2, store.getNumOfLife());
        assertEquals(second, store.getLifeTime(1));
        assertEquals(third, store.getLifeTime(2));
        assertEquals(false, store.hasLifeIn(3));
    }

    @Test
    public void addLifeOnTenLivesAddsNone() {
        Store store = new Store();
        for (int i = 0; i < 12; i++) {
            store.addLife(false);
        }
        assertEquals(10, store.getNumOfLife());
        assertEquals(false, store.hasLifeIn(11));
    }
}
