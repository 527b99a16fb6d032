/*
 * Looks up a site's address by name. The name is sent as the siteName field of a sitequery call,
 * and only the last entry of the returned JSON array is kept. Any other reply shape yields null.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.SiteAddrQueryResponseDto;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

public class SiteAddrQueryThread extends WebServiceRunner<SiteAddrQueryResponseDto> {

	private String site;
	
	public SiteAddrQueryThread(Context context,ResultListener<SiteAddrQueryResponseDto> res,String s) {
		super(context,res);
		site = s;
		service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		// JSONObject.quote adds the surrounding quotes and escapes the name, so a name containing
		// a quote character still gives valid JSON.
		ParamDto dto = new ParamDto("sitequery", "{\"siteName\":"+JSONObject.quote(site)+"}");
		return dto;
	}

	@Override
	protected SiteAddrQueryResponseDto parseData(String result) throws IOException {
		// Both brackets only need to appear somewhere in the text; their order and position are
		// not checked.
		if(result.indexOf("[") != -1 && result.indexOf("]") != -1){
			// 取返回列表中的最后一个地址
			List<SiteAddrQueryResponseDto> dtos = JsonUtil.fromJsonByJsonArray(result, SiteAddrQueryResponseDto.class);
			if(dtos != null){
				if(dtos.size() > 0){
					// With three entries this returns index 2.
					return dtos.get(dtos.size()-1);
				}else{
					return null;
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
}
