// Stand-in for the ad SDK's listener, which is not served here: d() reports a load, a() a close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void d() {
    }

    public void a() {
    }
}
