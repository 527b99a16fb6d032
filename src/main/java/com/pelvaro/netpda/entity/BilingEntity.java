/*
 * Public-field holder for one order's data: products, departments, packaging counts, upload, print
 * and entry states, consignee and sender details, and routing. Nearly every String field starts as
 * "", so a new entity reads as empty rather than null. The exceptions are miniWeight, areaInfo and
 * the four send-region ids, which start as null. Some fields have getters and setters, while the
 * rest are used only as public fields.
 */
package com.pelvaro.netpda.entity;

/**
 * 开单实体
 * 
 */
public class BilingEntity {
	/**
	 * 产品类型：1 为国家项目，2为自编产品，3.为临时产品
	 */
	public String productType = "";
	/**
	 * 条形码
	 */
	public String barCode = "";
	/**
	 * 到达部ID
	 */
	public String arriveDepId = "";
	/**
	 * 到达部名称
	 */
	public String arriveDepName = "";
	/**
	 * 目的地ID
	 */
	public String destinationId = "";
	/**
	 * 目的地名称
	 */
	public String destinationName = "";
	/**
	 * 始发地ID
	 */
	public String startDepId = "";
	/**
	 * 始发地名称
	 */
	public String startDepName = "";
	/**
	 * 清单张数
	 */
	public String listNum = "";
	/**
	 * 上门取件方式：上门、大件
	 */
	public String pickUpType = "";
	/**
	 * 纸箱数量
	 */
	public String paperNum = "";
	/**
	 * 纸箱类型 ：3类型 大、中、小
	 */
	public String paperType= "";
	/**
	 * 木箱数量
	 */
	public String woodNum = "";
	/**
	 * 木箱类型：1类型 长、宽、高
	 */
	public String woodType = "";
	/**
	 * 胶卷数量
	 */
	public String filmNum = "";
	/**
	 * 胶卷类型：3类型 大、中、小
	 */
	public String filmType = "";
	/**
	 * 其他包装：扩展
	 */
	public String otherPack = "";
	/**
	 *	开单时间,年月日时分秒
	 */
	public String bilingDate= "";
	/**
	 * 拍照                
	 */
	public String photo_path = "";
	
	/**
	 * 上传状态
	 */
	public String state = "";
	
	/**
	 * 任务ID
	 */
	public String jobId = "";
	
	/**
	 * 标识是否已打印
	 */
	public String printState = "";
	
	/**
	 * 数据完整性状态
	 */
	public String perfectState = "";
	
	
	/**
	 * Fields from here through cargoName have no accessors and are not printed by toString.
	 */
	public String payType  = "";
	
	public String actualWeight  = "";
	
	public String volume  = "";
	
	public String freight  = "";
	
	public String insuredAmount  = "";
	
	public String returnEwbNo  = "";
	
	public String cargoName = "";

	/**
	 * Unlike its neighbours this starts as null, so check for null before reading it.
	 */
	public String miniWeight;
	
	public String buluSendState = "";
	
	public String buluSendTime = "";
	
	public String buluTime = "";
	
	public String kaidanSendTime = "";
	
	public String recodeDate = "";
	
	public String receiveCountryId = "";
	
	public String receiveProvinceId = "";
	
	public String receiveCityId = "";
	
	public String receiveCountyId = "";
	
	public String consigneeAddr = "";
	
	public String consignee = "";
	
	public String consigneePhone = "";
	
	public String sender = "";
	
	public String senderPhone = "";
	
	public String shipperAddr = "";
	
	/**
	 * The sender region ids start as null, while the receive-region ids above start as "".
	 */
	public String sendCountryId;
	
	public String sendProvinceId;
	
	public String sendCityId;
	
	public String sendCountyId;
	
	public String routeInfo = "";
	
	public String isZhifache = "";
	
	/**
	 * Starts as null, and the accessors below simply read and write it.
	 */
	public String areaInfo;
	
	/**
	 * An int defaulting to 0; its accessors just get and set it.
	 */
	public int advantageProduct;

	public int getAdvantageProduct() {
		return advantageProduct;
	}

	public void setAdvantageProduct(int advantageProduct) {
		this.advantageProduct = advantageProduct;
	}

	public String getAreaInfo() {
		return areaInfo;
	}

	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}

	public String getIsZhifache() {
		return isZhifache;
	}

	public void setIsZhifache(String isZhifache) {
		this.isZhifache = isZhifache;
	}

	public String getPrintState() {
		return printState;
	}

	public void setPrintState(String printState) {
		this.printState = printState;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getPhoto_path() {
		return photo_path;
	}

	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBilingDate() {
		return bilingDate;
	}

	public void setBilingDate(String bilingDate) {
		this.bilingDate = bilingDate;
	}

	public String getOtherPack() {
		return otherPack;
	}

	public void setOtherPack(String otherPack) {
		this.otherPack = otherPack;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getListNum() {
		return listNum;
	}

	public void setListNum(String listNum) {
		this.listNum = listNum;
	}

	public String getPickUpType() {
		return pickUpType;
	}

	public void setPickUpType(String pickUpType) {
		this.pickUpType = pickUpType;
	}

	public String getPaperNum() {
		return paperNum;
	}

	public void setPaperNum(String paperNum) {
		this.paperNum = paperNum;
	}

	public String getPaperType() {
		return paperType;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public String getWoodNum() {
		return woodNum;
	}

	public void setWoodNum(String woodNum) {
		this.woodNum = woodNum;
	}

	public String getWoodType() {
		return woodType;
	}

	public void setWoodType(String woodType) {
		this.woodType = woodType;
	}

	public String getFilmNum() {
		return filmNum;
	}

	public void setFilmNum(String filmNum) {
		this.filmNum = filmNum;
	}

	public String getFilmType() {
		return filmType;
	}

	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}
	public String getRouteInfo() {
		return routeInfo;
	}

	public void setRouteInfo(String routeInfo) {
		this.routeInfo = routeInfo;
	}

	@Override
	public String toString() {
		// Some labels differ from the field names: shipperAddr prints as detailAddress, and the
		// send-region ids print as countryId, provinceId, cityId and countyId. The consignee,
		// sender, receive-region, weight and money fields are not printed.
		return "BilingEntity [productType=" + productType
				+ ", barCode=" + barCode + ", arriveDepId=" + arriveDepId
				+ ", arriveDepName=" + arriveDepName + ", detailAddress="
				+ shipperAddr + ", destinationId=" + destinationId
				+ ", destinationName=" + destinationName + ", startDepId="
				+ startDepId + ", startDepName=" + startDepName + ", listNum="
				+ listNum + ", pickUpType=" + pickUpType + ", paperNum="
				+ paperNum + ", paperType=" + paperType + ", woodNum="
				+ woodNum + ", woodType=" + woodType + ", filmNum=" + filmNum
				+ ", filmType=" + filmType + ", otherPack=" + otherPack
				+ ", bilingDate=" + bilingDate + ", photo_path=" + photo_path
				+ ", state=" + state + ", jobId=" + jobId + ", countryId="+sendCountryId+"" +
						", provinceId=" + sendProvinceId + ", cityId=" + sendCityId 
						+", countyId=" + sendCountyId  + ", miniWeight="+miniWeight 
						+", printState="+printState+", routeInfo="+routeInfo+", isZhifache="+isZhifache+"]";
	}
}
