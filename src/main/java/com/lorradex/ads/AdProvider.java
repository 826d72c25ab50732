/*
 * Declares the contract an ad source meets: it reports its type, name, config, placement IDs,
 * layout, readiness, status and display texts. It registers against an activity with an ad state,
 * binds caller views, and builds interstitial and banner ads.
 */
package com.lorradex.ads;

import com.lorradex.adunit.InterstitialAd;
import com.lorradex.banner.BannerAd;
import com.lorradex.model.AdMediaView;

import java.util.List;
import java.util.Map;

public interface AdProvider {

    String getAdType();
    String getName();

    com.lorradex.model.AdConfig getConfig();

    List<String> getPlacementIds();

    com.lorradex.adunit.AdLayout getLayout();

    boolean isReady();
    int getStatus();

    String getTitle();
    String getSubtitle();
    String getLabel();

    void register(android.app.Activity activity, com.lorradex.state.AdState state);

    void attachViews(android.app.Activity activity,
                     android.view.ViewGroup placeholder,
                     java.util.List<android.view.View> titles,
                     java.util.List<android.view.View> subtitles,
                     java.util.List<android.view.View> labels,
                     AdMediaView mediaView);

    /**
     * The screen size is passed as a boxed Integer array, and the interface fixes neither its
     * length nor the order of its elements.
     */
    InterstitialAd createInterstitialFor(android.app.Dialog dialog, Integer[] screenSize);
    InterstitialAd createInterstitial(android.app.Activity activity);
    int getCount();


    BannerAd createBanner(android.app.Activity activity);

    /**
     * Parameters arrive as an untyped String-to-Object map, so implementations decide which keys
     * and value types they accept.
     */
    BannerAd createBannerWithParams(
            android.app.Activity activity, Map<String, Object> params
    );
    /**
     * Takes the same Dialog and Integer[] screen-size pair as createInterstitialFor.
     */
    void showDialog(android.app.Dialog dialog, Integer[] screenSize);
    double getRatio();

}
