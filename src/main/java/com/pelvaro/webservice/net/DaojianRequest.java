/*
 * Wraps the list of DaojianParamDto entries under arriveinfos, the object DaoJianQueRenRequest
 * serializes to JSON.
 */
package com.pelvaro.webservice.net;

import java.util.List;

public class DaojianRequest
{

	List<DaojianParamDto> arriveinfos;

	public List<DaojianParamDto> getArriveinfos()
	{
		return arriveinfos;
	}

	public void setArriveinfos(List<DaojianParamDto> arriveinfos)
	{
		this.arriveinfos = arriveinfos;
	}

}
