/*
 * Adds a dispatch person, which defaults to "", and an int operateStatus to AbstractBizEntity.
 * toString prints only dispatchMan.
 */
package com.pelvaro.netpda.entity;

/**
 * 到件扫描、交接实体
 *
 */
public class DispatchEntity extends AbstractBizEntity{
	/**
	 * 配送人
	 */
	private String dispatchMan = "";
	
	private int operateStatus;
	
	

	public String getDispatchMan() {
		return dispatchMan;
	}


	public void setDispatchMan(String dispatchMan) {
		this.dispatchMan = dispatchMan;
	}


	public int getOperateStatus() {
		return operateStatus;
	}


	public void setOperateStatus(int operateStatus) {
		this.operateStatus = operateStatus;
	}


	@Override
	public String toString() {
		return "DispatchEntity [dispatchMan=" + dispatchMan + "]";
	}
	
}
