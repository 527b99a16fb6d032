// Part of the company-server stand-in (see StubServer): the plain HTTP services - scan-file upload,
// app version and APK, e-waybill activation, site balance (RSA), phone decrypt, freight area and
// GIS address match (DES3), and the uploaded images under /files/.
package stubs.server;

import static stubs.server.StubServer.GSON;
import static stubs.server.StubServer.blank;
import static stubs.server.StubServer.des3;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.parse;
import static stubs.server.StubServer.send;
import static stubs.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

final class HttpServices {
	private static final String JSON = "application/json;charset=utf-8";
	/** Public half of the key the app's checkbalance.RSA encrypts requests with (pair A). */
	private static final String RSA_A_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCXv7bhh1gaWzDm+BSyD1OwYCwVFG+K+6eki+hi0uTczoWJ/r/GIIGKZ52cYdpVWuoDEH8MS8YLvc/6Bjn8lrhRqnRxutnieOzYHFINOrdTKO2YS6/chdpZwdfnJq3Ofb0Avpo6hx53tep1yy+MQkcpQK2BM4zkuiXsWox+Yag4QIDAQAB";
	/** Private half of the key whose public half the app decrypts replies with (pair B). */
	private static final String RSA_B_PRIVATE = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgCGNnOSLPHC2Lb1KkFXXoBavMt1bG6Wss7MzRrMS4jcaZb+aB3oOVpBYjRWYqijV3iXWpt6XURZK+B+lKbk6scXCqcRiz0fzfN0CesViwIVDAd1RIc9OPjuaaGAl/HzpA2FA79BtU54b6t4g9zjNlL8brDevmvltJR7Q6wbNUnXtqaMSeBYSuGXUXHJgELAqvoxEXd7vVDJjmJapIAAH5vD0UC+pps/K/0/g0FlDtBLekuLzg/R83KRLRfqAkCLGb5I9olLaDVw6Ivcomk8GwWMhxvay+Qi8yoHbBjAQF4bTFv2bZdTbfoHYBkAUsGmlVRi9mV1dk4EZuPogwsg4X4uWWh46l9kgD0ZruwrtKYWEOq5P8MJagJarUUR83iLvvlX/ejpZ0ClTc6Z+BryP0PIztu01lmMzVJ+mftz35B+mBw8j+0vYGpPzOTk2E6jUGwTMJPHyHz4xvUjXl+Ub8u8HnIQDWlNgt0jXUC7yJIKtE+NWCOXSFQWtpNdpFrzUB+kA/7kR0R0JDnqX3dxyfeqZP0aDbJBaLa57LGHmsnAwo1sH9IqtoOyUSRRn/L/FALPkikiLgdjDf7fo95wrZKKiMc0M5c1pshBIRGPgk+jDJZayI6DDpBDNhte5t90MGpZY7mQlt+QbC6nPki+5TlqEK1LPDvBIQf8g1QskWoy+JPwXLIAzkzjwP2B1Q3OsDDi9Fz3AxvuiJTAZGDda/lvtMP7aPUDperTr2tB+cw3YEmD4IzHbVaYiebQYEYFv3Afd4EY6icoURb25DNP8EQe3XGVlIrclIFa1P==";
	/**
	 * Finds the scan type in the uploaded file name: an underscore, then 02, 03 or 04, then an
	 * underscore and 14 digits, so "scan_03_12345678901234.gz" gives "03".
	 */
	private static final Pattern FILE_TYPE = Pattern.compile("_(0[234])_\\d{14}");

	private final Store s;
	/**
	 * Built on first use by apk() and then reused, so the length given in the version reply
	 * matches the bytes later served under /apk/.
	 */
	private byte[] apk;

	HttpServices(Store store) {
		s = store;
	}

