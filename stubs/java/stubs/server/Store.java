// Part of the company-server stand-in (see StubServer): the seed data and everything the app
// uploads, in memory, with the look-ups every service shares. Callers hold the Store's lock.
package stubs.server;

import static stubs.server.StubServer.arr;
import static stubs.server.StubServer.blank;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
	static final String SECONDS = "yyyy-MM-dd HH:mm:ss";

	final JsonObject seed;
	private final Map<String, JsonObject> sites = new HashMap<>();
	private final Map<String, JsonObject> employees = new HashMap<>();
	final Map<String, JsonObject> waybills = new LinkedHashMap<>();
	private final Map<String, String> hewbIndex = new HashMap<>();

	/** Scans of waybills: {typeId (2 receive, 3 send, 4 arrival, 5 dispatch), ewbNo, code, site, station, man, time, weight}. */
	final List<JsonObject> scans = new ArrayList<>();
	/** ewbNo -> the sign-off that stands. */
	final Map<String, JsonObject> signs = new LinkedHashMap<>();
	/** site|ewbNo|problem type -> problem parcel. */
	final Map<String, JsonObject> problems = new LinkedHashMap<>();
	/** code sent for activation -> activation. */
	final Map<String, JsonObject> activations = new LinkedHashMap<>();
	final Map<String, String> printTimes = new HashMap<>();
	final Map<String, Integer> labelPrints = new HashMap<>();
	final Map<String, Set<String>> newsRead = new HashMap<>();
	/** Uploaded images served under /files/. */
	final Map<String, byte[]> files = new HashMap<>();

	Store(String seedPath) throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : arr(seed, "sites")) {
			JsonObject s = e.getAsJsonObject();
			sites.put(str(s, "SITE_ID"), s);
			sites.put(str(s, "SITE_CODE"), s);
		}
		for (JsonElement e : arr(seed, "employees")) {
			JsonObject emp = e.getAsJsonObject();
			employees.put(str(emp, "EMPLOYEE_CODE"), emp);
			employees.put(str(emp, "USER_ID"), emp);
		}
		for (JsonElement e : arr(seed, "waybills")) {
			addWaybill(e.getAsJsonObject().deepCopy());
		}
		// e-waybills already activated by another site ("activatedBy": site code)
		for (JsonObject wb : waybills.values()) {
			for (String h : blank(str(wb, "activatedBy")) ? new ArrayList<String>() : hewbs(wb)) {
				activations.put(h, obj("code", h, "ewbNo", str(wb, "ewbNo"), "sendscanSiteId", str(wb, "activatedBy"), "time", System.currentTimeMillis()));
			}
		}
	}

	/** Adds a waybill; its sub-codes are the waybill number and an 8-digit piece number. */
	void addWaybill(JsonObject wb) {
		String ewbNo = str(wb, "ewbNo");
		JsonArray hewbs = new JsonArray();
		int piece = num(str(wb, "piece"), 1);
		for (int i = 1; i <= piece; i++) {
			String h = ewbNo + String.format("%08d", i);
			hewbs.add(h);
			hewbIndex.put(h, ewbNo);
		}
		wb.add("hewbs", hewbs);
		waybills.put(ewbNo, wb);
	}

	/** The waybill of a waybill number or of one of its sub-codes. */
	JsonObject waybill(String code) {
		if (blank(code)) {
			return null;
		}
		code = code.trim();
		JsonObject wb = waybills.get(code);
		if (wb == null && hewbIndex.containsKey(code)) {
			wb = waybills.get(hewbIndex.get(code));
		}
		return wb;
	}

	List<String> hewbs(JsonObject wb) {
		List<String> list = new ArrayList<>();
		for (JsonElement e : arr(wb, "hewbs")) {
			list.add(e.getAsString());
		}
		return list;
	}

	// ---- sites, employees, areas ----

	JsonObject site(String idOrCode) {
		return blank(idOrCode) ? null : sites.get(idOrCode.trim());
	}

	JsonObject siteByName(String name) {
		for (JsonElement e : arr(seed, "sites")) {
			if (e.getAsJsonObject().get("SITE_NAME").getAsString().equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	String siteName(String idOrCode) {
		JsonObject s = site(idOrCode);
		return s == null ? idOrCode : str(s, "SITE_NAME");
	}

	static boolean isNetwork(JsonObject site) {
		String type = str(site, "SITE_TYPE");
		return type.contains("网点") || type.contains("同行");
	}

	/** The distribution centre a site belongs to (itself for a centre). */
	JsonObject center(JsonObject site) {
		for (int i = 0; site != null && i < 5; i++) {
			if ("中心".equals(str(site, "SITE_TYPE"))) {
				return site;
			}
			site = site(str(site, "PARENT_SITE_CODE"));
		}
		return null;
	}

	JsonObject employee(String codeOrId) {
		return blank(codeOrId) ? null : employees.get(codeOrId.trim());
	}

	String empName(String codeOrId) {
		JsonObject e = employee(codeOrId);
		return e == null ? codeOrId : str(e, "EMPLOYEE_NAME");
	}

	JsonObject find(String list, String key, String value) {
		for (JsonElement e : arr(seed, list)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** {county, city, province} of a site (members null when unknown). */
	JsonObject[] area(JsonObject site) {
		JsonObject county = find("counties", "countyId", str(site, "countyId"));
		JsonObject city = county == null ? null : find("cities", "cityId", str(county, "cityId"));
		JsonObject pro = city == null ? null : find("provinces", "provinceId", str(city, "provinceId"));
		return new JsonObject[] { county, city, pro };
	}

	/** "中国 省 市 区 街道" as the app splits it. */
	String addressText(JsonObject site) {
		JsonObject[] a = area(site);
		return "中国 " + (a[2] == null ? "" : str(a[2], "provinceName")) + " " + (a[1] == null ? "" : str(a[1], "cityName"))
				+ " " + (a[0] == null ? "" : str(a[0], "countyName")) + " " + (str(site, "address") == null ? "" : str(site, "address"));
	}

	String addressIds(JsonObject site) {
		JsonObject[] a = area(site);
		return str(seed, "countryId") + " " + (a[2] == null ? "0" : str(a[2], "provinceId")) + " "
				+ (a[1] == null ? "0" : str(a[1], "cityId")) + " " + (a[0] == null ? "0" : str(a[0], "countyId"));
	}

	List<JsonObject> networkSites() {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : arr(seed, "sites")) {
			if (isNetwork(e.getAsJsonObject())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/**
	 * Matches an address (province+city+county+street, no separator) to a site: matchMapType 1 a
	 * site in the county, 2 blind zone (nearest site of the city), 3 no site in the county/city,
	 * 4 invalid address; isSpecialArea 1 for a county marked special.
	 */
	JsonObject gisMatch(String address) {
		JsonObject county = null;
		JsonObject city = null;
		for (JsonElement e : arr(seed, "cities")) {
			if (address != null && address.contains(str(e.getAsJsonObject(), "cityName").replace("市", ""))) {
				city = e.getAsJsonObject();
				for (JsonElement c : arr(seed, "counties")) {
					if (str(c.getAsJsonObject(), "cityId").equals(str(city, "cityId"))
							&& address.contains(str(c.getAsJsonObject(), "countyName"))) {
						county = c.getAsJsonObject();
					}
				}
				if (county != null) {
					break;
				}
			}
		}
		JsonObject match = obj("siteNo", null, "isSpecialArea", 0, "matchMapType", 4, "matchResult", 0, "matchType", 0,
				"mappingVersion", 1, "remark", "无效地址", "bizId", null);
		if (city == null || county == null) {
			return match;
		}
		JsonObject inCounty = null;
		JsonObject inCity = null;
		for (JsonObject s : networkSites()) {
			JsonObject[] a = area(s);
			if (a[0] != null && str(a[0], "countyId").equals(str(county, "countyId")) && inCounty == null) {
				inCounty = s;
			}
			if (a[1] != null && str(a[1], "cityId").equals(str(city, "cityId")) && inCity == null) {
				inCity = s;
			}
		}
		match.addProperty("isSpecialArea", county.has("specialArea") && county.get("specialArea").getAsBoolean() ? 1 : 0);
		JsonObject site = inCounty != null ? inCounty : inCity;
		match.addProperty("matchMapType", inCounty != null ? 1 : inCity != null ? 2 : 3);
		match.addProperty("matchResult", site == null ? 0 : 1);
		match.addProperty("matchType", site == null ? 0 : 1);
		if (site != null) {
			match.addProperty("siteNo", str(site, "SITE_ID"));
			match.addProperty("bizId", str(site, "SITE_NAME"));
			match.addProperty("remark", (inCounty != null ? "匹配网点：" : "盲区就近匹配网点：") + str(site, "SITE_NAME"));
		} else {
			match.addProperty("remark", str(county, "countyName") + "没有网点");
		}
		return match;
	}

	/** Route hops (centre names without "分拨中心"); one hop = same centre, marked nonstop "Z". */
	JsonArray route(JsonObject send, JsonObject dispatch) {
		JsonArray hops = new JsonArray();
		Set<String> names = new LinkedHashSet<>();
		for (JsonObject s : new JsonObject[] { center(send), center(dispatch) }) {
			if (s != null) {
				names.add(str(s, "SITE_NAME").replace("分拨中心", ""));
			}
		}
		for (String n : names) {
			hops.add(obj("siteName", n, "nonstop", names.size() == 1 ? "Z" : ""));
		}
		return hops;
	}

	JsonObject serviceType(String id) {
		return blank(id) ? null : find("serviceTypes", "id", id.trim());
	}

	// ---- scans ----

	void addScan(int typeId, String code, String site, String station, String man, long time, double weight) {
		JsonObject wb = waybill(code);
		scans.add(obj("typeId", typeId, "ewbNo", wb == null ? null : str(wb, "ewbNo"), "code", code, "site", site,
				"station", station, "man", man, "time", time, "weight", weight));
	}

	/** Sub-codes of a waybill scanned on arrival (at a site, or anywhere when site is null). */
	Set<String> arrived(JsonObject wb, JsonObject site) {
		Set<String> codes = new HashSet<>();
		for (JsonObject s : scans) {
			if (s.get("typeId").getAsInt() == 4 && str(wb, "ewbNo").equals(str(s, "ewbNo"))
					&& (site == null || site.equals(site(str(s, "site"))))) {
				codes.add(str(s, "code"));
			}
		}
		return codes;
	}

	// ---- phones ----

	/** The cipher text of a waybill's phone number, as the app is given it. */
	static String encPhone(String ewbNo, String phone) {
		if (blank(phone)) {
			return "";
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((ewbNo + ":" + phone).getBytes(StandardCharsets.UTF_8));
			return "ENC" + String.format("%032x", new BigInteger(1, md5)).substring(0, 20).toUpperCase();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain number behind a cipher of the waybill, or null. */
	String decPhone(JsonObject wb, String cipher) {
		for (String who : new String[] { "sender", "receiver" }) {
			for (String key : new String[] { "phone", "tel" }) {
				String plain = str(wb.getAsJsonObject(who), key);
				if (!blank(plain) && encPhone(str(wb, "ewbNo"), plain).equals(cipher)) {
					return plain;
				}
			}
		}
		return null;
	}

	// ---- small helpers ----

	static String format(long ms, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}

	/** Parses the time texts the app sends; now when none fits. */
	static long parseTime(String text) {
		if (!blank(text)) {
			for (String p : new String[] { SECONDS, "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
				try {
					return new SimpleDateFormat(p).parse(text.trim()).getTime();
				} catch (ParseException ignored) {
				}
			}
			if (text.trim().matches("\\d{12,13}")) {
				return Long.parseLong(text.trim());
			}
		}
		return System.currentTimeMillis();
	}

	static int num(String s, int dflt) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
