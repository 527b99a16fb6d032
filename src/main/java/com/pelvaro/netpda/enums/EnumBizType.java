/*
 * Defines the two scan business types, delivery and pickup, each pairing a display label with the
 * data-access object that handles its records. Both are reached through the IScanBizType methods.
 */
package com.pelvaro.netpda.enums;

import com.pelvaro.netpda.biz.IScanBizType;
import com.pelvaro.netpda.db.IBizDao;
import com.pelvaro.netpda.db.dao.ConsigneePieceDao;
import com.pelvaro.netpda.db.dao.DispatchDao;

public enum EnumBizType implements IScanBizType{

	//派件
	BIZ_DELIVERY_PIECE("派件", new DispatchDao()),
	//收件
	BIZ_CONSIGNEE_PIECE("收件", new ConsigneePieceDao());

	private String typeName;
	private IBizDao bizDao;
	/**
	 * Each constant builds its DAO once, when the enum class initialises, so every caller of
	 * getBizDao on a constant shares that single DAO instance.
	 */
	private EnumBizType(String typeName, IBizDao bizDao) {
		this.typeName = typeName;
		this.bizDao = bizDao;
	}
	
	@Override
	public String getTypeName() {
		return typeName;
	}
	@Override
	public IBizDao getBizDao() {
		return bizDao;
	}

}
