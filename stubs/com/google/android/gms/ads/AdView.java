/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView, which Maven Central does not serve. An
 * ad service is not rebuilt here: it is a plain empty view that holds its size and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
