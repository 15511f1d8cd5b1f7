// Stand-in for the ad SDK's interstitial, which is not served here: loadAd is loading until the
// main looper runs, then loaded; d() shows nothing, clears loaded and reports a close.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = true;
        });
    }

    /** Loaded. */
    public boolean b() {
        return loaded;
    }

    /** Loading. */
    public boolean c() {
        return loading;
    }

    /** Shows the ad. */
    public void d() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
