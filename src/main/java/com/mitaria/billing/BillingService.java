package com.mitaria.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.android.vending.billing.MarketBillingService;
import com.mitaria.billing.BillingConsts.PurchaseState;
import com.mitaria.billing.BillingConsts.ResponseCode;

/**
 * Sends the app's billing requests to the Market's billing service and hands its answers to
 * {@link ResponseHandler}. Made with new by the activity that buys, on the main thread; each
 * request is sent from this thread's queue, so its answer comes after the call returns.
 */
public class BillingService extends Service {

	/**
	 * Tied to the looper of the thread that makes the service, so it must be made on a thread with
	 * a looper. Every request runs on that thread.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Needed because the service is made with new, not started by the system, so it has no base
	 * context otherwise. A context wrapper takes a base only once; a second call throws.
	 */
	public void setContext(Context context) {
		attachBaseContext(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Nothing binds to it; it is used in-process only.
		return null;
	}

	/**
	 * @return whether the request could be sent; the answer comes through onBillingSupported
	 */
	public boolean checkBillingSupported() {
		// False when the looper is quitting, and then no answer ever comes.
		return mHandler.post(new Runnable() {
			public void run() {
				ResponseHandler.checkBillingSupportedResponse(MarketBillingService.isBillingSupported());
			}
		});
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).send();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions().send();
	}

	/** Drops the requests not sent yet. */
	public void unbind() {
		// Answers already posted to an observer's handler are not dropped by this.
		mHandler.removeCallbacksAndMessages(null);
	}

	abstract class BillingRequest implements Runnable {
		boolean send() {
			return mHandler.post(this);
		}
	}

	/** A purchase: answered RESULT_OK and PURCHASED once paid, RESULT_USER_CANCELED otherwise. */
	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		public void run() {
			// The response code goes out before the state change, and both are posted to the
			// observer's handler in that order, so the observer learns of success first.
			if (MarketBillingService.isBought(mProductId)) {
				ResponseHandler.responseCodeReceived(this, ResponseCode.RESULT_OK);
				// The time is now, not the time the item was first bought.
				ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, mProductId, System.currentTimeMillis(),
						mDeveloperPayload);
			} else {
				ResponseHandler.responseCodeReceived(this, ResponseCode.RESULT_USER_CANCELED);
			}
		}
	}

	/** Asks again for every item bought before, each answered PURCHASED. */
	public class RestoreTransactions extends BillingRequest {
		public void run() {
			// OK goes out before any item. When nothing was bought, OK is the only answer.
			ResponseHandler.responseCodeReceived(this, ResponseCode.RESULT_OK);
			for (String productId : MarketBillingService.getBoughtItems()) {
				// No payload is known for a restored item.
				ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, productId, System.currentTimeMillis(), null);
			}
		}
	}
}
