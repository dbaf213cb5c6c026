// Stand-in for the Facebook Audience Network SDK: never serves an ad. An empty banner view; loadAd() does nothing (no listener is ever set).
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
