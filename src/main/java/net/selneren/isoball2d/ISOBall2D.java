/*
 * Application subclass that the launcher casts getApplication() to; onCreate adds nothing.
 */
package net.selneren.isoball2d;

import android.app.Application;

public class ISOBall2D extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
