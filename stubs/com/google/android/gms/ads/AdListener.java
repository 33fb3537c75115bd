// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
