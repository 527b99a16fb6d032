/*
 * Request for the receive interface, whose parameters are a DaojianRequest serialized to JSON.
 */
package com.pelvaro.webservice.net;

import com.pelvaro.netpda.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DaoJianQueRenRequest extends AbsRequest
{

	@Override
	public String getServerCode()
	{
		// 到件确认接口
		return EnumWebserviceType.receive.getServerCode();
	}

	@Override
	public String getJsonParams()
	{
		// Builds two fixed DaojianParamDto entries, puts them under arriveinfos and returns the
		// JSON of that wrapper, so every call returns the same string.
		List<DaojianParamDto> list = new ArrayList<DaojianParamDto>();

		DaojianParamDto dto = new DaojianParamDto();

		dto.setEwbNo("123456789");
		dto.setPiece("12");
		dto.setPriorSiteId("1234567");

		list.add(dto);

		DaojianParamDto dto1 = new DaojianParamDto();

		dto1.setEwbNo("45678643221");
		dto1.setPiece("5");
		dto1.setPriorSiteId("5720000");

		list.add(dto1);

		DaojianRequest t = new DaojianRequest();

		t.setArriveinfos(list);

		return JsonUtil.toJson(t);
	}

}
