/*
 * Robolectric tests of buying PRO through BillingActivity and of what PRO unlocks in the list and
 * settings screens. MarketBillingService.setBought decides what the billing service reports, and
 * unpaid() resets it after each test so a paid item does not carry into the next.
 */
package com.mitaria.quicknote;

import static com.mitaria.quicknote.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.MarketBillingService;
import com.mitaria.billing.BillingActivity;
import com.mitaria.billing.PurchaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@After
	public void unpaid() {
		MarketBillingService.setBought("pro_1", false);
	}

	private static BillingActivity open() {
		BillingActivity billing = start(BillingActivity.class, new Intent());
		// BillingService posts each request to the main thread's queue, so the answers to what the
		// activity asks on opening arrive only once that queue runs.
		idle();
		return billing;
	}

	@Test
	public void buyingWhatIsNotPaidLeavesTheAppFree() {
		BillingActivity billing = open();
		assertTrue(billing.findViewById(R.id.button_donate).isEnabled());
		assertTrue(billing.findViewById(R.id.button_no_thanks).isEnabled());
		// Not bought, so the purchase is answered RESULT_USER_CANCELED and the screen stays open.
		click(billing, R.id.button_donate);
		assertFalse(PurchaseManager.isPremiumVersion(app()));
		assertFalse(billing.isFinishing());
	}

	@Test
	public void buyingWhatIsPaidMakesTheAppPro() {
		BillingActivity billing = open();
		// Set after opening, so the restore at start finds nothing and only this purchase makes
		// the app PRO.
		MarketBillingService.setBought("pro_1", true);
		click(billing, R.id.button_donate);
		assertTrue(PurchaseManager.isPremiumVersion(app()));
		assertEquals(app().getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
		assertTrue(billing.isFinishing());
	}

	@Test
	public void aFirstStartRestoresAnEarlierPurchase() {
		MarketBillingService.setBought("pro_1", true);
		// An item already paid is found by the restore on first opening, which makes the app PRO
		// and closes the screen at once.
		assertTrue(open().isFinishing());
		assertTrue(PurchaseManager.isPremiumVersion(app()));
	}

	@Test
	public void theRestoreRunsOnlyUntilItHasOnceSucceeded() {
		// This first open restores successfully with nothing bought; the second open does not
		// restore again, so the later payment goes unseen.
		open();
		MarketBillingService.setBought("pro_1", true);
		assertFalse(open().isFinishing());
		assertFalse(PurchaseManager.isPremiumVersion(app()));
	}

	@Test
	public void noThanksCloses() {
		BillingActivity billing = open();
		click(billing, R.id.button_no_thanks);
		assertTrue(billing.isFinishing());
	}

	@Test
	public void proUnlocksItsMenusColoursAndAlignment() {
		QuickNoteList list = start(QuickNoteList.class, new Intent());
		assertEquals(View.VISIBLE, list.findViewById(R.id.button_get_pro).getVisibility());
		RoboMenu menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.get_more));
		// Opened as the app's own settings screen rather than a widget setup; a free user sees no
		// PRO colours or alignment.
		Activity settings = start(QuickNoteWidgetConfigure.class, new Intent().putExtra("EXTRA_IS_CONFIG_WIDGET", false));
		assertEquals(View.GONE, settings.findViewById(R.id.tr_pro_colors1).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.rg_text_align).getVisibility());

		buyPro();
		list = start(QuickNoteList.class, new Intent());
		assertEquals(View.GONE, list.findViewById(R.id.button_get_pro).getVisibility());
		menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.get_more));
		assertNotNull(menu.findItem(R.id.help));
		settings = start(QuickNoteWidgetConfigure.class, new Intent().putExtra("EXTRA_IS_CONFIG_WIDGET", false));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.tr_pro_colors1).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rg_text_align).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.radio_text_extra_large).getVisibility());
	}
}
