package com.selnevio.sdk.entity;

/**
 * 数据验证接口
 * */
public abstract class ValidateEntity {
	/**数据验证方法*/
	public abstract boolean validate();	
}
