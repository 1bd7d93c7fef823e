// Plain stand-in for the Google Mobile Ads type LoadAdError (the ads SDK is not served here):
// the reason an ad failed to load. The ad stand-ins never load an ad.
package com.google.android.gms.ads;

public class LoadAdError {
}
