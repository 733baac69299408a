// Stand-in for an ad SDK (ads are not rebuilt here): it never loads an ad and calls no listener.
package com.tappx.sdk.android;

public class TappxAdError {
}
