/*
 * Plain holder for one tracking result. It groups the scan, service and pro lists with the waybill
 * VO. Its getters and setters store and return the given references without copying or checking
 * them.
 */
package com.pelvaro.webservice.net.tracking;

import com.pelvaro.webservice.net.tracking.json.ExpressEwbNoVO;
import com.pelvaro.webservice.net.tracking.json.ExpressProArray;
import com.pelvaro.webservice.net.tracking.json.ExpressScanArray;
import com.pelvaro.webservice.net.tracking.json.ExpressServiceArray;

import java.util.List;

public class ExpressTrackingItem {

	
	private List<ExpressScanArray> scanArray;
	private ExpressEwbNoVO ewbNoVO;
	private List<ExpressServiceArray> serviceArray;
	private List<ExpressProArray> proArray;

	public List<ExpressScanArray> getScanArray() {
		return scanArray;
	}

	public void setScanArray(List<ExpressScanArray> scanArray) {
		this.scanArray = scanArray;
	}

	public ExpressEwbNoVO getEwbNoVO() {
		return ewbNoVO;
	}

	public void setEwbNoVO(ExpressEwbNoVO ewbNoVO) {
		this.ewbNoVO = ewbNoVO;
	}

	public List<ExpressServiceArray> getServiceArray() {
		return serviceArray;
	}

	public void setServiceArray(List<ExpressServiceArray> serviceArray) {
		this.serviceArray = serviceArray;
	}

	public List<ExpressProArray> getProArray() {
		return proArray;
	}

	public void setProArray(List<ExpressProArray> proArray) {
		this.proArray = proArray;
	}

	/**
	 * Prints every field through the lists' own toString, so its output grows with the number of
	 * entries.
	 */
	@Override
	public String toString() {
		return "ExpressTrackingItem [scanArray=" + scanArray + ", ewbNoVO="
				+ ewbNoVO + ", serviceArray=" + serviceArray + ", proArray="
				+ proArray + "]";
	}

}
