package com.mitaria.billing;

/**
 * States and answers of the billing service.
 */
public class BillingConsts {

	/** The state of an item as the billing service reports it. */
	public enum PurchaseState {
		/**
		 * The only state the in-process service can report.
		 */
		PURCHASED
	}

	/** The answer of the billing service to a request. */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
