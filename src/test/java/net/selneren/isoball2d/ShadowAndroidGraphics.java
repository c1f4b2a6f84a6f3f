package net.selneren.isoball2d;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's GL is the host's part: AndroidGraphics asks EGL natives that the JVM lacks whether
 * GL ES 2 is there. This answers yes; every other method of AndroidGraphics runs for real.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
