/*
 * Plain stand-in for the ad mediation adapter class (ads are not rebuilt here); only its class
 * is named in requests.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
