// Stand-in for Google's ads SDK, which is not served.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
