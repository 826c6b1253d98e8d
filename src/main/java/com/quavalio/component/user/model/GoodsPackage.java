/*
 * Carries the data for a set of packages on offer: a list of MemberBasicCombos, a shared unit
 * price, a purchase tip and the payee company's name and bank account. All of these are plain
 * fields with accessors and no logic.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;
import java.util.List;

public class GoodsPackage implements Serializable {

	public boolean hasPurchaseIntention;
	/**
	 * The setter stores the list reference as given, with no copy and no empty default. The list
	 * is null until set, and changes made through the returned list affect this object.
	 */
	public List<MemberBasicCombos> memberBasicCombos;
	public String unitPrice;
	public String quanovanCompanyName;
	public String quanovanCompanyBankAccount;
	public String buyGoodsTip;

	public String getBuyGoodsTip() {
		return buyGoodsTip;
	}

	public boolean getHasPurchaseIntention() {
		return hasPurchaseIntention;
	}

	public List<MemberBasicCombos> getMemberBasicCombos() {
		return memberBasicCombos;
	}

	public String getQuanovanCompanyBankAccount() {
		return quanovanCompanyBankAccount;
	}

	public String getQuanovanCompanyName() {
		return quanovanCompanyName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setBuyGoodsTip(String buyGoodsTip) {
		this.buyGoodsTip = buyGoodsTip;
	}

	public void setHasPurchaseIntention(boolean hasPurchaseIntention) {
		this.hasPurchaseIntention = hasPurchaseIntention;
	}

	public void setMemberBasicCombos(List<MemberBasicCombos> memberBasicCombos) {
		this.memberBasicCombos = memberBasicCombos;
	}

	public void setQuanovanCompanyBankAccount(String quanovanCompanyBankAccount) {
		this.quanovanCompanyBankAccount = quanovanCompanyBankAccount;
	}

	public void setQuanovanCompanyName(String quanovanCompanyName) {
		this.quanovanCompanyName = quanovanCompanyName;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
}
