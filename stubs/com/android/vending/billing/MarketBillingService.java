/*
 * Stand-in for the Android Market's in-app billing service, which can't be had here.
 * BillingService calls it in process. Billing is supported; every purchase is answered unpaid and
 * a restore finds nothing, unless a test's own call to setBought has marked the item as bought.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MarketBillingService {

	private static final Set<String> sBoughtItems = new LinkedHashSet<String>();

	/** For tests only: nothing in the app calls it. */
	public static synchronized void setBought(String productId, boolean bought) {
		if (bought) {
			sBoughtItems.add(productId);
		} else {
			sBoughtItems.remove(productId);
		}
	}

	public static boolean isBillingSupported() {
		return true;
	}

	public static synchronized boolean isBought(String productId) {
		return sBoughtItems.contains(productId);
	}

	public static synchronized List<String> getBoughtItems() {
		return new ArrayList<String>(sBoughtItems);
	}
}
