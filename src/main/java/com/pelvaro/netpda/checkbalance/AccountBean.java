/*
 * Holds an account balance with its alert and close amounts as boxed Doubles, so a missing value
 * stays null and not 0.0; toString prints all three.
 */
package com.pelvaro.netpda.checkbalance;

/**
 * 网点账户信息
 */
public class AccountBean {
	private Double balance;//余额
	private Double alertBalance;//预警余额
	private Double closeBalance;//停用余额

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public Double getAlertBalance() {
		return alertBalance;
	}

	public void setAlertBalance(Double alertBalance) {
		this.alertBalance = alertBalance;
	}

	public Double getCloseBalance() {
		return closeBalance;
	}

	public void setCloseBalance(Double closeBalance) {
		this.closeBalance = closeBalance;
	}

	@Override
	public String toString() {
		return "AccountBean{balance=" + balance + ", alertBalance=" + alertBalance + ", closeBalance=" + closeBalance + "}";
	}
}
