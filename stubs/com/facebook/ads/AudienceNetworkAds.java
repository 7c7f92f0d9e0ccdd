// Stand-in for the ad SDK (Audience Network): there is no ad network here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
