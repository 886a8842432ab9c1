package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseSystem;

/**
 * Connects the game to the store of the platform it runs on through gdx-pay's PurchaseSystem.
 * Each platform's subclass hands its store's PurchaseManager to the constructor.
 */
public abstract class PlatformResolver {
	protected HarmonicaNotes myGame;
	protected PurchaseManager mgr;

	public PlatformResolver(HarmonicaNotes myGame, PurchaseManager mgr) {
		this.myGame = myGame;
		this.mgr = mgr;
	}

	public void installIAP() {
		PurchaseSystem.setManager(mgr);
		PurchaseSystem.install(myGame.purchaseObserver, myGame.purchaseManagerConfig);
	}

	public void requestPurchase(String productString) {
		PurchaseSystem.purchase(productString);
	}

	public void requestPurchaseRestore() {
		PurchaseSystem.purchaseRestore();
	}

	public void dispose() {
		PurchaseSystem.dispose();
	}
}
