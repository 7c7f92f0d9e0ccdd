// Stand-in for the ad SDK (Audience Network): there is no ad network here, so no ad ever loads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
