/*
 * Stand-in for the Google Mobile Ads SDK's AdSize, which Maven Central does not serve. An ad
 * service is not rebuilt here: this holds only the member the project calls.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
