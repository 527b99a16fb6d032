/*
 * A request that carries a list of WSOrgEntity records, with the validation hook inherited from
 * ValidateEntity.
 */
package com.selnevio.sdk.entity;

import java.util.List;

/**
 * 网点提交请求类
 * */
public class OrgRequestEntity extends ValidateEntity{
	private List<WSOrgEntity> orgs;//网点标注信息

	public List<WSOrgEntity> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<WSOrgEntity> orgs) {
		this.orgs = orgs;
	}

	@Override
	public boolean validate() {
		return false;
	}
}
