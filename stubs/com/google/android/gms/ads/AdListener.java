// Stand-in for Google's ads SDK, which is not served: only what AdsHandling calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
