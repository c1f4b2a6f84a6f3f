package net.selneren.isoball2d.Objects;

/**
 * Callback set for a reset confirmation dialog, including a final acknowledgement step.
 */
interface ResetUI {

    /**
     *
     * Callback when the reset button is pressed.
     *
     * */

    public void onReset();



    /**
     *
     * Callback when the cancel button is pressed.
     *
     * */

    void onCancel();



    /**
     *
     * Callback when the dialog is shown.
     * */

    void onShow();


    /**
     * Callback when the dialog is hidden.
     * */
    void onHide();

    /**
     * Callback when the okay confirmation is acknowledged.
     * */

    void onOkay();


}