	/**
	 * The body is decoded once as UTF-8 for the JSON and form services, while the upload branch
	 * gets the raw bytes because its file part is binary gzip. An /apk/ path must end in the
	 * seed's apkName, and a /files/ path must name an image already in s.files; a request that
	 * fails either test goes on to the later checks and, unless another matches, gets the 404.
	 */
	void handle(HttpExchange ex, String path, byte[] body, String base) throws Exception {
		String text = new String(body, StandardCharsets.UTF_8);
		if (path.endsWith("/fileServer/pda.fileservice")) {
			json(ex, obj("result", upload(body, ex.getRequestHeaders().getFirst("Content-Type"))));
		} else if (path.endsWith("/common/doVersionUpdate.do")) {
			json(ex, version(parse(text), base));
		} else if (path.startsWith("/apk/") && path.endsWith("/" + str(s.seed.getAsJsonObject("app"), "apkName"))) {
			send(ex, 200, "application/vnd.android.package-archive", apk());
		} else if (path.startsWith("/files/") && s.files.containsKey(path.substring(7))) {
			send(ex, 200, "image/jpeg", s.files.get(path.substring(7)));
		} else if (path.endsWith("/aneop/active/bill")) {
			json(ex, activateBill(parse(text)));
		} else if (path.endsWith("/aneop/active/auto")) {
			json(ex, activateList(parse(text)));
		} else if (path.endsWith("/external/finAccount/getFinAccountByField") || path.endsWith("/external/finAccount/loadFinAccountById")) {
			// The balance services take the ciphertext from a form field named param, or else the
			// whole body; the trim in balance drops a trailing newline either way.
			String param = form(text).get("param");
			send(ex, 200, "text/plain;charset=utf-8", balance(param != null ? param : text.trim()).getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/kylin-data-encryption-server/decryptList") || path.endsWith("/kylin-data-encryption-server/decrypt")) {
			json(ex, decrypt(form(text)));
		} else if (path.endsWith("/fdm/rest/lb/getFreightAreaByRoute")) {
			json(ex, freightArea(parse(text)));
		} else if (path.endsWith("/ws/gisServerRest/gisserver/operate")) {
			// The GIS reply is passed through des3 with true, the same direction the version
			// reply's responseStr uses, while every request here is read with false.
			send(ex, 200, "text/plain;charset=UTF-8", des3(GSON.toJson(gis(text)), true).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain;charset=utf-8", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void json(HttpExchange ex, JsonObject reply) throws IOException {
		send(ex, 200, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Splits a URL-encoded body on & and on the first =, decoding both sides as UTF-8. A pair
	 * without =, or with an empty name, is dropped, and a repeated name keeps its last value. For
	 * example, "a=1&b=x%2Cy" gives a=1 and b="x,y".
	 */
	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> map = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	// ---- scan-file upload ----

	/** Keeps the records of the gzip scan file (02 send, 03/04 arrival); false for a broken upload. */
	private boolean upload(byte[] body, String contentType) {
		// The multipart boundary comes from the Content-Type header, quoted or not; with no header
		// or no boundary the upload is refused.
		Matcher b = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
		if (b == null || !b.find()) {
			return false;
		}
		byte[] file = null;
		String fileName = null;
		String delimiter = "--" + b.group(1);
		// ISO-8859-1 maps each byte to one char and back, so the gzip bytes survive the string
		// split unchanged.
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : raw.split(Pattern.quote(delimiter))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
			// Only a part named file that carries a filename is kept; if several parts match, the
			// last one wins.
			if (head >= 0 && part.substring(0, head).contains("name=\"file\"") && name.find()) {
				fileName = name.group(1);
				String content = part.substring(head + 4);
				// The CRLF before the next delimiter belongs to the multipart framing, so it is
				// cut from the file content.
				file = content.substring(0, content.endsWith("\r\n") ? content.length() - 2 : content.length()).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		if (file == null) {
			return false;
		}
		List<String[]> records = new ArrayList<>();
		try {
			String text = new String(StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(file))), StandardCharsets.UTF_8);
			for (String line : text.split("\r?\n")) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] f = line.split(",", -1);
				// Split with -1 keeps trailing empty fields, so the count of 15 holds. One short
				// line, or one with a blank sixth field, rejects the whole upload, and nothing
				// reaches the store because scans are added only after every line has parsed.
				if (f.length < 15 || blank(f[5])) {
					return false;
				}
				records.add(f);
			}
		} catch (IOException e) {
			return false;
		}
		Matcher t = FILE_TYPE.matcher(fileName);
		// The type comes from the file name first, else from the fifth field of the first record.
		// An upload with no records and no type in its name gives "" and is refused.
		String type = t.find() ? t.group(1) : records.isEmpty() ? "" : records.get(0)[4];
		if (!type.matches("0[234]")) {
			return false;
		}
		// A 02 file keeps its weight in field 13 and is stored as scan kind 3; 03 and 04 files
		// keep it in field 11 and are stored as kind 4. The other fields passed are the same for
		// both types.
		for (String[] f : records) {
			// 02: ...,scanDate,nextStation,bagNo,class,dest,weight,...  03/04: ...,scanDate,preStation,class,weight,...
			double weight = Store.dbl("02".equals(type) ? f[13] : f[11]);
			s.addScan("02".equals(type) ? 3 : 4, f[5].trim(), f[7].trim(), f[9].trim(), f[6].trim(), Store.parseTime(f[8]), weight);
		}
		return true;
	}

	// ---- app version ----

	private JsonObject version(JsonElement req, String base) throws Exception {
		// A valid request has type versionUpdateService and a requestStr, which is itself des3
		// text holding JSON with a data object that carries version and appName.
		JsonObject app = s.seed.getAsJsonObject("app");
		JsonObject q = req != null && req.isJsonObject() ? req.getAsJsonObject() : null;
		if (q == null || !"versionUpdateService".equals(str(q, "type")) || blank(str(q, "requestStr"))) {
			return obj("resultFlag", 1, "failureReason", "请求参数错误", "responseStr", null);
		}
		JsonElement inner = parse(des3(str(q, "requestStr"), false));
		JsonObject data = inner != null && inner.isJsonObject() ? inner.getAsJsonObject().getAsJsonObject("data") : null;
		String version = str(data, "version");
		if (blank(version) || !version.matches("[\\d.]+")) {
			return obj("resultFlag", 1, "failureReason", "版本号错误", "responseStr", null);
		}
		if (!str(app, "appName").equals(str(data, "appName"))) {
			return obj("resultFlag", 1, "failureReason", "应用不存在：" + str(data, "appName"), "responseStr", null);
		}
		// Versions are compared as whole numbers once the dots are removed. For example, a seed
		// version of "1.2.10" gives 1210 and a request for "1.2.9" gives 129, so an update is
		// offered.
		if (Long.parseLong(str(app, "version").replace(".", "")) <= Long.parseLong(version.replace(".", ""))) {
			return obj("resultFlag", 1, "failureReason", "已经是最新版本", "responseStr", null);
		}
		// The update info names the APK URL under the base given to handle and the size of the
		// served archive. It goes back des3-wrapped in responseStr, with resultFlag 0.
		JsonObject info = obj("version", str(app, "version"), "content", str(app, "content"), "url", base + "/apk/" + str(app, "apkName"),
				"appLength", apk().length);
		return obj("resultFlag", 0, "failureReason", "", "responseStr", des3(GSON.toJson(info), true), "responseEntity", null);
	}

	/** The APK the stand-in holds: a small archive naming its version. */
	private byte[] apk() throws IOException {
		// A zip holding only a manifest that carries the seed's app version.
		if (apk == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
				zip.write(("Manifest-Version: 1.0\r\nApp-Version: " + str(s.seed.getAsJsonObject("app"), "version") + "\r\n").getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			apk = out.toByteArray();
		}
		return apk;
	}

	// ---- e-waybill activation ----

	private JsonElement params(JsonElement req) {
		// The activation and freight-area bodies carry their payload as a JSON string in the
		// params field, which is parsed a second time here. The result is null when the body is
		// not an object.
		return req != null && req.isJsonObject() ? parse(str(req.getAsJsonObject(), "params")) : null;
	}

	private JsonObject activateBill(JsonElement req) {
		JsonElement p = params(req);
		JsonObject info = p != null && p.isJsonObject() ? activate(p.getAsJsonObject()) : null;
		// result is true whenever activate returns an info object, even if that object reports a
		// refused activation; it is false only when no code was given.
		return obj("result", info != null, "resultInfo", info);
	}

	private JsonObject activateList(JsonElement req) {
		JsonElement p = params(req);
		// Returns all or nothing: an empty list, or any entry without a code, gives result false
		// with no data. Entries earlier in the list that were activated stay recorded in the
		// store.
		if (p == null || !p.isJsonArray() || p.getAsJsonArray().size() == 0) {
			return obj("result", false, "data", null);
		}
		JsonArray results = new JsonArray();
		for (JsonElement e : p.getAsJsonArray()) {
			JsonObject info = e.isJsonObject() ? activate(e.getAsJsonObject()) : null;
			if (info == null) {
				return obj("result", false, "data", null);
			}
			info.addProperty("ewbNo", str(e.getAsJsonObject(), "ewbNo"));
			results.add(info);
		}
		return obj("result", true, "data", results);
	}

	/** Activates a code once; null when the entity carries no code. */
	private JsonObject activate(JsonObject e) {
		// ewbNo is used when it is present, and billCode when it is blank. The waybill lookup
		// tries that code first and then billCode.
		String code = blank(str(e, "ewbNo")) ? str(e, "billCode") : str(e, "ewbNo");
		if (blank(code)) {
			return null;
		}
		JsonObject wb = s.waybill(code) != null ? s.waybill(code) : s.waybill(str(e, "billCode"));
		// Activations are keyed by the trimmed code, so a second request for the same code is
		// refused. activeSame then tells whether the same send site asked both times.
		JsonObject done = s.activations.get(code.trim());
		if (wb == null) {
			return obj("activeResult", false, "activeReason", "运单信息不存在", "activeSame", false);
		} else if (done != null) {
			return obj("activeResult", false, "activeReason", "运单已于" + Store.format(done.get("time").getAsLong(), Store.SECONDS) + "激活，不能重复激活",
					"activeSame", String.valueOf(str(done, "sendscanSiteId")).equals(str(e, "sendscanSiteId")));
		}
		int match = s.gisMatch(str(wb.getAsJsonObject("receiver"), "address")).get("matchMapType").getAsInt();
		// A gisMatch matchMapType of 3 or more refuses the activation as an unserviceable address,
		// and nothing is stored.
		if (match >= 3) {
			return obj("activeResult", false, "activeReason", "收件地址盲区或无效地址", "activeSame", true);
		}
		// A success stores the request's sites, user, machine and scan time along with the current
		// time, which later refusals quote formatted to seconds.
		s.activations.put(code.trim(), obj("code", code.trim(), "ewbNo", str(wb, "ewbNo"), "sendscanSiteId", str(e, "sendscanSiteId"),
				"dispatchSiteId", str(e, "dispatchSiteId"), "logUser", str(e, "logUser"), "machineCode", str(e, "machineCode"),
				"scanTime", str(e, "scanTime"), "time", System.currentTimeMillis()));
		return obj("activeResult", true, "activeReason", "激活成功", "activeSame", true);
	}

	// ---- balance (RSA) ----

	private String balance(String param) throws Exception {
		// Each failure (undecryptable parameter, unknown site, site without an account) gives code
		// 0 with an empty data array. Success gives code 1 with a copy of the site's account, so
		// the reply cannot change the store.
		JsonObject reply;
		JsonElement req = null;
		try {
			// The request is URL-safe Base64, read with pair A's public key in 128-byte cipher
			// blocks. Any decode, parse or crypto failure leaves req null, which gives the
			// decrypt-failed reply instead of an error.
			req = parse(new String(rsa(Cipher.DECRYPT_MODE, publicKey(RSA_A_PUBLIC), Base64.getUrlDecoder().decode(param.trim()), 128), StandardCharsets.UTF_8));
		} catch (RuntimeException | java.security.GeneralSecurityException e) {
			req = null;
		}
		JsonObject q = req != null && req.isJsonObject() ? req.getAsJsonObject() : null;
		JsonObject site = q == null ? null : s.site(str(q, "siteId"));
		if (q == null) {
			reply = obj("code", 0, "msg", "参数解密失败", "data", new JsonArray());
		} else if (site == null) {
			reply = obj("code", 0, "msg", "网点不存在：" + str(q, "siteId"), "data", new JsonArray());
		} else if (!site.has("account")) {
			reply = obj("code", 0, "msg", str(site, "SITE_NAME") + "没有账户", "data", new JsonArray());
		} else {
			JsonArray data = new JsonArray();
			data.add(site.getAsJsonObject("account").deepCopy());
			reply = obj("code", 1, "msg", "查询成功", "data", data);
		}
		// The reply is encrypted with pair B's private key in 117-byte chunks, which is 128 minus
		// the 11 bytes PKCS#1 v1.5 padding needs. It is sent as standard Base64, not the URL-safe
		// form the request used.
		Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_B_PRIVATE)));
		return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, key, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), 117));
	}

	private static Key publicKey(String b64) throws java.security.GeneralSecurityException {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(b64)));
	}

	/** RSA/ECB/PKCS1Padding block by block, as the app's RSA class does it. */
	private static byte[] rsa(int mode, Key key, byte[] data, int block) throws java.security.GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each slice of at most block bytes goes through its own doFinal and the outputs are
		// joined. For example, 300 bytes with a block of 117 go as 117, 117 and 66; empty data
		// gives empty output.
		for (int off = 0; off < data.length; off += block) {
			byte[] part = cipher.doFinal(data, off, Math.min(block, data.length - off));
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	// ---- phone decrypt ----

	/** The plain numbers behind the ciphers, each looked up in the waybill its pKey names. */
	private JsonObject decrypt(Map<String, String> f) {
		String ciphers = f.get("encryptStr");
		if (blank(ciphers)) {
			return obj("data", null, "message", "encryptStr不能为空");
		}
		// pKey lists waybill numbers, each with an optional label removed. The i-th cipher uses
		// the i-th key, and extra ciphers reuse the last one: ciphers a,b,c with keys W1,W2 look
		// up c in W2. A missing pKey becomes the text "null".
		String[] keys = String.valueOf(f.get("pKey")).split(",");
		List<String> plain = new ArrayList<>();
		String[] list = ciphers.split(",");
		for (int i = 0; i < list.length; i++) {
			String ewbNo = keys[Math.min(i, keys.length - 1)].replace("运单号:", "").trim();
			JsonObject wb = s.waybill(ewbNo);
			String number = wb == null ? null : s.decPhone(wb, list[i].trim());
			// The first unknown waybill, or a cipher that does not belong to its waybill, fails
			// the whole list; the plain numbers go back comma-joined in cipher order.
			if (number == null) {
				return obj("data", null, "message", wb == null ? "运单不存在：" + ewbNo : "解密失败：密文不属于运单" + ewbNo);
			}
			plain.add(number);
		}
		return obj("data", String.join(",", plain), "message", "解密成功");
	}

	// ---- freight area ----

	/** The freight area of each route: that of the last site on it that has one. */
	private JsonObject freightArea(JsonElement req) {
		JsonElement p = params(req);
		if (p == null || !p.isJsonArray() || p.getAsJsonArray().size() == 0) {
			return obj("resultInfo", "", "result", false, "message", "params错误");
		}
		JsonArray areas = new JsonArray();
		for (JsonElement e : p.getAsJsonArray()) {
			String route = e.isJsonObject() ? str(e.getAsJsonObject(), "route") : null;
			String area = null;
			String[] hops = blank(route) ? new String[0] : route.split(",");
			// Hops are walked from the end of the route backwards. For example, in route "A, B,
			// C", where only A's site has an area, C and B are skipped and A's area is used.
			for (int i = hops.length - 1; i >= 0 && area == null; i--) {
				JsonObject site = s.siteByName(hops[i].trim());
				area = site == null ? null : str(site, "freightArea");
			}
			if (area == null) {
				return obj("resultInfo", "", "result", false, "message", "路由无片区：" + route);
			}
			areas.add(obj("freightArea", area, "route", route));
		}
		// resultInfo carries the list of areas as a JSON string, not as a nested array.
		return obj("resultInfo", GSON.toJson(areas), "result", true, "message", "");
	}

	// ---- GIS ----

	private JsonObject gis(String body) {
		// The request has two des3 layers: the body decrypts to an object of type
		// wsMatchServiceImpl, whose requestStr decrypts again to JSON with data.addressInfo. Any
		// exception on the way gives the parse-failure reply.
		JsonObject fail = obj("resultFlag", "1", "failureReason", "请求解析失败", "responseStr", null, "responseEntity", null);
		try {
			JsonElement outer = parse(des3(body, false));
			if (outer == null || !outer.isJsonObject() || !"wsMatchServiceImpl".equals(str(outer.getAsJsonObject(), "type"))) {
				return fail;
			}
			JsonElement inner = parse(des3(str(outer.getAsJsonObject(), "requestStr"), false));
			JsonObject data = inner != null && inner.isJsonObject() ? inner.getAsJsonObject().getAsJsonObject("data") : null;
			if (blank(str(data, "addressInfo"))) {
				fail.addProperty("failureReason", "addressInfo不能为空");
				return fail;
			}
			// The store's match result goes out as plain JSON in responseEntity, and handle then
			// des3-wraps the whole reply.
			return obj("resultFlag", "0", "failureReason", null, "responseStr", null, "responseEntity", s.gisMatch(str(data, "addressInfo")));
		} catch (Exception e) {
			return fail;
		}
	}
}
