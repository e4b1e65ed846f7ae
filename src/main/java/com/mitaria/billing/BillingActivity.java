package com.mitaria.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.mitaria.billing.BillingConsts.PurchaseState;
import com.mitaria.billing.BillingConsts.ResponseCode;
import com.mitaria.billing.BillingService.RequestPurchase;
import com.mitaria.billing.BillingService.RestoreTransactions;
import com.mitaria.quicknote.R;

/**
 * Activity that offers the "pro_1" purchase. Both buttons stay disabled until the observer learns
 * that billing is supported.
 */
public class BillingActivity extends Activity implements
		OnClickListener {

	private static final String TAG = "BillingActivity";

	private static final String APP_INITIALIZED = "APP_INITIALIZED";

	/**
	 * Used for showing dialogs.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;

	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * The {@link BillingService}. Used to contact Android Market.
	 */
	private BillingService mBillingService;

	/**
	 * The {@link PurchaseObserver}. Receives notifications from the Billing
	 * Service
	 */
	private BillingActivityPurchaseObserver mPurchaseObserver;

	/**
	 * Used for running code on the UI thread.
	 */
	private Handler mHandler;

	/**
	 * Creates new this activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.billing_activity);

		// Create the handler for the UI thread
		mHandler = new Handler();

		// Create the observer
		mPurchaseObserver = new BillingActivityPurchaseObserver(mHandler);

		// Create the billing service and set the context
		mBillingService = new BillingService();
		// The service is created with new rather than started by the system, so it needs this
		// context set before checkBillingSupported or requestPurchase are called.
		mBillingService.setContext(this);

		// Add the listeners
		mDonateButton = (Button) findViewById(R.id.button_donate);
		// Disabled here and enabled only in onBillingSupported(true), so no purchase can be
		// requested before support is confirmed.
		mDonateButton.setEnabled(false);
		mDonateButton.setOnClickListener(this);
		mNoThanksButton = (Button) findViewById(R.id.button_no_thanks);
		mNoThanksButton.setEnabled(false);
		mNoThanksButton.setOnClickListener(this);

		// Register the observer
		ResponseHandler.register(mPurchaseObserver);

		// Check if billing is supported
		if (!mBillingService.checkBillingSupported()) {
			// if not show dialog
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}

	}

	/**
	 * Starts the activity
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Register the observer
		ResponseHandler.register(mPurchaseObserver);
	}

	/**
	 * Stops the activity
	 */
	@Override
	protected void onStop() {
		super.onStop();

		// Unregister the observer
		ResponseHandler.unregister(mPurchaseObserver);
	}

	/**
	 * Destroy the activity
	 */
	@Override
	protected void onDestroy() {
		// Release billing resources
		mBillingService.unbind();
		// The service is owned by this activity, so it is unbound and stopped here, before
		// super.onDestroy().
		mBillingService.stopSelf();

		// Call parent
		super.onDestroy();
	}

	/**
	 * Creates the given {@link Dialog} object by the given id
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		// Init
		Dialog dialog = null;

		// Get the correct dialog by id
		switch (id) {

		// These ids must match the showDialog calls. An unknown id falls through and returns null.
		case DIALOG_CANNOT_CONNECT_ID:

			dialog = createDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);

			break;

		case DIALOG_BILLING_NOT_SUPPORTED_ID:

			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);

			break;

		}
		return dialog;
	}

	/**
	 * Creates {@link Dialog} by the given title id and message id
	 */
	private Dialog createDialog(int titleId, int messageId) {

		// Create the builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Build dialog
		builder
				.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null);

		// Create the dialog
		AlertDialog dialog = builder.create();

		return dialog;
	}

	/**
	 * Restores the database
	 */
	private void restoreDatabase() {

		// Get preferences
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);

		// Check if it's initialized or not, and if not, restore
		boolean initialized = prefs.getBoolean(APP_INITIALIZED, false);
		// Transactions are restored only until a restore has returned RESULT_OK, which sets
		// APP_INITIALIZED.
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}

	/**
	 * {@link OnClickListener} for handling button clicks
	 */
	public void onClick(View v) {

		// Check which button was pressed
		if (v == mDonateButton) {

			// Donate button was pressed, so request purchase
			if (!mBillingService.requestPurchase("pro_1", null)) {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}

		} else if (v == mNoThanksButton) {

			// 'No thanks' button pressed, so finish the activity
			Log.d(TAG, "Finishing activity");
			finish();
		}
	}

	/**
	 * {@link PurchaseObserver} used to get all the notifications from the
	 * {@link BillingService}
	 */
	private class BillingActivityPurchaseObserver extends PurchaseObserver {

		public BillingActivityPurchaseObserver(Handler handler) {
			super(BillingActivity.this, handler);

		}

		/**
		 * Called when the result of {@link BillingService#checkBillingSupported()}
		 * is known
		 */
		@Override
		public void onBillingSupported(boolean supported) {

			// If supported, enable buttons, otherwise show error dialog
			if (supported) {
				// Restoring here runs once support is confirmed, so it happens at most once for
				// each successful check.
				restoreDatabase();
				mDonateButton.setEnabled(true);
				mNoThanksButton.setEnabled(true);
			} else {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}

		}

		/**
		 * Called when the purchase request state changed
		 */
		@Override
		public void onPurchaseStateChange(PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {

			// Check if item was purchased or cancelled
			if (purchaseState == PurchaseState.PURCHASED) {
				// A purchase marks premium and closes the activity. Any other state clears
				// premium, so a refunded or cancelled purchase takes premium away again.
				Toast.makeText(BillingActivity.this, R.string.thank_you,
						Toast.LENGTH_LONG).show();
				PurchaseManager.setPremiumVersion(getApplicationContext(), true);
				Log.d(TAG, "Finishing activity");
				finish();
			} else {
				PurchaseManager.setPremiumVersion(getApplicationContext(), false);
			}
		}

		/**
		 * Called when this client places a purchase
		 */
		@Override
		public void onRequestPurchaseResponse(RequestPurchase request,
				ResponseCode responseCode) {

			// Check the response code
			if (responseCode == ResponseCode.RESULT_OK) {
				// Wait until purchase was succesfull, do nothing
			} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
				// Do nothing if user cancelled purchase
			} else {
				// Other errors, do nothing
			}

		}

		/**
		 * Called when Android sends response to the request to restore
		 * transactions
		 */
		@Override
		public void onRestoreTransactionsResponse(
				RestoreTransactions request, ResponseCode responseCode) {

			// Check response code and update preferences
			if (responseCode == ResponseCode.RESULT_OK) {
				// These are the same activity-private preferences that restoreDatabase reads. The
				// flag is set only on RESULT_OK, so a failed restore is tried again on the next
				// supported check.
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(APP_INITIALIZED, true);
				edit.commit();
			}
		}

	}

	private Button mDonateButton;
	private Button mNoThanksButton;

}
