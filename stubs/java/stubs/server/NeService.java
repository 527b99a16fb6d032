// Part of the company-server stand-in (see StubServer): NEService SOAP callNE8. Each service code
// is answered from its params and the stored data in {errorCode, errorMsg, status, results};
// status "E" with a message where the request is wrong.
package stubs.server;

import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.arr;
import static stubs.server.StubServer.blank;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.parse;
import static stubs.server.StubServer.str;
import static stubs.server.Store.SECONDS;
import static stubs.server.Store.dbl;
import static stubs.server.Store.format;
import static stubs.server.Store.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class NeService {
	private static final String ISO = "yyyy-MM-dd'T'HH:mm:ssXXX";

	/** A refused request: status "E" with this message. */
	static final class Fail extends RuntimeException {
		final String errorJson;

		Fail(String msg) {
			this(msg, null);
		}

		Fail(String msg, String errorJson) {
			super(msg);
			this.errorJson = errorJson;
		}
	}

	private final Store s;
	private String fileBase;

	NeService(Store store) {
		s = store;
	}

	/** The reply envelope; fileBase is where /files/ is served (image URLs). */
	String call(String code, String params, String fileBase) {
		this.fileBase = fileBase;
		JsonObject reply = obj("errorCode", "", "errorMsg", "", "status", "S", "results", "");
		try {
			if (blank(code)) {
				throw new Fail("serviceCode为空");
			}
			JsonElement p = parse(params);
			if (p == null && !blank(params)) {
				throw new Fail("参数格式错误");
			}
			reply.add("results", StubServer.json(dispatch(code.trim(), p)));
		} catch (Fail f) {
			reply = obj("errorCode", "1", "errorMsg", f.getMessage(), "status", "E", "results", "");
			if (f.errorJson != null) {
				reply.addProperty("errorJson", f.errorJson);
			}
		}
		return GSON.toJson(reply);
	}

	private Object dispatch(String code, JsonElement p) {
		if ("slipTypequery".equals(code)) {
			JsonArray list = new JsonArray();
			for (JsonElement e : arr(s.seed, "slipTypes")) {
				list.add(obj("slipTypeId", str(e.getAsJsonObject(), "SLIP_ID"), "slipTypeName", str(e.getAsJsonObject(), "SLIP_NAME")));
			}
			return list;
		} else if ("queryCurrenTime".equals(code)) {
			return obj("time", format(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"), "result", 0);
		} else if ("signPrintUploadPda".equals(code)) {
			return printTimes(p != null && p.isJsonArray() ? p.getAsJsonArray() : null);
		}
		JsonObject q = p != null && p.isJsonObject() ? p.getAsJsonObject() : null;
		if (q == null) {
			throw new Fail("参数不能为空");
		}
		switch (code) {
		case "queryPDAUserState": {
			JsonObject emp = activeEmployee(need(q, "username"));
			return obj("username", str(emp, "EMPLOYEE_CODE"), "state", emp.get("RD_STATUS"));
		}
		case "userinfo":
			return userInfo(q);
		case "sitequery":
			return siteQuery(need(q, "siteName"));
		case "siteAreaQuery":
			return siteAreaQuery(q);
		case "proquery":
			return areas("provinces", "countryId", need(q, "countryId"), "provinceId", "provinceName", str(s.seed, "countryId"));
		case "cityquery":
			return areas("cities", "provinceId", need(q, "provinceId"), "cityId", "cityName", null);
		case "countyquery":
			return areas("counties", "cityId", need(q, "cityId"), "countyId", "countyName", null);
		case "notaccepted":
			return notAccepted(need(q, "ewbsListNo"));
		case "ewbNoValidate":
			return ewbNoValidate(need(q, "ewbNo"), site(need(q, "siteId")));
		case "queryAccountByBalanceDate":
			return balanceCheck(site(need(q, "siteid")));
		case "queryArrivedepartmentLimit":
			return arriveLimit(q);
		case "getAdvantageProduct": {
			JsonObject type = s.serviceType(need(q, "productTypeId"));
			if (type == null) {
				throw new Fail("产品类型不存在");
			}
			return obj("advantageProduct", type.get("advantage").getAsInt());
		}
		case "querySiteYeWuType":
			return serviceTypes(site(need(q, "siteid")));
		case "queryRouteInfo":
			return s.route(site(need(q, "sendSiteId")), site(need(q, "dispatchSiteId")));
		case "uploadEwbFast":
			return uploadBill(q);
		case "ewbsave":
			return supplement(q);
		case "receiveScan":
			return bizScans(q, "receiveinfos", 2, "receiveEmployeeId");
		case "dispatchScan":
			return bizScans(q, "dispatchinfos", 5, "dispatchEmployeeId");
		case "receive":
			return receive(q);
		case "problemreg":
			return problemReg(q);
		case "problemregbefore":
			return problemBefore(waybill(need(q, "ewbNo")));
		case "problemquery":
			return problemQuery(q);
		case "signPda":
			return signPda(q);
		case "ewbInfoSignQuery":
			return signQuery(q);
		case "getSignPrintInfo":
			return signPrintInfo(q);
		case "printTag":
			return printTag(q);
		case "getEwbsListInfo":
			return ewbsListInfo(q);
		case "getSiteAbnormalInfo":
			return abnormal(waybill(need(q, "ewbNo")));
		case "getSitePermission": {
			JsonObject site = site(need(q, "siteId"));
			return obj("orderPower", num(str(site, "orderPower"), 0), "signPower", num(str(site, "signPower"), 0));
		}
		case "getGlobalParam": {
			String value = str(s.seed.getAsJsonObject("globalParams"), need(q, "globalType"));
			if (value == null) {
				throw new Fail("参数类型不存在");
			}
			return obj("globalValue", value);
		}
		case "smslist":
			return newsList(q);
		case "smscontent":
			return newsDetail(q);
		case "allHewbNoScan":
			return tracking(q);
		default:
			throw new Fail("未知的服务：" + code);
		}
	}

	// ---- look-ups that refuse ----

	private static String need(JsonObject q, String key) {
		String v = str(q, key);
		if (blank(v)) {
			throw new Fail(key + "不能为空");
		}
		return v.trim();
	}

	private JsonObject site(String idOrCode) {
		JsonObject site = s.site(idOrCode);
		if (site == null) {
			throw new Fail("网点不存在：" + idOrCode);
		}
		return site;
	}

	private JsonObject waybill(String code) {
		JsonObject wb = s.waybill(code);
		if (wb == null) {
			throw new Fail("运单信息缺失");
		}
		return wb;
	}

	private JsonObject activeEmployee(String code) {
		JsonObject emp = s.employee(code);
		if (emp == null) {
			throw new Fail("用户不存在");
		}
		if (emp.get("RD_STATUS").getAsInt() == 0) {
			throw new Fail("用户已停用");
		}
		return emp;
	}

	// ---- account, sites, areas ----

	private JsonObject userInfo(JsonObject q) {
		JsonObject emp = activeEmployee(need(q, "username"));
		if (!str(emp, "PDA_PWD").equals(str(q, "password"))) {
			throw new Fail("用户名或密码错误");
		}
		return obj("phone", str(emp, "phone"), "createdTime", str(emp, "createdTime"), "employeeCode", str(emp, "EMPLOYEE_CODE"),
				"employeeName", str(emp, "EMPLOYEE_NAME"), "siteName", s.siteName(str(emp, "PARENT_SITE_CODE")));
	}

	private JsonArray siteQuery(String name) {
		JsonArray list = new JsonArray();
		for (JsonObject site : s.networkSites()) {
			if (str(site, "SITE_NAME").contains(name) || str(site, "SITE_CODE").equals(name) || str(site, "SITE_PINYIN").equalsIgnoreCase(name)) {
				JsonObject center = s.center(site);
				list.add(obj("siteId", Long.parseLong(str(site, "SITE_ID")), "siteCode", str(site, "SITE_CODE"), "siteName", str(site, "SITE_NAME"),
						"sitePinyin", str(site, "SITE_PINYIN"), "centerSiteId", center == null ? "" : str(center, "SITE_ID"),
						"centerSiteName", center == null ? "" : str(center, "SITE_NAME"), "address", s.addressText(site),
						"addressId", s.addressIds(site)));
			}
		}
		return list;
	}

	private JsonObject siteAreaQuery(JsonObject q) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject site : s.networkSites()) {
			JsonObject[] a = s.area(site);
			if (a[0] == null || !matches(q, "countyId", a[0]) || !matches(q, "cityId", a[1]) || !matches(q, "provinceId", a[2])
					|| (!blank(str(q, "siteName")) && !str(site, "SITE_NAME").contains(str(q, "siteName").trim()))
					|| (!blank(str(q, "address")) && !s.addressText(site).contains(str(q, "address").trim()))) {
				continue;
			}
			found.add(site);
		}
		int size = Math.max(1, num(str(q, "pageSize"), 20));
		int index = Math.max(0, num(str(q, "pageIndex"), 0));
		JsonArray page = new JsonArray();
		for (int i = index * size; i < found.size() && i < (index + 1) * size; i++) {
			JsonObject site = found.get(i);
			JsonObject[] a = s.area(site);
			JsonObject center = s.center(site);
			page.add(obj("siteId", Long.parseLong(str(site, "SITE_ID")), "centerSiteId", center == null ? 0 : Long.parseLong(str(center, "SITE_ID")),
					"siteName", str(site, "SITE_NAME"), "centerSite", center == null ? "" : str(center, "SITE_NAME"),
					"cityId", Long.parseLong(str(a[1], "cityId")), "city", str(a[1], "cityName"),
					"proId", Long.parseLong(str(a[2], "provinceId")), "pro", str(a[2], "provinceName")));
		}
		return obj("pageSize", size, "pageIndex", index, "records", found.size(), "pageCount", (found.size() + size - 1) / size, "siteList", page);
	}

	private static boolean matches(JsonObject q, String key, JsonObject area) {
		String want = str(q, key);
		return blank(want) || (area != null && want.trim().equals(str(area, key)));
	}

	/** Provinces of a country, cities of a province or counties of a city. */
	private JsonArray areas(String list, String parentKey, String parentId, String idKey, String nameKey, String country) {
		JsonArray out = new JsonArray();
		for (JsonElement e : arr(s.seed, list)) {
			JsonObject a = e.getAsJsonObject();
			if (parentId.equals(country != null ? country : str(a, parentKey))) {
				out.add(obj(idKey, str(a, idKey), nameKey, str(a, nameKey)));
			}
		}
		if (out.size() == 0 && (country != null || s.find(parentKey.equals("provinceId") ? "provinces" : "cities", parentKey, parentId) == null)) {
			throw new Fail("上级区域不存在：" + parentId);
		}
		return out;
	}

	private JsonArray serviceTypes(JsonObject site) {
		JsonArray out = new JsonArray();
		for (JsonElement e : arr(s.seed, "serviceTypes")) {
			JsonObject t = e.getAsJsonObject();
			if (!site.has("serviceTypes") || arr(site, "serviceTypes").contains(t.get("id"))) {
				out.add(obj("servicesTypeId", t.get("id").getAsLong(), "typeDictName", str(t, "name")));
			}
		}
		return out;
	}

	// ---- billing ----

	private String ewbNoValidate(String ewbNo, JsonObject site) {
		if (!ewbNo.matches("\\d{8}|\\d{10}|\\d{12}")) {
			throw new Fail("运单号格式错误");
		}
		if (s.waybill(ewbNo) != null) {
			throw new Fail("运单号已使用：" + ewbNo);
		}
		JsonArray stock = arr(site, "stock");
		if (stock.size() < 2 || ewbNo.compareTo(stock.get(0).getAsString()) < 0 || ewbNo.compareTo(stock.get(1).getAsString()) > 0
				|| ewbNo.length() != stock.get(0).getAsString().length()) {
			throw new Fail("运单号不在本网点库存中：" + ewbNo);
		}
		return "";
	}

	private String balanceCheck(JsonObject site) {
		JsonObject acc = site.getAsJsonObject("account");
		if (acc == null) {
			throw new Fail("网点账户不存在");
		}
		if (acc.get("balance").getAsDouble() < acc.get("closeBalance").getAsDouble()) {
			throw new Fail("网点已欠费，无法开单！");
		}
		return "";
	}

	private String arriveLimit(JsonObject q) {
		JsonObject arrive = site(need(q, "arriveSiteId"));
		site(need(q, "loginSiteId"));
		if (!Store.isNetwork(arrive)) {
			throw new Fail(str(arrive, "SITE_NAME") + "不是网点，不能作为目的网点");
		}
		String mode = str(q, "selectDispatchTypeId");
		if (blank(mode) || !arr(arrive, "dispatchModes").contains(new JsonPrimitive(Long.parseLong(mode)))) {
			throw new Fail(str(arrive, "SITE_NAME") + "不支持该派送方式");
		}
		String type = str(q, "servicesTypeId");
		if (blank(type) || (arrive.has("serviceTypes") && !arr(arrive, "serviceTypes").contains(new JsonPrimitive(Long.parseLong(type))))) {
			throw new Fail(str(arrive, "SITE_NAME") + "不开通该产品");
		}
		return "";
	}

	/** uploadEwbFast: a new bill becomes a waybill; the same site sending it again updates it. */
	private JsonObject uploadBill(JsonObject q) {
		String ewbNo = need(q, "ewbNo");
		JsonObject send = site(need(q, "sendSiteId"));
		JsonObject dispatch = site(need(q, "dispatchSiteId"));
		int piece = num(need(q, "piece"), 0);
		if (piece <= 0) {
			throw new Fail("件数错误");
		}
		JsonObject old = s.waybills.get(ewbNo);
		if (old != null && (!old.has("billedBy") || !str(send, "SITE_CODE").equals(str(old, "sendSite")))) {
			throw new Fail("运单号已存在：" + ewbNo);
		}
		JsonObject wb = old != null ? old : obj("ewbNo", ewbNo, "createTime", format(System.currentTimeMillis(), SECONDS),
				"sender", obj("name", "", "phone", "", "tel", "", "address", ""), "receiver", obj("name", "", "phone", "", "tel", "", "address", ""),
				"goodsName", "", "weight", 0, "vol", 0, "freightCharge", 0, "codCharge", 0, "collectCharge", 0, "insuredAmount", 0, "isUpstairs", 0);
		wb.addProperty("piece", piece);
		wb.addProperty("sendSite", str(send, "SITE_CODE"));
		wb.addProperty("dispatchSite", str(dispatch, "SITE_CODE"));
		wb.addProperty("serviceType", num(str(q, "servicesTypeId"), 24));
		wb.addProperty("pickGoodsMode", num(str(q, "pickGoodsModeId"), 111));
		wb.addProperty("packageType", str(q, "packageType"));
		wb.addProperty("billedBy", str(q, "userId"));
		wb.getAsJsonObject("sender").addProperty("address", str(q, "address"));
		s.addWaybill(wb);
		storeImages("bill_" + ewbNo, arr(q, "images"));
		return obj("ewbNo", ewbNo, "hewbs", wb.get("hewbs"));
	}

	/** ewbsave: supplements the details of a waybill. */
	private String supplement(JsonObject q) {
		JsonObject e = q.getAsJsonObject("ewb");
		if (e == null) {
			throw new Fail("ewb不能为空");
		}
		JsonObject wb = waybill(need(e, "ewbNo"));
		if (!blank(str(e, "destSite"))) {
			wb.addProperty("dispatchSite", str(site(str(e, "destSite")), "SITE_CODE"));
		}
		if (num(str(e, "pcs"), 0) > 0 && num(str(e, "pcs"), 0) != wb.get("piece").getAsInt()) {
			wb.addProperty("piece", num(str(e, "pcs"), 0));
			s.addWaybill(wb);
		}
		String[][] map = { { "actualWeight", "weight" }, { "volume", "vol" }, { "freight", "freightCharge" }, { "insuredAmount", "insuredAmount" } };
		for (String[] m : map) {
			if (!blank(str(e, m[0]))) {
				wb.addProperty(m[1], dbl(str(e, m[0])));
			}
		}
		set(wb, "goodsName", str(e, "cargoName"));
		set(wb, "packageType", str(e, "packageType"));
		set(wb, "payType", str(e, "payType"));
		set(wb, "pickGoodsMode", str(e, "deliveryType"));
		set(wb, "serviceType", str(e, "busineeMode"));
		set(wb, "returnEwbNo", str(e, "returnEwbNo"));
		set(wb.getAsJsonObject("receiver"), "name", str(e, "consignee"));
		set(wb.getAsJsonObject("receiver"), "phone", str(e, "consigneePhone"));
		set(wb.getAsJsonObject("receiver"), "address", str(e, "consigneeAddr"));
		set(wb.getAsJsonObject("sender"), "name", str(e, "shipper"));
		set(wb.getAsJsonObject("sender"), "phone", str(e, "shipperPhone"));
		set(wb.getAsJsonObject("sender"), "address", str(e, "shipperAddr"));
		return "";
	}

	private static void set(JsonObject o, String key, String value) {
		if (!blank(value)) {
			o.addProperty(key, value);
		}
	}

	// ---- scans ----

	/** receiveScan / dispatchScan: each record of a known waybill is stored; answered per record. */
	private JsonArray bizScans(JsonObject q, String listKey, int typeId, String empKey) {
		JsonObject site = site(need(q, "siteid"));
		JsonArray items = arr(q, listKey);
		if (items.size() == 0) {
			throw new Fail(listKey + "不能为空");
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			String ewbNo = str(item, "ewbNo");
			if (s.waybill(ewbNo) == null) {
				out.add(obj("ewbNo", ewbNo, "status", "E", "errorMsg", "运单不存在"));
				continue;
			}
			JsonObject emp = s.employee(str(item, empKey));
			s.addScan(typeId, ewbNo, str(site, "SITE_CODE"), emp == null ? str(item, empKey) : str(emp, "EMPLOYEE_CODE"),
					str(q, "userid"), System.currentTimeMillis(), 0);
			out.add(obj("ewbNo", ewbNo, "status", "S", "errorMsg", ""));
		}
		return out;
	}

	/** receive (arrival confirmation): every waybill must be known; answers "OK". */
	private String receive(JsonObject q) {
		JsonObject site = site(need(q, "siteid"));
		JsonArray items = arr(q, "arriveinfos");
		if (items.size() == 0) {
			throw new Fail("arriveinfos不能为空");
		}
		for (JsonElement e : items) {
			waybill(str(e.getAsJsonObject(), "ewbNo"));
		}
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			JsonObject prior = s.site(str(item, "priorSiteId"));
			s.addScan(4, str(item, "ewbNo"), str(site, "SITE_CODE"), prior == null ? str(item, "priorSiteId") : str(prior, "SITE_CODE"),
					str(q, "userid"), System.currentTimeMillis(), 0);
		}
		return "OK:" + items.size();
	}

	// ---- problem parcels ----

	private JsonArray problemReg(JsonObject q) {
		JsonObject site = site(need(q, "siteid"));
		JsonArray items = arr(q, "problemExpress");
		if (items.size() == 0) {
			throw new Fail("problemExpress不能为空");
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			JsonObject wb = waybill(str(item, "ewbNo"));
			JsonObject type = s.find("problemTypes", "PROBLEM_ID", String.valueOf(num(str(item, "problemTypeId"), -1)));
			if (type == null) {
				throw new Fail("问题件类型不存在：" + str(item, "problemTypeId"));
			}
			String key = str(site, "SITE_ID") + "|" + str(wb, "ewbNo") + "|" + str(type, "PROBLEM_ID");
			JsonObject old = s.problems.get(key);
			long id = old != null ? old.get("problemMainId").getAsLong() : 9000 + s.problems.size() + 1;
			JsonObject notice = s.site(str(item, "noticeSite"));
			JsonArray urls = storeImages("problem_" + id, arr(item, "images"));
			JsonObject problem = obj("problemMainId", id, "ewbNo", str(wb, "ewbNo"), "siteId", Long.parseLong(str(site, "SITE_ID")),
					"siteName", str(site, "SITE_NAME"), "problemTypeId", Long.parseLong(str(type, "PROBLEM_ID")), "problemTypeName", str(type, "PROBLEM_NAME"),
					"problemTitle", str(wb, "ewbNo") + str(type, "PROBLEM_NAME"), "problemText", str(item, "problemDesc"),
					"lessPiece", num(str(item, "lessPiece"), 0), "deviceCode", str(item, "deviceCode"), "createdBy", str(q, "userid"),
					"time", old != null ? old.get("time").getAsLong() : System.currentTimeMillis(), "noticeSiteId", notice == null ? 0 : Long.parseLong(str(notice, "SITE_ID")),
					"noticeSiteName", notice == null ? "" : str(notice, "SITE_NAME"), "urlList", urls);
			s.problems.put(key, problem);
			out.add(obj("ewbNo", str(wb, "ewbNo"), "problemMainId", id, "status", "S"));
		}
		return out;
	}

	/** Decodes Base64 images into /files/ and gives their URLs. */
	private JsonArray storeImages(String prefix, JsonArray images) {
		JsonArray urls = new JsonArray();
		int i = 0;
		for (JsonElement e : images) {
			String data = str(e.getAsJsonObject(), "fileString");
			if (blank(data)) {
				continue;
			}
			String name = prefix + "_" + (i++) + "_" + String.valueOf(str(e.getAsJsonObject(), "fileName")).replaceAll("[^\\w.]", "");
			try {
				s.files.put(name, Base64.getMimeDecoder().decode(data));
			} catch (IllegalArgumentException bad) {
				throw new Fail("图片数据错误：" + str(e.getAsJsonObject(), "fileName"));
			}
			urls.add(fileBase + "/files/" + name);
		}
		return urls;
	}

	/** The site to notify (the last one that sent the waybill on, else its sending site) and pieces arrived. */
	private JsonObject problemBefore(JsonObject wb) {
		JsonObject notice = s.site(str(wb, "sendSite"));
		for (JsonObject scan : s.scans) {
			if (scan.get("typeId").getAsInt() == 3 && str(wb, "ewbNo").equals(str(scan, "ewbNo")) && s.site(str(scan, "site")) != null) {
				notice = s.site(str(scan, "site"));
			}
		}
		if (notice == null) {
			throw new Fail("未找到通知网点");
		}
		int arrived = s.arrived(wb, null).size();
		return obj("siteId", Long.parseLong(str(notice, "SITE_ID")), "siteName", str(notice, "SITE_NAME"),
				"realPiece", arrived > 0 ? arrived : wb.get("piece").getAsInt());
	}

	private JsonObject problemQuery(JsonObject q) {
		JsonObject wb = waybill(need(q, "ewbNo"));
		String siteId = str(q, "siteid");
		boolean all = q.has("isCenter") && q.get("isCenter").getAsBoolean();
		JsonArray result = new JsonArray();
		for (JsonObject p : s.problems.values()) {
			if (!str(wb, "ewbNo").equals(str(p, "ewbNo")) || (!all && !str(p, "siteId").equals(siteId) && !str(p, "noticeSiteId").equals(siteId))) {
				continue;
			}
			long t = p.get("time").getAsLong();
			JsonArray inform = new JsonArray();
			if (p.get("noticeSiteId").getAsLong() != 0) {
				inform.add(obj("siteId", p.get("noticeSiteId"), "siteName", p.get("noticeSiteName")));
			}
			JsonArray ewbs = new JsonArray();
			ewbs.add(str(p, "ewbNo"));
			result.add(obj("problemMainId", p.get("problemMainId"), "siteId", p.get("siteId"), "siteName", p.get("siteName"),
					"problemTypeId", p.get("problemTypeId"), "problemTypeName", p.get("problemTypeName"), "problemTitle", p.get("problemTitle"),
					"problemText", p.get("problemText"), "problemStatus", "未处理", "blAttachment", p.getAsJsonArray("urlList").size() > 0 ? 1 : 0,
					"scanSourceId", 349, "deviceCode", p.get("deviceCode"), "replyCount", "0", "CreatedBy", s.empName(str(p, "createdBy")),
					"createdTime", obj("date", format(t, "yyyy-MM-dd"), "time", format(t, "HH:mm:ss")), "rdStatus", 1,
					"actualCount", wb.get("piece").getAsInt() - p.get("lessPiece").getAsInt(), "lackCount", p.get("lessPiece"),
					"ewbList", ewbs, "informSiteList", inform, "urlList", p.get("urlList")));
		}
		return obj("recordCount", result.size(), "pageSize", 20, "pageCount", result.size() == 0 ? 0 : 1, "pageIndex", 1, "result", result);
	}

	// ---- sign-off ----

	/** signPda: one answer per sign; a repeat from the same site replaces the sign (modification). */
	private JsonArray signPda(JsonObject q) {
		JsonObject site = site(need(q, "siteCode"));
		String man = need(q, "employeeCode");
		JsonArray items = arr(q, "signs");
		if (items.size() == 0) {
			throw new Fail("signs不能为空");
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			String ewbNo = str(item, "ewbNo");
			JsonObject wb = s.waybill(ewbNo);
			String error = null;
			if (wb == null) {
				error = "运单不存在";
			} else if (blank(str(item, "signMan"))) {
				error = "签收人不能为空";
			} else if (s.signs.containsKey(str(wb, "ewbNo")) && !str(site, "SITE_CODE").equals(str(s.signs.get(str(wb, "ewbNo")), "site"))) {
				error = "该运单已被" + s.siteName(str(s.signs.get(str(wb, "ewbNo")), "site")) + "签收";
			} else if (num(str(item, "signType"), 0) == 1 && s.find("slipTypes", "SLIP_ID", String.valueOf(str(item, "slipTypeId"))) == null) {
				error = "异常签收原因不存在";
			}
			JsonObject info = obj("errorCode", error == null ? "" : "1", "errorMsg", error == null ? "" : error, "status", error == null ? "S" : "E", "results", "");
			if (error == null) {
				String key = str(wb, "ewbNo");
				s.signs.put(key, obj("ewbNo", key, "site", str(site, "SITE_CODE"), "man", man, "signMan", str(item, "signMan"),
						"signType", num(str(item, "signType"), 0), "slipDesc", str(item, "slipDesc"), "slipTypeId", str(item, "slipTypeId"),
						"time", Store.parseTime(str(item, "signTime")), "images", storeImages("sign_" + key, arr(item, "images"))));
			}
			out.add(obj("ewbNo", wb == null ? ewbNo : str(wb, "ewbNo"), "hewbs", wb == null ? new JsonArray() : wb.get("hewbs"), "resultInfo", info));
		}
		return out;
	}

	private JsonObject signQuery(JsonObject q) {
		JsonObject wb = waybill(need(q, "ewbNo"));
		String ewbNo = str(wb, "ewbNo");
		JsonObject r = wb.getAsJsonObject("receiver");
		return obj("ewbNo", ewbNo, "recieveCustomer", str(r, "name"), "phone", Store.encPhone(ewbNo, str(r, "phone")), "piece", wb.get("piece"),
				"packageType", str(wb, "packageType"), "freightCharge", dbl(str(wb, "freightCharge")), "codCharge", num(str(wb, "codCharge"), 0),
				"hewbs", wb.get("hewbs"));
	}

	private JsonArray signPrintInfo(JsonObject q) {
		List<JsonObject> list = new ArrayList<>();
		String listNo = str(q, "ewbsListNo");
		if (!blank(listNo)) {
			for (JsonElement e : arr(ewbsList(listNo.trim()), "ewbNos")) {
				list.add(waybill(e.getAsString()));
			}
		} else {
			list.add(waybill(need(q, "ewbNo")));
		}
		JsonArray out = new JsonArray();
		for (JsonObject wb : list) {
			String ewbNo = str(wb, "ewbNo");
			JsonObject sd = wb.getAsJsonObject("sender");
			JsonObject r = wb.getAsJsonObject("receiver");
			JsonObject type = s.serviceType(str(wb, "serviceType"));
			JsonObject send = s.site(str(wb, "sendSite"));
			int mode = num(str(wb, "pickGoodsMode"), 111);
			out.add(obj("EWBS_LIST_NO", blank(listNo) ? "" : listNo.trim(), "site_Id", num(str(q, "siteId"), 0), "EWB_NO", ewbNo,
					"SEND_SITE_ID", send == null ? 0 : Long.parseLong(str(send, "SITE_ID")), "PIECE", wb.get("piece"), "PICK_GOODS_MODE_ID", mode,
					"INSURED_AMOUNT", dbl(str(wb, "insuredAmount")), "COD_CHARGE", dbl(str(wb, "codCharge")), "FREIGHT_CHARGE", dbl(str(wb, "freightCharge")),
					"GOODS_NAME", str(wb, "goodsName"), "SEND_LINK_MAN", str(sd, "name"), "SEND_ADDRESS", str(sd, "address"),
					"SEND_PHONE", Store.encPhone(ewbNo, str(sd, "phone")), "RECEIVE_LINK_MAN", str(r, "name"), "RECEIVE_ADDRESS", str(r, "address"),
					"RECEIVE_PHONE", Store.encPhone(ewbNo, str(r, "phone")), "RECEIVE_TELEPHONE", Store.encPhone(ewbNo, str(r, "tel")),
					"SCAN_DATE", arrivedAt(wb, s.site(str(q, "siteId"))), "pickGoodsModeName", mode == 112 ? "自提" : "派送", "packageType", str(wb, "packageType"),
					"rewbNo", blank(str(wb, "returnEwbNo")) ? "无" : str(wb, "returnEwbNo"), "vol", str(wb, "vol"), "weight", str(wb, "weight"),
					"remark", "", "IS_UPSTAIRS", num(str(wb, "isUpstairs"), 0), "PRINT_TIME", s.printTimes.containsKey(ewbNo) ? s.printTimes.get(ewbNo) : "",
					"MATCH_TYPE", String.valueOf(s.gisMatch(str(r, "address")).get("matchMapType").getAsInt()), "isSiteAbnormal", wb.has("abnormal") ? 1 : 0,
					"DISPATCH_SITE", s.siteName(str(wb, "dispatchSite")), "IS_ADVANTAGE", type == null ? 0 : type.get("advantage").getAsInt(),
					"PRODUCT_TYPE", type == null ? "" : str(type, "name")));
		}
		return out;
	}

	/** When the waybill last arrived at the site ("" when it has not). */
	private String arrivedAt(JsonObject wb, JsonObject site) {
		long last = 0;
		for (JsonObject scan : s.scans) {
			if (scan.get("typeId").getAsInt() == 4 && str(wb, "ewbNo").equals(str(scan, "ewbNo")) && site != null && site.equals(s.site(str(scan, "site")))) {
				last = Math.max(last, scan.get("time").getAsLong());
			}
		}
		return last == 0 ? "" : format(last, SECONDS);
	}

	private JsonObject printTimes(JsonArray items) {
		if (items == null || items.size() == 0) {
			throw new Fail("打印记录不能为空");
		}
		Set<String> unknown = new HashSet<>();
		int stored = 0;
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			for (JsonElement n : arr(item, "ewbNo")) {
				JsonObject wb = s.waybill(n.getAsString());
				if (wb == null) {
					unknown.add(n.getAsString());
				} else {
					s.printTimes.put(str(wb, "ewbNo"), blank(str(item, "printTime")) ? format(System.currentTimeMillis(), SECONDS) : str(item, "printTime"));
					stored++;
				}
			}
		}
		if (stored == 0) {
			throw new Fail("运单不存在：" + String.join(",", unknown));
		}
		return obj("result", stored, "errorInfo", unknown.isEmpty() ? "" : "运单不存在：" + String.join(",", unknown));
	}

	private JsonObject printTag(JsonObject q) {
		JsonObject wb = waybill(need(q, "ewbNo"));
		site(need(q, "siteId"));
		String ewbNo = str(wb, "ewbNo");
		for (JsonElement h : arr(q, "hewbNos")) {
			String code = str(h.getAsJsonObject(), "hewbNo");
			if (!s.hewbs(wb).contains(code)) {
				throw new Fail("子单号不属于该运单：" + code);
			}
		}
		JsonObject send = s.site(str(wb, "sendSite"));
		JsonObject dispatch = s.site(str(wb, "dispatchSite"));
		JsonObject dispatchCenter = s.center(dispatch);
		JsonObject parent = dispatch == null ? null : s.site(str(dispatch, "PARENT_SITE_CODE"));
		JsonObject type = s.serviceType(str(wb, "serviceType"));
		int count = s.labelPrints.containsKey(ewbNo) ? s.labelPrints.get(ewbNo) + 1 : 1;
		s.labelPrints.put(ewbNo, count);
		boolean sameProvince = send != null && dispatch != null && s.area(send)[2] != null && s.area(send)[2].equals(s.area(dispatch)[2]);
		return obj("dispatchCenterSiteName", dispatchCenter == null ? "" : str(dispatchCenter, "SITE_NAME"),
				"sendSiteName", send == null ? "" : str(send, "SITE_NAME"), "dispatchSiteName", dispatch == null ? "" : str(dispatch, "SITE_NAME"),
				"piece", str(wb, "piece"), "packageType", str(wb, "packageType"),
				"serviceType", type == null ? "" : str(type, "name"), "pickGoodMode", num(str(wb, "pickGoodsMode"), 111) == 112 ? "自提" : "派送",
				"address", str(wb.getAsJsonObject("receiver"), "address"), "liushuihao", ewbNo, "weight", str(wb, "weight"),
				"routeaArr", s.route(send, dispatch), "tiji", str(wb, "vol"), "upstairsNewCharge", "0", "turnFlag", "0",
				"siteProvinceEqual", sameProvince ? "1" : "0", "printTime", format(System.currentTimeMillis(), SECONDS),
				"goodsPropName", str(wb, "goodsName"), "advantageProduct", type == null ? 0 : type.get("advantage").getAsInt(),
				"operationWeight", dbl(str(wb, "weight")), "parentDispatchSiteName", parent == null || !Store.isNetwork(parent) ? "" : str(parent, "SITE_NAME"));
	}

	// ---- handover lists ----

	private JsonObject ewbsList(String listNo) {
		JsonObject list = s.find("ewbsLists", "ewbsListNo", listNo);
		if (list == null) {
			throw new Fail("交接单不存在：" + listNo);
		}
		return list;
	}

	private JsonObject ewbsListInfo(JsonObject q) {
		JsonObject list = ewbsList(need(q, "ewbsListNo"));
		JsonObject site = site(need(q, "siteId"));
		if (!str(site, "SITE_CODE").equals(str(list, "toSite"))) {
			throw new Fail("交接单不是发往本网点的");
		}
		JsonObject pre = s.site(str(q, "preSiteId"));
		if (!blank(str(q, "preSiteId")) && (pre == null || !str(pre, "SITE_CODE").equals(str(list, "fromSite")))) {
			throw new Fail("交接单的上一站是" + s.siteName(str(list, "fromSite")));
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : arr(list, "ewbNos")) {
			JsonObject wb = s.waybill(e.getAsString());
			out.add(obj("ewbsListNo", str(list, "ewbsListNo"), "ewbNo", e.getAsString(), "isExistence", wb != null,
					"piece", wb == null ? 0 : wb.get("piece").getAsInt(), "scanCount", wb == null ? 0 : s.arrived(wb, site).size()));
		}
		return obj("ewbNos", out);
	}

	/** notaccepted: the pieces of a list's waybills not yet scanned on arrival at its destination. */
	private JsonArray notAccepted(String listNo) {
		JsonObject list = ewbsList(listNo);
		JsonArray out = new JsonArray();
		for (JsonElement e : arr(list, "ewbNos")) {
			JsonObject wb = waybill(e.getAsString());
			Set<String> arrived = s.arrived(wb, s.site(str(list, "toSite")));
			for (String h : s.hewbs(wb)) {
				if (!arrived.contains(h)) {
					out.add(obj("ewbNo", str(wb, "ewbNo"), "hewbNo", h));
				}
			}
		}
		return out;
	}

	private JsonObject abnormal(JsonObject wb) {
		JsonObject a = wb.getAsJsonObject("abnormal");
		if (a == null) {
			throw new Fail("该运单没有特殊货物报备");
		}
		JsonArray attach = new JsonArray();
		for (JsonElement url : storeImages("abnormal_" + str(wb, "ewbNo"), arr(a, "images"))) {
			attach.add(obj("attExt", "png", "attachmentPath", url.getAsString(), "attSize", "0"));
		}
		return obj("siteName", s.siteName(str(a, "siteCode")), "startTime", str(a, "startTime"), "endTime", str(a, "endTime"),
				"abnormalCategoryName", str(a, "categoryName"), "abnormalTypeName", str(a, "typeName"), "abnormalContent", str(a, "content"),
				"goodsName", str(wb, "goodsName"), "attachList", attach, "isSiteAbnormal", 1);
	}

	// ---- company news ----

	private JsonObject newsList(JsonObject q) {
		JsonArray news = arr(s.seed, "news");
		int size = Math.max(1, num(str(q, "pageSize"), 10));
		int index = Math.max(1, num(str(q, "pageIndex"), 1));
		Set<String> read = s.newsRead.get(String.valueOf(str(q, "userid")));
		JsonArray page = new JsonArray();
		for (int i = (index - 1) * size; i < news.size() && i < index * size; i++) {
			JsonObject n = news.get(i).getAsJsonObject();
			page.add(obj("newsId", str(n, "newsId"), "newsTitle", str(n, "newsTitle"), "issueTime", str(n, "issueTime"),
					"userName", str(n, "userName"), "isRead", read != null && read.contains(str(n, "newsId")) ? "1" : "0", "siteName", str(n, "siteName")));
		}
		return obj("PAGE_COUNT", String.valueOf((news.size() + size - 1) / size), "PAGE_SIZE", String.valueOf(size),
				"PAGE_INDEX", String.valueOf(index), "RECORD_COUNTS", String.valueOf(news.size()), "SMS_LIST", page);
	}

	private JsonObject newsDetail(JsonObject q) {
		JsonObject n = s.find("news", "newsId", need(q, "newsId"));
		if (n == null) {
			throw new Fail("信息不存在");
		}
		s.newsRead.computeIfAbsent(String.valueOf(str(q, "userid")), k -> new HashSet<>()).add(str(n, "newsId"));
		return n.deepCopy();
	}

	// ---- tracking ----

	/** allHewbNoScan: the waybill with its scans, sign-off and problem reports in time order. */
	private JsonArray tracking(JsonObject q) {
		String code = str(q, "ewbNo");
		if (blank(code)) {
			throw new Fail("运单号为空", "001");
		}
		JsonObject wb = s.waybill(code);
		if (wb == null) {
			throw new Fail("运单号不存在", "运单号不存在：" + code.trim());
		}
		String ewbNo = str(wb, "ewbNo");
		List<JsonObject> rows = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (JsonObject scan : s.scans) {
			int typeId = scan.get("typeId").getAsInt();
			String key = typeId + "|" + str(scan, "site") + "|" + str(scan, "station");
			if (!ewbNo.equals(str(scan, "ewbNo")) || seen.contains(key)) {
				continue;
			}
			seen.add(key);
			int pieces = 0;
			for (JsonObject other : s.scans) {
				if (ewbNo.equals(str(other, "ewbNo")) && key.equals(other.get("typeId").getAsInt() + "|" + str(other, "site") + "|" + str(other, "station"))) {
					pieces++;
				}
			}
			String changeLong = typeId == 3 || typeId == 4 ? s.siteName(str(scan, "station")) : s.empName(str(scan, "station"));
			rows.add(scanRow(ewbNo, typeId, scan.get("time").getAsLong(), s.siteName(str(scan, "site")), s.empName(str(scan, "man")),
					changeLong, null, pieces, scan.get("weight").getAsDouble()));
		}
		for (JsonObject p : s.problems.values()) {
			if (ewbNo.equals(str(p, "ewbNo"))) {
				rows.add(scanRow(ewbNo, 16, p.get("time").getAsLong(), str(p, "siteName"), s.empName(str(p, "createdBy")),
						str(p, "problemTypeName"), str(p, "problemText"), 0, 0));
			}
		}
		JsonObject sign = s.signs.get(ewbNo);
		if (sign != null) {
			JsonObject row = scanRow(ewbNo, 9, sign.get("time").getAsLong(), s.siteName(str(sign, "site")), s.empName(str(sign, "man")),
					s.empName(str(sign, "man")), str(sign, "slipDesc"), wb.get("piece").getAsInt(), 0);
			row.addProperty("changeString", str(sign, "signMan"));
			row.addProperty("signType", sign.get("signType").getAsInt());
			row.addProperty("signExceptionReason", blank(str(sign, "slipDesc")) ? "" : str(sign, "slipDesc"));
			rows.add(row);
		}
		rows.sort(Comparator.comparing(r -> str(r, "scanTime")));
		JsonArray scanArray = new JsonArray();
		rows.forEach(scanArray::add);
		JsonObject sd = wb.getAsJsonObject("sender");
		JsonObject r = wb.getAsJsonObject("receiver");
		JsonObject send = s.site(str(wb, "sendSite"));
		JsonArray out = new JsonArray();
		out.add(obj("isSiteAbnormal", wb.has("abnormal") ? 1 : 0, "collectCharge", str(wb, "collectCharge"), "codCharge", str(wb, "codCharge"),
				"createTime", str(wb, "createTime"), "scanArray", scanArray, "receiveCustomerPhone", Store.encPhone(ewbNo, str(r, "phone")),
				"receiveCustomerTelePhone", Store.encPhone(ewbNo, str(r, "tel")), "sendCustomerName", str(sd, "name"),
				"sendCustomerPhone", Store.encPhone(ewbNo, str(sd, "phone")), "sendCustomerTelePhone", Store.encPhone(ewbNo, str(sd, "tel")),
				"sendSite", send == null ? str(wb, "sendSite") : str(send, "SITE_NAME"), "vol", str(wb, "vol"), "goodsName", str(wb, "goodsName"),
				"packageType", str(wb, "packageType"), "sendSitePhone", send == null ? "" : str(send, "phone"),
				"dispatchSite", s.siteName(str(wb, "dispatchSite")), "piece", str(wb, "piece")));
		return out;
	}

	/** One scanArray row; times in ISO-8601, which the app's Gson reads into java.util.Date. */
	private static JsonObject scanRow(String ewbNo, int typeId, long time, String site, String by, String changeLong, String remark, int piece, double weight) {
		String iso = format(time, ISO);
		return obj("ewbNo", ewbNo, "typeId", typeId, "scanTime", iso, "createdTime", iso, "piece", piece, "weight", weight, "siteId", site,
				"createdBy", by, "changeLong", changeLong, "changeString", "", "remark", remark == null ? "" : remark, "signType", 0,
				"signExceptionReason", "");
	}
}
