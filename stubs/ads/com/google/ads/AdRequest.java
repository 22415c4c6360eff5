/*
 * Stand-in for the ad SDK's AdRequest (an ad service, not rebuilt here): a request with nothing
 * in it, handed to AdView.loadAd.
 */
package com.google.ads;

public class AdRequest {
}
