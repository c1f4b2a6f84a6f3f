/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError, which Maven Central does not serve.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
