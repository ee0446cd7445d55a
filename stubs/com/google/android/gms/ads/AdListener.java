// Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served): no callbacks are made.
package com.google.android.gms.ads;

/**
 * Lacks the real class's overridable onAdLoaded and onAdClosed.
 */
public abstract class AdListener {
}
