/*
 * Passes each billing answer to the observer registered last, through its post methods, which
 * queue the callback on that observer's handler instead of running it here. Every method locks the
 * class, so a register or unregister cannot overlap an answer being delivered; an answer that
 * finds no observer is dropped, not kept for later.
 */
package com.mitaria.billing;

import com.mitaria.billing.BillingConsts.PurchaseState;
import com.mitaria.billing.BillingConsts.ResponseCode;
import com.mitaria.billing.BillingService.RequestPurchase;
import com.mitaria.billing.BillingService.RestoreTransactions;

/**
 * Hands each answer of the {@link BillingService} to the registered {@link PurchaseObserver}. One
 * observer at a time; answers that come while none is registered are dropped.
 */
public class ResponseHandler {

	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	/**
	 * Clears the slot only if the given observer still holds it, so a closing screen that
	 * unregisters late does not remove the observer of a newer screen.
	 */
	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported);
		}
	}

	static synchronized void purchaseResponse(PurchaseState purchaseState, String productId, long purchaseTime,
			String developerPayload) {
		if (sPurchaseObserver != null) {
			// The quantity passed on is always 1.
			sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
		}
	}

	static synchronized void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void responseCodeReceived(RestoreTransactions request, ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRestoreTransactionsResponse(request, responseCode);
		}
	}
}
