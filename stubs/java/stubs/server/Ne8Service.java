// Part of the company-server stand-in (see StubServer): NE8Service SOAP callNE8PdaImport, the
// base-data download. Replies are the plain JSON the download threads parse: {"result":0,
// "servercode":..., "<list>":[...]} (result other than 0 = refused), or {"time":...} for 100000.
package stubs.server;

import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.arr;
import static stubs.server.StubServer.blank;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.parse;
import static stubs.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Ne8Service {
	private final Store s;

	Ne8Service(Store store) {
		s = store;
	}

	String call(String serverCode, String params) {
		String code = serverCode == null ? "" : serverCode.trim();
		if ("100000".equals(code)) {
			return GSON.toJson(obj("time", Store.format(System.currentTimeMillis(), Store.SECONDS)));
		}
		JsonElement p = parse(params);
		JsonObject q = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
		JsonObject reply = obj("result", 0, "servercode", code);
		switch (code) {
		case "300101":
			reply.add("pdasite", entities(arr(s.seed, "sites"), null));
			break;
		case "300102": {
			JsonObject site = s.site(str(q, "SITE_CODE"));
			if (blank(str(q, "SITE_CODE"))) {
				return refuse(reply, 1, "SITE_CODE不能为空");
			} else if (site == null) {
				return refuse(reply, 2, "网点不存在");
			}
			reply.add("pdaemployee", entities(arr(s.seed, "employees"), str(site, "SITE_ID")));
			break;
		}
		case "300103":
			reply.add("pdaproblemtype", entities(arr(s.seed, "problemTypes"), null));
			break;
		case "300104":
			reply.add("pdatransport", entities(arr(s.seed, "transportTypes"), null));
			break;
		case "300105":
			reply.add("pdasliptypeinfos", entities(arr(s.seed, "slipTypes"), null));
			break;
		case "300106":
			reply.add("pdastaytype", entities(arr(s.seed, "stayTypes"), null));
			break;
		case "300108": {
			JsonObject wb = s.waybill(str(q, "hewbNo"));
			if (wb == null) {
				return refuse(reply, 2, "运单不存在");
			}
			JsonArray list = new JsonArray();
			for (String h : s.hewbs(wb)) {
				list.add(obj("EWB_NO", str(wb, "ewbNo"), "HEWB_NO", h, "PIECE", wb.get("piece")));
			}
			reply.add("pdaewbinfo", list);
			break;
		}
		default:
			return refuse(reply, 9, "未知的serverCode：" + code);
		}
		return GSON.toJson(reply);
	}

	private static String refuse(JsonObject reply, int result, String msg) {
		reply.addProperty("result", result);
		reply.addProperty("msg", msg);
		return GSON.toJson(reply);
	}

	/** The upper-case (entity) members of each item; employees only of the given site id. */
	private static JsonArray entities(JsonArray items, String siteId) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (siteId != null && !siteId.equals(str(item, "PARENT_SITE_CODE"))) {
				continue;
			}
			JsonObject entity = new JsonObject();
			for (Map.Entry<String, JsonElement> m : item.entrySet()) {
				if (m.getKey().equals(m.getKey().toUpperCase())) {
					entity.add(m.getKey(), m.getValue());
				}
			}
			out.add(entity);
		}
		return out;
	}
}
