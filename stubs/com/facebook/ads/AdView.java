// Stand-in for the ad SDK (Audience Network): there is no ad network here, so no ad ever loads.
// A banner is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
