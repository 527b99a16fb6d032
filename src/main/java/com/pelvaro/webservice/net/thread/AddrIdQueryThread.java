/*
 * Looks up the id record for a province, city or county by name under "addressLikequery" and
 * returns one matching record as T. The reply is a bare array, so parseData wraps it as
 * {"results":...} to read it through Results. The type field picks the element class, and key,
 * where used, narrows the match. The casts are unchecked, so callers must choose T to fit type.
 */
package com.pelvaro.webservice.net.thread;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebServiceRunner;
import com.pelvaro.webservice.net.response.CityId;
import com.pelvaro.webservice.net.response.CountyId;
import com.pelvaro.webservice.net.response.ProvinceId;
import com.pelvaro.webservice.net.response.Results;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class AddrIdQueryThread<T> extends WebServiceRunner<T> {
	private String type;
	private String name;
	/**
	 * Parent id to match: a province id for type "3" and a city id for type "4". It is not read
	 * for type "2".
	 */
	private String key;

	public AddrIdQueryThread(Context context, ResultListener<T> resultListener, String type, String name, String key) {
		super(context, resultListener);
		this.type = type;
		this.name = name;
		this.key = key;
		super.service.setTimeOut(10);
	}

	@Override
	protected ParamDto getParamDto() {
		ParamDto paramDto = new ParamDto("addressLikequery", "{\"type\":"+JSON.toJSONString(String.valueOf(type))+",\"name\":"+JSON.toJSONString(String.valueOf(name))+"}");
		return paramDto;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T parseData(String result) throws IOException {
		T model = null;
	    String ress = "{\"results\":"+result+"}";
		// The province lookup ignores key and takes the first result. An empty or missing list
		// falls through, and the method ends with null.
		if ("2".equals(type)) {
			Results<ProvinceId> rest = JsonUtil.fromJson(ress, new TypeToken<Results<ProvinceId>>(){}.getType());
			if (rest.results != null && rest.results.size() > 0) {
				model = (T)rest.results.get(0);
				return model;
			}
		}
		if ("3".equals(type)) {
			Results<CityId> rest = JsonUtil.fromJson(ress, new TypeToken<Results<CityId>>(){}.getType());
			if (key != null && rest.results != null) {
				// an empty key accepts the first city
				for (CityId id : rest.results) {
					// With key "12" and results whose provinceId values are 11 and then 12, the
					// first is skipped and the second is returned. The + "" lets the id compare as
					// text whatever its declared type.
					if (!"".equals(key) && !(id.provinceId + "").equals(key))
					{
						continue;
					}
					model = (T)id;
					return model;
				}
			}
		}
		// The county lookup has no empty-key shortcut. A county is returned only if its cityId
		// prints exactly as key, otherwise the result is null.
		if ("4".equals(type)) {
			Results<CountyId> rest = JsonUtil.fromJson(ress, new TypeToken<Results<CountyId>>(){}.getType());
			if (key != null && rest.results != null) {
				for (CountyId id : rest.results) {
					if ((id.cityId + "").equals(key)) {
						model = (T)id;
						return model;
					}
				}
			}
		}

		return model;
	}

}
