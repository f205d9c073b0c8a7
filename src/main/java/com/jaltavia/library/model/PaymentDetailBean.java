package com.jaltavia.library.model;

/**
 * One payment detail, identified by its payment method.
 */
public class PaymentDetailBean {
	/**
	 * Compare it through PaymentMethod.fromString, which ignores case and turns null into none.
	 */
	private String paymentMethod;

	public String getPaymentMethod() {
		return paymentMethod;
	}
}
