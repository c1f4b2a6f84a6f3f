/*
 * Base for the platform bridge the game receives: subclasses supply toast, destroy and analytics
 * hooks. The launcher stores itself as toast handler and ads controller through the setters, and
 * both stay null until set; rateApp does nothing by default.
 */
package net.selneren.isoball2d;

import net.selneren.isoball2d.Util.ToastHandler;
import net.selneren.isoball2d.mAds.mAdsController;

abstract public class ApplicationInterface {
    private ToastHandler toastHandler = null;
    private mAdsController adsController = null;

    abstract public void showToast(String message);

    abstract public void destroy();

    abstract public void sendAnalytics(String str);

    public void setToastHandler(ToastHandler handler) {
        toastHandler = handler;
    }

    public ToastHandler getToastHandler() {
        return toastHandler;
    }

    public void setAdsController(mAdsController controller) {
        adsController = controller;
    }

    public mAdsController getAdsController() {
        return adsController;
    }

    public void rateApp() {
    }


}
