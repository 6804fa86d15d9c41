package dev.andro.mp3.merger;

/**
 * Ad unit ids the screens hand to the ad views.
 */
public class eu_consent_Helper {
    /**
     * These are compile-time constants, so a change takes effect only when the screens that use
     * them are rebuilt.
     */
    public static final String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static final String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
