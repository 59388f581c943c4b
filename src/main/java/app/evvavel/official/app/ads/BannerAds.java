/*
 * Construction is the whole effect: a PlaceholderBanner view is added to the given container at
 * once, so the object need not be kept.
 */
package app.evvavel.official.app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.PlaceholderBanner;

/**
 * Constructing it attaches a banner to the container.
 */
public class BannerAds {

    public BannerAds(Context context, RelativeLayout container) {
        container.addView(new PlaceholderBanner(context));
    }
}
