// Plain stand-in for the Google Mobile Ads type NativeAd (the ads SDK is not served here):
// a loaded native ad. The ad stand-ins never load one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
