/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which Maven Central does not serve. An ad
 * service is not rebuilt here: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
