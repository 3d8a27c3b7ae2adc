// Stand-in for com.mixpush.core.MixPushPlatform of the MixPush SDK (not served on Maven Central): the push platform a
// registration went through and its registration id.
package com.mixpush.core;

public class MixPushPlatform {
    private final String platformName;
    private final String regId;

    public MixPushPlatform(String platformName, String regId) {
        this.platformName = platformName;
        this.regId = regId;
    }

    public String getRegId() {
        return regId;
    }

    @Override
    public String toString() {
        return "MixPushPlatform{platformName='" + platformName + "', regId='" + regId + "'}";
    }
}
