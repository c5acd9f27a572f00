// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// the app names. No ad server is reachable, so no ad ever loads.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignored here, unlike the SDK, which registers the device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
