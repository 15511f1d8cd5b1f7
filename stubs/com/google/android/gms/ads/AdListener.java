// Stand-in for the ad SDK's listener, which is not served here: onAdLoaded() reports a load, onAdClosed() a close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
