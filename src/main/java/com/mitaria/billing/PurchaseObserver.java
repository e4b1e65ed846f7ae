package com.mitaria.billing;

import android.app.Activity;
import android.os.Handler;

import com.mitaria.billing.BillingConsts.PurchaseState;
import com.mitaria.billing.BillingConsts.ResponseCode;
import com.mitaria.billing.BillingService.RequestPurchase;
import com.mitaria.billing.BillingService.RestoreTransactions;

/**
 * Receives the answers of the {@link BillingService} through {@link ResponseHandler} and runs the
 * callbacks on the given handler, so they may change the UI.
 */
public abstract class PurchaseObserver {

	/**
	 * Every callback runs on this handler's thread. Posts made after its looper quits are lost.
	 */
	private final Handler mHandler;

	/**
	 * The activity is the one that buys; the in-process billing service shows no screen of its
	 * own, so it is not needed here.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	/**
	 * The quantity from ResponseHandler is always 1.
	 */
	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);

	/**
	 * Called under ResponseHandler's lock. Posting runs the callback after that lock is released
	 * and after the caller returns.
	 */
	void postBillingSupported(final boolean supported) {
		mHandler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId, final int quantity,
			final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	void postRequestPurchaseResponse(final RequestPurchase request, final ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}

	void postRestoreTransactionsResponse(final RestoreTransactions request, final ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRestoreTransactionsResponse(request, responseCode);
			}
		});
	}
}
