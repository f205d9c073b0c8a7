/*
 * Lists the deposit and withdrawal method names available to a user and picks a single deposit
 * method when there is exactly one.
 */
package com.jaltavia.library.model;

import com.jaltavia.library.constants.PaymentMethod;
import com.jaltavia.library.utils.ListUtils;

import java.util.List;

public class PaymentMethodsBean {
	private List<String> deposit;
	private List<String> withdraw;
	/**
	 * Returns none unless deposit holds exactly one entry, which is converted with
	 * PaymentMethod.fromString; withdraw is never consulted.
	 */
	public PaymentMethod getPaymentMethod(){
		PaymentMethod paymentMethod = PaymentMethod.none;
		if(!ListUtils.isEmpty(deposit) && deposit.size() == 1){
			paymentMethod = PaymentMethod.fromString(deposit.get(0));
		}
		return paymentMethod;
	}
	public List<String> getDeposit() {
		return deposit;
	}
	
	public List<String> getWithdraw() {
		return withdraw;
	}
	public void setDeposit(List<String> deposit) {
		this.deposit = deposit;
	}
	
	public void setWithdraw(List<String> withdraw) {
		this.withdraw = withdraw;
	}
	
}
