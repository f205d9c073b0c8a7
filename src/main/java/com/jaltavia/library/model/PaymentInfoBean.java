/*
 * Holds a user's payment details per method and a bonus flag, and looks up the detail for one
 * method by name.
 */
package com.jaltavia.library.model;

import com.jaltavia.library.constants.PaymentMethod;
import com.jaltavia.library.utils.EmptyUtils;
import com.jaltavia.library.utils.ListUtils;

import java.util.List;

public class PaymentInfoBean {
	private List<PaymentDetailBean> paymentDetail;
	private String uidSite;
	private int bonus;

	/**
	 * Returns null when paymentDetail is empty. Otherwise it passes the list to
	 * ListUtils.filterObject with a predicate that upper-cases each detail's method and compares
	 * it to paymentMethod exactly, so the argument must already be upper case to match. A detail
	 * whose method is null throws NullPointerException inside the predicate.
	 */
	public PaymentDetailBean getPaymentDetailFromMethod(final String paymentMethod) {
		if (EmptyUtils.isEmpty(paymentDetail)) {
			return null;
		} else {
			PaymentDetailBean bean = ListUtils.filterObject(paymentDetail, new ListUtils.Predicate<PaymentDetailBean>() {

				@Override
				public boolean apply(PaymentDetailBean bean) {
					return bean.getPaymentMethod().toUpperCase().equals(paymentMethod);
				}
			});
			return bean;
		}
	}
	
	public PaymentDetailBean getAMBPaymentDetail(){
		return getPaymentDetailFromMethod(PaymentMethod.amb.getMode());
	}

	public int getBonus() {
		return bonus;
	}
	/**
	 * True only when bonus is exactly 1.
	 */
	public boolean getBonusYN(){
		return bonus == 1;
	}

	public List<PaymentDetailBean> getPaymentDetail() {
		return paymentDetail;
	}

	public String getUidSite() {
		return uidSite;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public void setPaymentDetail(List<PaymentDetailBean> paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public void setUidSite(String uidSite) {
		this.uidSite = uidSite;
	}
}
