package com.zalvenor.harmonicanotes;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

/**
 * The Google Play store for purchases on Android.
 */
public class GooglePlayResolver extends PlatformResolver {

	public GooglePlayResolver(HarmonicaNotes myGame) {
		super(myGame, new PurchaseManagerGoogleBilling((Activity) Gdx.app));
	}
}
