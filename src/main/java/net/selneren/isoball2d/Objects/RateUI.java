package net.selneren.isoball2d.Objects;

/**
 * Callbacks RateDialog invokes from its two buttons and from its show() and hide() methods.
 */
interface RateUI {

    /**
     *
     * Callback when the rate button is pressed.
     *
     * */

    public void onRate();



    /**
     *
     * Callback when the later button is pressed.
     *
     * */

    void onCancel();



    /**
     *
     * Callback when the {@code show} method is called
     * and the dialog is made visible.
     * */

    void onShow();


    /**
     * Callback when the {@code hide} method is called,
     * after the dialog is hidden and its background removed.
     * */
    void onHide();
}
