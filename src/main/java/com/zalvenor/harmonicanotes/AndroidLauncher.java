/*
 * Runs the libGDX HarmonicaNotes game as a full-screen Android activity with a banner ad stacked
 * above it. onCreate sets the window flags, builds the game view, installs a GooglePlayResolver
 * and starts in-app purchases through it. It then places the ad and game views in a RelativeLayout
 * and requests the first ad. The game calls showAds, which posts a message to the Handler so that
 * the ad's visibility is changed by handleMessage on the handler's thread. onDestroy disposes the
 * same resolver.
 */
package com.zalvenor.harmonicanotes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

    private AdView adView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private HarmonicaNotes harm;

    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the activity's window is showing.
        getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires window features to be requested before setContentView, which runs later
        // in this method.
        this.requestWindowFeature (Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        harm = new HarmonicaNotes(this);
        View gameView = initializeForView(harm, config);
        // The resolver is stored statically before installIAP, because the next line reads it back
        // through getPlatformResolver.
        HarmonicaNotes.setPlatformResolver(new GooglePlayResolver(harm));
        harm.getPlatformResolver().installIAP();


        // Create the adView
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // The id must be set before it is used in the BELOW rule for the game view.
        adView.setId(12345); // this is an arbitrary id, allows for relative positioning
        adView.setBackgroundColor(Color.WHITE);

        // Define the layout
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The game view is pinned to the bottom and placed below the ad, so the ad takes the top
        // strip and the game fills the rest.
        gameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        gameViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameViewParams.addRule(RelativeLayout.BELOW, adView.getId());
        gameView.setLayoutParams(gameViewParams);
        layout.addView(gameView);

        // Add the ads
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        adView.setLayoutParams(adViewParams);
        layout.addView(adView);

        setContentView(layout);


        // Loading starts only after the layout is set as the content view.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 sets the ad to GONE, what 1 sets it to VISIBLE, and any other value is
            // ignored.
            switch (msg.what) {

                case HIDE_ADS:

                    adView.setVisibility (View.GONE);
                    break;

                case SHOW_ADS:

                    adView.setVisibility (View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult (int requestCode, int resultCode,
                                     Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        harm.getPlatformResolver().dispose();
    }


    @Override
    public void showAds(boolean show) {
        // For example, showAds(false) sends HIDE_ADS (0), so handleMessage sets the ad view to
        // GONE.
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
}
