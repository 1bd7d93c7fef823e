// Plain stand-in for the ad SDK's ApAdError (not served): the error type its callbacks name.
package com.ads.control.ads.wrapper;

public class ApAdError {
}
