/*
 * Builds the game's shared fonts and screens and tracks whether ads are turned off by an in-app
 * purchase. In create, a local flag file decides between hiding ads at once and asking the
 * platform resolver to restore purchases. Purchase and restore callbacks from the observer go
 * through checkTransaction, which calls removeAds when the identifier matches the remove-ads
 * product. removeAds and enableAds keep the ad handler, the flag field, the help screen's button
 * and the flag file in step. The static resolver must be set before create runs, and iapFile is
 * only assigned in create.
 */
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
	/**
	 * Built once in create and disposed in dispose; screens read them statically, so they can only
	 * be constructed after create has generated them.
	 */
	public static BitmapFont helpFt, mainFt, menuFt, summaryFt, titleBold, largeBold, small, reg, regBold, medBold;
	/**
	 * Virtual resolution that font sizes and layouts are derived from, e.g. HEIGHT / 15 gives a 48
	 * pixel font.
	 */
	public static int WIDTH = 1280, HEIGHT = 720;
	public MainScreen main;
	public MenuScreen menu;
	public HelpScreen help;
	public SplashScreen splash;
	public MasterControlProgram mcp;

	/**
	 * Registered as an entitlement offer in the constructor and matched against transaction
	 * identifiers in checkTransaction.
	 */
	public final static String productID_removeAds = "remove_ads";

	public final static int APPSTORE_UNDEFINED = 0;
	public final static int APPSTORE_GOOGLE = 1;
	public final static int APPSTORE_OUYA = 2;
	public final static int APPSTORE_AMAZON = 3;
	public final static int APPSTORE_DESKTOP = 4;

	/**
	 * Set to APPSTORE_GOOGLE by the constructor; here it is only stored and returned.
	 */
	private int appStore = APPSTORE_UNDEFINED;

	public IActivityRequestHandler handler;
	public PurchaseManagerConfig purchaseManagerConfig;

	/**
	 * HelpScreen reads this to decide whether its Remove Ads button shows and whether a click
	 * requests a purchase.
	 */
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
			// Stops at the first matching transaction, since one match already turns ads off;
			// transactions with other identifiers are ignored.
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

	/**
	 * Returns true only when the identifier equals the remove-ads product ID, and then turns ads
	 * off; equals is called on the constant, so a null identifier gives false.
	 */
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

	/**
	 * Shared by every instance; create calls requestPurchaseRestore on it, so setPlatformResolver
	 * must run before create.
	 */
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
		return appStore;
	}

	public void setAppStore(int appStore) {
		this.appStore = appStore;
	}

	/**
	 * Test purchases are cancelled only when the manager supports it, but ads are re-enabled and
	 * the flag file reset either way.
	 */
	public void clearIAP() {
		PurchaseManager manager = PurchaseSystem.getManager();

		if (manager instanceof PurchaseManagerTestSupport)
			((PurchaseManagerTestSupport) manager).cancelTestPurchases();
		enableAds();
	}

    /**
     * Flag file holding "1" when ads are removed and "0" otherwise; each write replaces the whole
     * content.
     */
    FileHandle iapFile;
	public void removeAds() {
		handler.showAds(false);
		removeAds = true;
		// help can still be null here because create may call removeAds before the screens are
		// constructed.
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
			// Any content other than exactly "1", including "0", falls back to a restore request.
			if (iapFile.readString().equals("1")) {
				removeAds();
			} else {
				getPlatformResolver().requestPurchaseRestore();
			}
		} else {
			getPlatformResolver().requestPurchaseRestore();
		}

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// 720 / 15 = 48 pixels; the linear filters set here carry over to every later font because
		// the same parameter object is reused.
		parameter.size = HEIGHT / 15;
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		// Each generator is disposed right after producing its font, since only the BitmapFont is
		// kept.
		FreeTypeFontGenerator menuGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));
		menuFt = menuGenerator.generateFont(parameter);
		menuGenerator.dispose();
		// Only size changes between fonts; the font file alternates between the heavy and light
		// faces.
		parameter.size = HEIGHT / 18;
		FreeTypeFontGenerator mainGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));
		mainFt = mainGenerator.generateFont(parameter);
		mainGenerator.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 22;
		FreeTypeFontGenerator helpGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Light.ttf"));
		helpFt = helpGenerator.generateFont(parameter);
		helpGenerator.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 18;
		FreeTypeFontGenerator regGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Light.ttf"));

		reg = regGenerator.generateFont(parameter);
		regGenerator.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 18;
		FreeTypeFontGenerator regBoldGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		regBold = regBoldGenerator.generateFont(parameter);
		regBoldGenerator.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 15;
		FreeTypeFontGenerator medBoldGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		medBold = medBoldGenerator.generateFont(parameter);
		medBoldGenerator.dispose();
		// Fill parameters
		parameter.size = HEIGHT / 13;
		FreeTypeFontGenerator summaryGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));
		summaryFt = summaryGenerator.generateFont(parameter);
		summaryGenerator.dispose();
		parameter.size = HEIGHT / 11;
		FreeTypeFontGenerator largeBoldGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		largeBold = largeBoldGenerator.generateFont(parameter);
		largeBoldGenerator.dispose();
		parameter.size = HEIGHT / 25;
		FreeTypeFontGenerator smallGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		small = smallGenerator.generateFont(parameter);
		smallGenerator.dispose();
		// 720 / 4 = 180 pixels, the largest font.
		parameter.size = HEIGHT / 4;
		FreeTypeFontGenerator titleBoldGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/Comme-Heavy.ttf"));

		titleBold = titleBoldGenerator.generateFont(parameter);
		titleBoldGenerator.dispose();
		// Screens come after the fonts because their constructors use the static fonts, e.g.
		// HelpScreen's skin takes menuFt.
		mcp = new MasterControlProgram(this);
		main = new MainScreen(this);
		splash = new SplashScreen(this);
		menu = new MenuScreen(this);
		help = new HelpScreen(this);
		this.setScreen(splash);
	}

	@Override
	public void dispose() {
		// Game.dispose hides the current screen first; the screens are disposed before the fonts
		// they draw with.
		super.dispose();
		splash.dispose();
		menu.dispose();
		help.dispose();
		main.dispose();
		for (BitmapFont font : new BitmapFont[] {helpFt, mainFt, menuFt, summaryFt, titleBold, largeBold, small, reg, regBold, medBold})
			font.dispose();
	}

}
