// Stand-in for the ad service's AdListener: Google's ads SDK is served by no registry here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
