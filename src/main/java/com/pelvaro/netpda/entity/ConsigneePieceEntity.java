/*
 * Adds a receiving employee id and an int operateStatus code to AbstractBizEntity. The fields are
 * package-private, so classes in this package can also use them directly.
 */
package com.pelvaro.netpda.entity;

public class ConsigneePieceEntity extends AbstractBizEntity{
	
	String receiveEmployeeId;
	
	/**
	 * 业务操作状态，0：代收，1：退款货，2：中转，3：滞留和暂存
	 */
	int operateStatus;

	public String getReceiveEmployeeId() {
		return receiveEmployeeId;
	}

	public void setReceiveEmployeeId(String receiveEmployeeId) {
		this.receiveEmployeeId = receiveEmployeeId;
	}

	public int getOperateStatus() {
		return operateStatus;
	}

	public void setOperateStatus(int operateStatus) {
		this.operateStatus = operateStatus;
	}
	
}
