package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseManagerTestSupport;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

public class HarmonicaNotes extends Game {
	public static BitmapFont helpFt, mainFt, menuFt, summaryFt, titleBold, largeBold, small, reg, regBold, medBold;
	public static int WIDTH = 1280, HEIGHT = 720;
	public MainScreen main;
	public MenuScreen menu;
	public HelpScreen help;
	public SplashScreen splash;
	public MasterControlProgram mcp;

	public final static String productID_removeAds = "remove_ads";

	public final static int APPSTORE_UNDEFINED = 0;
	public final static int APPSTORE_GOOGLE = 1;
	public final static int APPSTORE_OUYA = 2;
	public final static int APPSTORE_AMAZON = 3;
	public final static int APPSTORE_DESKTOP = 4;

	private int isAppStore = APPSTORE_UNDEFINED;

	public IActivityRequestHandler handler;
	public PurchaseManagerConfig purchaseManagerConfig;

	boolean removeAds = false;

	public PurchaseObserver purchaseObserver = new PurchaseObserver() {
		@Override
		public void handleInstall() {
		}

		/**
		 * This will be called in case of error.
		 */
		@Override
		public void handleInstallError(Throwable e) {
			Gdx.app.log("ERROR", "PurchaseObserver: handleInstallError!: " +
					e.getMessage());
		}

		/**
		 * This will be called in case of error.
		 */
		@Override
		public void handleRestoreError(Throwable e) {
			Gdx.app.log("ERROR", "PurchaseObserver: handleRestoreError!: " +
					e.getMessage());
		}

		@Override
		public void handlePurchaseError(Throwable e) {
			Gdx.app.log("ERROR", "PurchaseObserver: handlePurchaseError!: " +
					e.getMessage());
		}

		@Override
		public void handlePurchaseCanceled() {
		}

		@Override
		public void handleRestore(Transaction[] transactions) {
			for (int i = 0; i < transactions.length; i++) {
				if (checkTransaction(transactions[i].getIdentifier(), true))
					break;
			}
		}

		@Override
		public void handlePurchase(Transaction transaction) {
			checkTransaction(transaction.getIdentifier(), false);
		}
	};

	protected boolean checkTransaction(String identifier,
			boolean isRestore) {
		boolean result = false;

		if (productID_removeAds.equals(identifier)) {
			Gdx.app.log("checkTransaction", "No ads version found!");
			result = true;
			removeAds();

		}

		return result;
	}

	static PlatformResolver m_platformResolver;

	public PlatformResolver getPlatformResolver() {
		return m_platformResolver;
	}

	public static void setPlatformResolver(PlatformResolver platformResolver) {
		m_platformResolver = platformResolver;
	}

	public HarmonicaNotes(IActivityRequestHandler handler) {
		this.handler = handler;

		setAppStore(APPSTORE_GOOGLE);

		purchaseManagerConfig = new PurchaseManagerConfig();

		purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT)
				.setIdentifier(productID_removeAds));
	}

	public int getAppStore() {
		return isAppStore;
	}

	public void setAppStore(int appStore) {
		this.isAppStore = appStore;
	}

	public void clearIAP() {
		PurchaseManager manager = PurchaseSystem.getManager();

		if (manager instanceof PurchaseManagerTestSupport)
			((PurchaseManagerTestSupport) manager).cancelTestPurchases();
		enableAds();
	}

    FileHandle iapFile;
	public void removeAds() {
		handler.showAds(false);
		removeAds = true;
		if (help != null)
			help.removeAds.setVisible(false);
		iapFile.writeString("1", false);
	}

	public void enableAds() {
		handler.showAds(true);
		removeAds = false;
		if (help != null)
			help.removeAds.setVisible(true);
		iapFile.writeString("0", false);
	}

	@Override
	public void create() {
		iapFile = Gdx.files.local("data/iap.txt");
		if (iapFile.exists()) {
			if (iapFile.readString().equals("1")) {
				removeAds();
			} else {
				getPlatformResolver().requestPurchaseRestore();
			}
		} else {
			getPlatformResolver().requestPurchaseRestore();
		}

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = HEIGHT / 15;
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.size = HEIGHT / 15;
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));
		menuFt = generator.generateFont(parameter);
		generator.dispose();
		parameter.size = HEIGHT / 18;
		FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));
		mainFt = generator2.generateFont(parameter);
		generator2.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 22;
		FreeTypeFontGenerator generator3 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Light.ttf"));
		helpFt = generator3.generateFont(parameter);
		generator3.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 18;
		FreeTypeFontGenerator generator4 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Light.ttf"));

		reg = generator4.generateFont(parameter);
		generator4.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 18;
		FreeTypeFontGenerator generator5 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		regBold = generator5.generateFont(parameter);
		generator5.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 15;
		FreeTypeFontGenerator generator11 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		medBold = generator11.generateFont(parameter);
		generator11.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 13;
		FreeTypeFontGenerator generator6 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));
		summaryFt = generator6.generateFont(parameter);
		generator6.dispose();
		parameter.size = HEIGHT / 11;
		FreeTypeFontGenerator generator9 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		largeBold = generator9.generateFont(parameter);
		generator9.dispose();
		parameter.size = HEIGHT / 25;
		FreeTypeFontGenerator generator10 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		small = generator10.generateFont(parameter);
		generator10.dispose();
		parameter.size = HEIGHT / 4;
		FreeTypeFontGenerator generator8 = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		titleBold = generator8.generateFont(parameter);
		generator8.dispose();
		mcp = new MasterControlProgram(this);
		main = new MainScreen(this);
		splash = new SplashScreen(this);
		menu = new MenuScreen(this);
		help = new HelpScreen(this);
		this.setScreen(splash);
	}

	@Override
	public void dispose() {
		super.dispose();
		splash.dispose();
		menu.dispose();
		help.dispose();
		main.dispose();
		for (BitmapFont font : new BitmapFont[] {helpFt, mainFt, menuFt, summaryFt, titleBold, largeBold, small, reg, regBold, medBold})
			font.dispose();
	}

}
