// Stand-in for the app's backend, which can't be had: in-memory state seeded from data.json and the logic of every endpoint.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {

	/** 业务错误，err 为中文提示 */
	static class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	private static final long SLOT = 3 * 3600 * 1000L; // 一次上门服务占用厨师的时长

	private final Map<Integer, JSONObject> types = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> sellers = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> dishes = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> combos = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> services = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> cards = new LinkedHashMap<>();
	private final JSONObject cleaning;
	private final JSONArray carousel;
	private final List<JSONObject> comments = new ArrayList<>();
	private final Map<String, byte[]> pictures = new HashMap<>();
	private final Map<Integer, JSONObject> accounts = new LinkedHashMap<>();
	private final Map<String, Integer> accountByName = new HashMap<>();
	private final Map<String, Integer> accountBySns = new HashMap<>();
	private final Map<String, Integer> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<Integer, String> resetCodes = new HashMap<>();
	private final Map<Integer, JSONObject> addresses = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
	private final List<JSONObject> flows = new ArrayList<>();
	private final List<JSONObject> collections = new ArrayList<>();
	private final List<JSONObject> feedbacks = new ArrayList<>();
	private final List<JSONObject> applications = new ArrayList<>();
	private final Random random = new Random();
	private int nextAccount = 1, nextAddress = 901, nextOrder = 1001, nextFlow = 1, nextCollection = 1,
			nextComment = 1, nextApplication = 1;

	Store() {
		JSONObject d = JSON.parseObject(resource("/backend/data.json"));
		for (JSONObject o : objs(d.getJSONArray("types"))) types.put(o.getInteger("serviceTypeId"), o);
		for (JSONObject o : objs(d.getJSONArray("sellers"))) sellers.put(o.getInteger("sellerId"), o);
		for (JSONObject o : objs(d.getJSONArray("dishes"))) dishes.put(o.getInteger("serviceId"), o);
		for (JSONObject o : objs(d.getJSONArray("combos"))) combos.put(o.getInteger("serviceId"), o);
		for (JSONObject o : objs(d.getJSONArray("services"))) services.put(o.getInteger("serviceId"), o);
		for (JSONObject o : objs(d.getJSONArray("cards"))) cards.put(o.getInteger("serviceId"), o);
		cleaning = d.getJSONObject("cleaning");
		carousel = d.getJSONArray("carousel");
		for (JSONObject o : objs(d.getJSONArray("accounts"))) {
			JSONObject a = newAccount(o.getString("phone"));
			a.put("fund", o.getDoubleValue("fund"));
			a.put("password", o.getString("password") == null ? "" : o.getString("password"));
			if (o.containsKey("sellerId")) a.put("sellerId", o.getInteger("sellerId"));
		}
		for (JSONObject o : objs(d.getJSONArray("comments"))) {
			o.put("commentsId", nextComment++);
			comments.add(o);
		}
	}

	private static String resource(String name) {
		try (InputStream in = Store.class.getResourceAsStream(name)) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
			return new String(bo.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + name, e);
		}
	}

	private static List<JSONObject> objs(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	// ------------------------------------------------------------------ envelope

	static JSONObject ok(Object prmOut) {
		JSONObject r = new JSONObject();
		r.put("errcode", 0);
		r.put("err", "");
		r.put("rtnCode", 0);
		r.put("prmOut", prmOut);
		return r;
	}

	static JSONObject error(String msg) {
		JSONObject r = new JSONObject();
		r.put("errcode", 1);
		r.put("err", msg);
		r.put("rtnCode", 1);
		return r;
	}

	/** 评价上传的图片（路径见 addComment），没有则为 null */
	synchronized byte[] picture(String path) {
		return pictures.get(path);
	}

	synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	synchronized JSONObject handle(String ep, JSONObject req) {
		Object in = req.get("prmIn");
		Integer accId = req.getString("token") == null ? null : tokens.get(req.getString("token"));
		JSONObject acc = accId == null ? null : accounts.get(accId);
		try {
			switch (ep) {
			// 账户
			case "accountApply/getSMSApply": return ok(sendCode(str(in), null));
			case "accountApply/getPasswordSMSApply": return ok(sendCode(str(in), acc));
			case "accountApply/loginApply":
			case "accountApply/SMSLoginApply": return ok(login(obj(in)));
			case "accountApply/usernameLoginApply": return ok(passwordLogin(obj(in)));
			case "accountApply/setPasswordApply": return ok(setPassword(need(acc), obj(in)));
			case "accountApply/reSetPasswordApply": return ok(resetPassword(need(acc), obj(in)));
			// 菜系、厨师、菜品
			case "serviceApply/findCuisine": return ok(cuisines());
			case "sellerApply/findCookList": return ok(cookList(obj(in)));
			case "serviceApply/findCookCuisine": return ok(menu(seller(str(in))));
			case "sellerApply/findCookListBySellerId": return ok(cookForm(seller(str(in))));
			case "sellerApply/sendSellerForComboApply": return ok(sellerForCombo(obj(in)));
			case "sellerApply/checkAvailableApply": return ok(checkAvailable(obj(in)));
			case "sellerApply/isBusyApply": return ok(setBusy(need(acc), in));
			case "sellerApply/findCookFundApply": return ok(chefMoney(need(acc)));
			case "sellerApply/findBentoSellerApply": return ok(bentoSellers());
			case "sellerApply/findMyCookApply": return ok(myCooks(need(acc)));
			case "serviceApply/findCombo": return ok(comboList());
			case "serviceApply/findComboByIdApply": return ok(comboById(str(in)));
			case "serviceApply/findServiceApply": return ok(serviceList(obj(in)));
			case "serviceApply/findServiceDetailApply": return ok(serviceForm(service(toInt(in))));
			case "serviceApply/getCleaningServiceApply": {
				JSONObject r = ok(cleaningForm());
				r.putAll(cleaningForm());
				return r;
			}
			case "serviceApply/showChargeCard": return ok(cardList());
			case "serviceApply/findBentoTodayApply": return ok(bentoToday());
			case "pic/picCarousel": return ok(carousel);
			// 地址
			case "orderApply/addAddress": return ok(addAddress(need(acc), obj(in)));
			// 订单
			case "orderApply/makeOrder": return ok(orderForm(insert(createOrder(need(acc), obj(in), 0))));
			case "orderApply/makeCleaningOrderApply": return ok(orderForm(insert(createOrder(need(acc), obj(in), 2))));
			case "orderApply/orderAndPayApply": return ok(orderAndPay(need(acc), obj(in)));
			case "orderApply/preferentialApply": return ok(preferential(obj(in)));
			case "orderApply/checkMyOrder": return ok(myOrders(need(acc), str(in)));
			case "orderApply/getCookOrderDetailApply": return ok(chefOrders(need(acc), str(in)));
			case "orderApply/getOrderDetailApply": return ok(orderForm(visibleOrder(need(acc), in)));
			case "orderApply/acceptOrderApply": return ok(accept(need(acc), in));
			case "orderApply/refuseOrderApply": return ok(refuse(need(acc), in));
			case "orderApply/startServiceApply": return ok(startService(need(acc), in));
			case "orderApply/endServiceApply": return ok(endService(need(acc), obj(in)));
			case "orderApply/completeOrderApply": return ok(complete(need(acc), in));
			case "orderApply/refundApply": return ok(refund(need(acc), in));
			case "orderApply/unableOrderApply": return ok(disable(need(acc), in));
			case "orderApply/payByBalanceApply": return ok(payByBalance(need(acc), obj(in)));
			case "orderApply/payApply": return ok(prepay(ownOrder(need(acc), in)));
			case "orderApply/weixinPay": return ok(prepay(ownOrder(need(acc), orderKey(obj(in)))));
			case "orderApply/wxPayCheckApply": return ok(wxPayCheck(need(acc), obj(in)));
			case "orderApply/getBanlanceApply": return ok(String.valueOf(need(acc).getDoubleValue("fund")));
			case "orderApply/findMyFundFlowApply": return ok(myFlows(need(acc)));
			// 收藏
			case "collectionApply/insCollectionApply": return ok(addCollection(need(acc), obj(in)));
			case "collectionApply/isCollectedApply": {
				if (acc == null || findCollection(acc, obj(in)) == null) throw new Fail("未收藏");
				return ok(null);
			}
			case "collectionApply/cancelCollectionApply": return ok(cancelCollection(need(acc), obj(in)));
			case "collectionApply/getMyCollectionServiceList": return ok(myCollections(need(acc), 2));
			case "collectionApply/getMyCollectionCookList": return ok(myCollections(need(acc), 1));
			// 评价
			case "orderApply/insCommentsApply": return ok(addComment(need(acc), obj(in)));
			case "serviceApply/findAllServiceCommentsApply": return ok(commentList(toInt(in), false));
			case "sellerApply/getAllSellerCommentsApply": return ok(commentList(toInt(in), true));
			case "sellerApply/getCookCommentsApply": return ok(commentList(toInt(in), true).size());
			// 申请、反馈
			case "ApplicationManager/insApplicationApply": return ok(addApplication(need(acc), obj(in)));
			case "feedBack/insFeedBackApply": return ok(addFeedback(acc, obj(in)));
			default: return error("接口不存在: " + ep);
			}
		} catch (Fail f) {
			return error(f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return error("请求参数错误");
		}
	}

	// ------------------------------------------------------------------ helpers

	private static JSONObject need(JSONObject acc) {
		if (acc == null) throw new Fail("请先登录");
		return acc;
	}

	private static String str(Object in) {
		return in == null ? null : in instanceof String ? (String) in : JSON.toJSONString(in);
	}

	private static JSONObject obj(Object in) {
		if (in instanceof JSONObject) return (JSONObject) in;
		if (in instanceof String && ((String) in).trim().startsWith("{")) return JSON.parseObject((String) in);
		return new JSONObject();
	}

	private static int toInt(Object in) {
		if (in instanceof Number) return ((Number) in).intValue();
		try {
			return Integer.parseInt(String.valueOf(in).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static JSONObject copy(JSONObject o) {
		return new JSONObject(new LinkedHashMap<String, Object>(o));
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static Long parseTime(String s) {
		if (s == null) return null;
		for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm"}) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(f);
				sdf.setLenient(false);
				return sdf.parse(s.trim()).getTime();
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ accounts

	private JSONObject newAccount(String name) {
		JSONObject a = new JSONObject();
		a.put("accountId", nextAccount++);
		a.put("accountName", name);
		a.put("fund", 0.0);
		a.put("password", "");
		accounts.put(a.getInteger("accountId"), a);
		accountByName.put(name, a.getInteger("accountId"));
		return a;
	}

	private Object sendCode(String phone, JSONObject acc) {
		if (empty(phone) || !phone.trim().matches("\\d{11}")) throw new Fail("手机号码格式不正确");
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone.trim(), code);
		if (acc != null) resetCodes.put(acc.getInteger("accountId"), code);
		System.out.println("[backend] 验证码 " + phone.trim() + ": " + code);
		return null;
	}

	private JSONObject login(JSONObject p) {
		JSONObject a;
		if (p.containsKey("phoneNum")) {
			String phone = p.getString("phoneNum") == null ? "" : p.getString("phoneNum").trim();
			String code = codes.get(phone);
			if (code == null || !code.equals(p.getString("autoCode"))) throw new Fail("验证码错误");
			Integer id = accountByName.get(phone);
			a = id != null ? accounts.get(id) : newAccount(phone);
		} else if (!empty(p.getString("sns_id"))) {
			String key = p.getString("sns") + ":" + p.getString("sns_id");
			Integer id = accountBySns.get(key);
			if (id != null) {
				a = accounts.get(id);
			} else {
				String name = p.getString("sns_loginname");
				if (empty(name) || accountByName.containsKey(name)) name = p.getString("sns") + "_" + p.getString("sns_id");
				a = newAccount(name);
				accountBySns.put(key, a.getInteger("accountId"));
			}
		} else {
			throw new Fail("登录信息不完整");
		}
		return loginForm(a);
	}

	private JSONObject passwordLogin(JSONObject p) {
		Integer id = accountByName.get(p.getString("accountName"));
		JSONObject a = id == null ? null : accounts.get(id);
		if (a == null || empty(a.getString("password")) || !a.getString("password").equals(p.getString("accountPassword")))
			throw new Fail("用户名或密码错误");
		return loginForm(a);
	}

	private JSONObject loginForm(JSONObject a) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
		tokens.put(token, a.getInteger("accountId"));
		JSONObject r = accountForm(a);
		r.put("token", token);
		return r;
	}

	private JSONObject accountForm(JSONObject a) {
		JSONObject r = new JSONObject();
		r.put("accountId", a.getInteger("accountId"));
		r.put("accountName", a.getString("accountName"));
		r.put("accountFund", a.getDoubleValue("fund"));
		r.put("accountPassword", a.getString("password"));
		if (a.containsKey("sellerId")) r.put("seller", sellerForm(sellers.get(a.getInteger("sellerId"))));
		return r;
	}

	private static JSONObject accountRef(JSONObject a) {
		JSONObject r = new JSONObject();
		r.put("accountId", a.getInteger("accountId"));
		r.put("accountName", a.getString("accountName"));
		return r;
	}

	private Object setPassword(JSONObject acc, JSONObject p) {
		String pwd = p.getString("accountPassword");
		if (empty(pwd)) throw new Fail("密码不能为空");
		acc.put("password", pwd);
		return null;
	}

	private Object resetPassword(JSONObject acc, JSONObject p) {
		String code = p.getString("autoCode");
		if (code == null || !(code.equals(codes.get(acc.getString("accountName"))) || code.equals(resetCodes.get(acc.getInteger("accountId")))))
			throw new Fail("验证码错误");
		JSONObject a = p.getJSONObject("account");
		String pwd = a == null ? null : a.getString("accountPassword");
		if (empty(pwd)) throw new Fail("密码不能为空");
		acc.put("password", pwd);
		return null;
	}

	private JSONObject accountOfSeller(int sellerId) {
		for (JSONObject a : accounts.values()) if (Integer.valueOf(sellerId).equals(a.getInteger("sellerId"))) return a;
		return null;
	}

	private JSONObject sellerOf(JSONObject acc) {
		JSONObject s = acc.containsKey("sellerId") ? sellers.get(acc.getInteger("sellerId")) : null;
		if (s == null) throw new Fail("您还不是厨师");
		return s;
	}

	// ------------------------------------------------------------------ catalogue forms

	private JSONObject typeForm(int id) {
		JSONObject t = types.get(id);
		JSONObject r = new JSONObject();
		r.put("serviceTypeId", id);
		r.put("typeName", t == null ? "" : t.getString("typeName"));
		r.put("typeBelongId", 0);
		r.put("typeState", 1);
		return r;
	}

	private JSONArray cuisines() {
		JSONArray r = new JSONArray();
		for (JSONObject t : types.values()) if (t.getBooleanValue("cuisine")) r.add(typeForm(t.getIntValue("serviceTypeId")));
		return r;
	}

	private JSONObject seller(String id) {
		JSONObject s = sellers.get(toInt(id));
		if (s == null) throw new Fail("商家不存在");
		return s;
	}

	private JSONArray goodAt(JSONObject s) {
		JSONArray r = new JSONArray();
		for (Object id : s.getJSONArray("cuisines")) r.add(typeForm(((Number) id).intValue()));
		return r;
	}

	private JSONObject sellerAddress(JSONObject s) {
		JSONObject r = copy(s.getJSONObject("address"));
		r.put("addressId", 0);
		return r;
	}

	private JSONArray activities(JSONObject s) {
		JSONArray r = new JSONArray();
		for (JSONObject a : objs(s.getJSONArray("activities"))) {
			JSONObject x = new JSONObject();
			x.put("activityName", a.getString("activityName"));
			x.put("activityDescribe", a.getString("activityDescribe"));
			x.put("activityType", a.getIntValue("activityType"));
			r.add(x);
		}
		return r;
	}

	/** 完成的单数：种子里的基数加上已完成订单 */
	private int servedCount(JSONObject s) {
		int n = s.getIntValue("baseCount");
		for (JSONObject o : orders.values())
			if (s.getInteger("sellerId").equals(o.getInteger("sellerId")) && (o.getIntValue("orderState") == 5 || o.getIntValue("orderState") == 6)) n++;
		return n;
	}

	private int collectionCount(int type, int id) {
		int n = 0;
		for (JSONObject c : collections) if (c.getIntValue("collectionType") == type && c.getIntValue("serviceSellerId") == id) n++;
		return n;
	}

	private JSONObject sellerForm(JSONObject s) {
		JSONObject r = new JSONObject();
		int id = s.getIntValue("sellerId");
		r.put("sellerId", id);
		r.put("sellerName", s.getString("sellerName"));
		r.put("sellerTel", s.getString("tel"));
		r.put("sellerCount", servedCount(s));
		r.put("sellerScore", s.getDoubleValue("score"));
		r.put("cookImageUrl", s.getString("pic"));
		r.put("sellerFund", s.getDoubleValue("fund"));
		r.put("sellerIsBusy", s.getIntValue("busy"));
		r.put("isSuperCook", s.getIntValue("superCook"));
		r.put("sellerDescribe", s.getString("describe"));
		r.put("sellerState", 1);
		r.put("sellerStartTime", s.getString("start"));
		r.put("sellerEndTime", s.getString("end"));
		r.put("collectionCount", collectionCount(1, id));
		r.put("goodAt", goodAt(s));
		r.put("address", sellerAddress(s));
		r.put("activity", activities(s));
		return r;
	}

	private JSONObject cookForm(JSONObject s) {
		JSONObject r = new JSONObject();
		int id = s.getIntValue("sellerId");
		r.put("cookId", id);
		r.put("cookName", s.getString("sellerName"));
		r.put("level", s.getIntValue("level"));
		r.put("serviceCount", servedCount(s));
		r.put("sellerScore", s.getDoubleValue("score"));
		r.put("isBusy", s.getIntValue("busy"));
		r.put("isSuperCook", s.getIntValue("superCook"));
		r.put("goodAt", goodAt(s));
		r.put("cookImgUrl", s.getString("pic"));
		r.put("serviceImgUrl", s.getString("dishPic"));
		r.put("tel", s.getString("tel"));
		r.put("sellerTel", s.getString("tel"));
		r.put("cookDescribe", s.getString("describe"));
		r.put("idCard", s.getString("idCard") == null ? "" : s.getString("idCard"));
		r.put("sex", s.getIntValue("sex"));
		r.put("age", s.getIntValue("age"));
		r.put("seniority", s.getIntValue("seniority"));
		r.put("heathCard", s.getString("heathCard"));
		r.put("honorCard", s.getString("honorCard"));
		r.put("levelCard", s.getString("levelCard"));
		r.put("collectionCount", collectionCount(1, id));
		r.put("state", 1);
		r.put("address", sellerAddress(s));
		r.put("activity", activities(s));
		JSONObject owner = accountOfSeller(id);
		JSONObject account = new JSONObject();
		account.put("accountId", owner == null ? 0 : owner.getIntValue("accountId"));
		account.put("accountName", owner == null ? s.getString("tel") : owner.getString("accountName"));
		account.put("address", sellerAddress(s));
		r.put("account", account);
		r.put("accountId", account.getIntValue("accountId"));
		return r;
	}

	/** 菜单条目（DCCookService 形式），订单项也用它 */
	private JSONObject dishForm(JSONObject d) {
		JSONObject r = new JSONObject();
		r.put("serviceId", d.getIntValue("serviceId"));
		r.put("serviceName", d.getString("serviceName"));
		r.put("servicePrice", d.getDoubleValue("servicePrice"));
		r.put("serviceDiscountPrice", d.getDoubleValue("serviceDiscountPrice"));
		r.put("serviceType", typeForm(d.getIntValue("typeId")));
		r.put("picUrl", d.getString("picUrl"));
		r.put("sellerCount", d.getIntValue("sellerCount"));
		if (d.containsKey("serviceStock")) r.put("serviceStock", d.getIntValue("serviceStock"));
		r.put("serviceDay", d.getIntValue("serviceDay"));
		r.put("serviceDescribe", d.getString("serviceDescribe"));
		r.put("buyCount", 0);
		return r;
	}

	private JSONObject comboAsDish(JSONObject c) {
		JSONObject r = new JSONObject();
		r.put("serviceId", c.getIntValue("serviceId"));
		r.put("serviceName", c.getString("serviceName"));
		r.put("servicePrice", c.getDoubleValue("servicePrice"));
		r.put("serviceDiscountPrice", c.getDoubleValue("serviceDiscountPrice"));
		r.put("serviceType", typeForm(14));
		r.put("picUrl", c.getString("picUrl"));
		r.put("sellerCount", c.getIntValue("sellerCount"));
		r.put("serviceDay", 0);
		r.put("serviceDescribe", c.getString("serviceDescirbe"));
		r.put("buyCount", 0);
		return r;
	}

	private JSONObject comboForm(JSONObject c) {
		JSONObject r = new JSONObject();
		r.put("serviceId", c.getIntValue("serviceId"));
		r.put("serviceName", c.getString("serviceName"));
		r.put("serviceDescirbe", c.getString("serviceDescirbe"));
		r.put("servicePrice", c.getDoubleValue("servicePrice"));
		r.put("serviceDiscountPrice", c.getDoubleValue("serviceDiscountPrice"));
		r.put("picUrl", c.getString("picUrl"));
		r.put("serviceType", typeForm(20));
		r.put("subService", c.getJSONArray("subService"));
		return r;
	}

	private JSONObject serviceForm(JSONObject sv) {
		JSONObject r = new JSONObject();
		int id = sv.getIntValue("serviceId");
		r.put("serviceId", id);
		r.put("serviceName", sv.getString("serviceName"));
		r.put("picurl", sv.getString("picurl"));
		r.put("serviceImageUrl", sv.getString("picurl"));
		r.put("servicePrice", sv.getDoubleValue("servicePrice"));
		r.put("serviceDiscountPrice", sv.getDoubleValue("serviceDiscountPrice"));
		r.put("serviceStock", sv.getIntValue("serviceStock"));
		r.put("serviceType", typeForm(sv.getIntValue("typeId")));
		JSONArray urls = new JSONArray();
		int n = 1;
		for (Object u : sv.getJSONArray("pics")) {
			JSONObject p = new JSONObject();
			p.put("picurlId", id * 10 + n++);
			p.put("picurlUrl", u);
			p.put("picurlType", 1);
			p.put("picurlLinked", 0);
			urls.add(p);
		}
		r.put("urlList", urls);
		for (String k : new String[]{"priceUnit", "serviceEXP", "servcieMadein", "serviceBrand", "serviceDescribe"}) r.put(k, sv.getString(k));
		r.put("serviceSalecount", sv.getIntValue("serviceSalecount"));
		r.put("serviceScore", sv.getDoubleValue("serviceScore"));
		r.put("collectionCount", collectionCount(2, id));
		r.put("commentsCount", commentList(id, false).size());
		r.put("serviceState", 1);
		r.put("serviceDay", 0);
		return r;
	}

	private JSONObject cleaningForm() {
		JSONObject r = copy(cleaning);
		r.put("serviceType", typeForm(30));
		return r;
	}

	// ------------------------------------------------------------------ catalogue endpoints

	private boolean areaMatches(JSONObject s, String area) {
		if (empty(area)) return true;
		String name = s.getString("area");
		return area.equals(s.getString("areaCode")) || area.contains(name) || name.contains(area);
	}

	/** null 表示可预约，否则返回原因 */
	private String unavailable(JSONObject s, String time) {
		if (s.getIntValue("busy") == 1) return "该厨师暂停接单";
		Long t = parseTime(time);
		if (t != null) {
			String hm = new SimpleDateFormat("HH:mm").format(new Date(t));
			if (hm.compareTo(s.getString("start")) < 0 || hm.compareTo(s.getString("end")) >= 0) return "不在该厨师的服务时间内";
		}
		for (JSONObject o : orders.values()) {
			if (!s.getInteger("sellerId").equals(o.getInteger("sellerId"))) continue;
			int st = o.getIntValue("orderState");
			boolean holds = st == 1 || st == 4 || (o.getIntValue("orderType") == 2 && st == 0);
			if (!holds || empty(time)) continue;
			Long ot = parseTime(o.getString("orderAppointmentTime"));
			if (t != null && ot != null ? Math.abs(t - ot) < SLOT : time.trim().equals(o.getString("orderAppointmentTime")))
				return "该厨师该时段已被预约";
		}
		return null;
	}

	private JSONArray cookList(JSONObject p) {
		String cuisine = p.getString("cuisine"), area = p.getString("area"), time = p.getString("time");
		JSONArray r = new JSONArray();
		for (JSONObject s : sellers.values()) {
			if (!"chef".equals(s.getString("kind")) || !areaMatches(s, area)) continue;
			if (!empty(cuisine)) {
				boolean hit = false;
				for (Object id : s.getJSONArray("cuisines"))
					hit |= cuisine.trim().equals(String.valueOf(id)) || cuisine.trim().equals(typeForm(((Number) id).intValue()).getString("typeName"));
				if (!hit) continue;
			}
			if (!empty(time) && unavailable(s, time) != null) continue;
			r.add(cookForm(s));
		}
		return r;
	}

	private JSONArray menu(JSONObject s) {
		JSONArray r = new JSONArray();
		for (JSONObject d : dishes.values()) if (d.getIntValue("sellerId") == s.getIntValue("sellerId")) r.add(dishForm(d));
		JSONArray own = s.getJSONArray("combos");
		if (own != null) for (Object id : own) r.add(comboAsDish(combos.get(((Number) id).intValue())));
		return r;
	}

	private JSONObject sellerForCombo(JSONObject p) {
		int comboId = toInt(p.getString("serviceId"));
		JSONObject best = null;
		for (JSONObject s : sellers.values()) {
			if (!"chef".equals(s.getString("kind")) || unavailable(s, p.getString("time")) != null) continue;
			if (best == null || rank(s, comboId) > rank(best, comboId)) best = s;
		}
		return best == null ? null : cookForm(best);
	}

	private double rank(JSONObject s, int comboId) {
		return (s.getJSONArray("combos").contains(comboId) ? 10 : 0) + s.getDoubleValue("score");
	}

	private Object checkAvailable(JSONObject p) {
		JSONObject s = seller(p.getString("sellerId"));
		String why = unavailable(s, p.getString("appoimentTime"));
		if (why != null) throw new Fail(why);
		return null;
	}

	private Object setBusy(JSONObject acc, Object in) {
		int v = toInt(in);
		if (v != 0 && v != 1) throw new Fail("状态值错误");
		sellerOf(acc).put("busy", v);
		return null;
	}

	private boolean withdrawalPending(int sellerId) {
		for (JSONObject a : applications)
			if (a.getIntValue("typeId") == 2 && a.getIntValue("sellerId") == sellerId && a.getIntValue("state") == 0) return true;
		return false;
	}

	private JSONObject chefMoney(JSONObject acc) {
		JSONObject s = sellerOf(acc);
		JSONObject r = new JSONObject();
		r.put("chefFund", s.getDoubleValue("fund"));
		r.put("sellerIsbusy", s.getIntValue("busy"));
		r.put("applyState", withdrawalPending(s.getIntValue("sellerId")) ? "1" : "0");
		return r;
	}

	private JSONArray bentoSellers() {
		JSONArray r = new JSONArray();
		for (JSONObject s : sellers.values()) if ("bento".equals(s.getString("kind"))) r.add(sellerForm(s));
		return r;
	}

	private JSONArray bentoToday() {
		JSONArray r = new JSONArray();
		for (JSONObject d : dishes.values()) if (d.getIntValue("serviceDay") != 0 && d.getIntValue("serviceStock") > 0) r.add(dishForm(d));
		return r;
	}

	private JSONArray myCooks(JSONObject acc) {
		Set<Integer> ids = new LinkedHashSet<>();
		for (JSONObject o : orders.values()) {
			int st = o.getIntValue("orderState");
			if (o.getIntValue("accountId") == acc.getIntValue("accountId") && o.getIntValue("orderType") == 1 && !isBento(o)
					&& o.getInteger("sellerId") != null && (st == 4 || st == 5 || st == 6)) ids.add(o.getInteger("sellerId"));
		}
		JSONArray r = new JSONArray();
		for (Integer id : ids) r.add(cookForm(sellers.get(id)));
		return r;
	}

	private JSONArray comboList() {
		JSONArray r = new JSONArray();
		for (JSONObject c : combos.values()) r.add(comboForm(c));
		return r;
	}

	private JSONArray comboById(String id) {
		JSONArray r = new JSONArray();
		JSONObject c = combos.get(toInt(id));
		if (c != null) r.add(comboForm(c));
		return r;
	}

	private JSONArray serviceList(JSONObject p) {
		int type = p.getIntValue("serviceType");
		String name = p.getString("serviceName");
		JSONArray r = new JSONArray();
		for (JSONObject sv : services.values()) {
			if (type != 0 && sv.getIntValue("typeId") != type) continue;
			if (!empty(name) && !sv.getString("serviceName").contains(name.trim())) continue;
			r.add(serviceForm(sv));
		}
		return r;
	}

	private JSONObject service(int id) {
		JSONObject sv = services.get(id);
		if (sv == null) throw new Fail("商品不存在");
		return sv;
	}

	private JSONArray cardList() {
		JSONArray r = new JSONArray();
		for (JSONObject c : cards.values()) {
			JSONObject x = new JSONObject();
			x.put("serviceId", c.getIntValue("serviceId"));
			x.put("serviceName", c.getString("serviceName"));
			x.put("servicePrice", c.getDoubleValue("servicePrice"));
			x.put("serviceDiscountPrice", c.getDoubleValue("serviceDiscountPrice"));
			r.add(x);
		}
		return r;
	}

	// ------------------------------------------------------------------ addresses

	private String addAddress(JSONObject acc, JSONObject p) {
		int id = p.getIntValue("addressId");
		JSONObject a = addresses.get(id);
		if (a == null || a.getIntValue("accountId") != acc.getIntValue("accountId")) {
			id = nextAddress++;
			a = new JSONObject();
			addresses.put(id, a);
		}
		a.put("addressId", id);
		a.put("accountId", acc.getIntValue("accountId"));
		for (String k : new String[]{"addressDetail", "addressMap", "addressLat", "addressLng", "addressLinkman", "addressLinkmanTel"})
			a.put(k, p.getString(k));
		a.put("addressType", p.getIntValue("addressType"));
		a.put("addressState", p.getIntValue("addressState"));
		a.put("isDefault", p.getIntValue("isDefault"));
		return String.valueOf(id);
	}

	// ------------------------------------------------------------------ orders

	private boolean isBento(JSONObject o) {
		JSONObject first = o.getJSONArray("items").getJSONObject(0);
		return "dish".equals(first.getString("ref")) && dishes.get(first.getIntValue("id")).getIntValue("serviceDay") != 0;
	}

	private JSONObject itemRaw(JSONObject item) {
		int id = item.getIntValue("id");
		switch (item.getString("ref")) {
		case "dish": return dishes.get(id);
		case "combo": return combos.get(id);
		case "service": return services.get(id);
		case "card": return cards.get(id);
		default: return cleaning;
		}
	}

	private JSONObject itemService(JSONObject item) {
		JSONObject raw = itemRaw(item);
		switch (item.getString("ref")) {
		case "dish": return dishForm(raw);
		case "combo": return comboAsDish(raw);
		}
		JSONObject r = new JSONObject();
		r.put("serviceId", raw.getIntValue("serviceId"));
		r.put("serviceName", raw.getString("serviceName"));
		r.put("servicePrice", raw.getDoubleValue("servicePrice"));
		r.put("serviceDiscountPrice", raw.getDoubleValue("serviceDiscountPrice"));
		String ref = item.getString("ref");
		r.put("serviceType", typeForm("service".equals(ref) ? raw.getIntValue("typeId") : "card".equals(ref) ? 40 : 30));
		r.put("picUrl", raw.getString("picurl"));
		if (raw.containsKey("serviceStock")) r.put("serviceStock", raw.getIntValue("serviceStock"));
		r.put("serviceDay", 0);
		r.put("serviceDescribe", raw.getString("serviceDescribe"));
		return r;
	}

	/** 按订单类型把请求中的订单项对到目录；未知的商品报错 */
	private JSONArray items(JSONObject p, int type, JSONObject seller) {
		JSONArray r = new JSONArray();
		for (JSONObject it : objs(p.getJSONArray("orderItem"))) {
			JSONObject sv = it.getJSONObject("service");
			int id = sv == null ? -1 : sv.getIntValue("serviceId");
			int count = Math.max(1, toInt(it.get("serviceCount")));
			String ref = null;
			if (type == 1 && dishes.containsKey(id)) {
				if (seller != null && dishes.get(id).getIntValue("sellerId") != seller.getIntValue("sellerId")) throw new Fail("菜品不属于该商家");
				ref = "dish";
			} else if (type == 1 && combos.containsKey(id)) ref = "combo";
			else if ((type == 3 || type == 5) && services.containsKey(id)) ref = "service";
			else if (type == 4 && cards.containsKey(id)) ref = "card";
			if (ref == null) throw new Fail("商品不存在");
			JSONObject item = new JSONObject();
			item.put("ref", ref);
			item.put("id", id);
			item.put("count", count);
			checkStock(item);
			r.add(item);
		}
		if (r.isEmpty()) throw new Fail("请选择商品");
		return r;
	}

	private void checkStock(JSONObject item) {
		JSONObject raw = itemRaw(item);
		if (!raw.containsKey("serviceStock")) return;
		int stock = raw.getIntValue("serviceStock");
		if (stock <= 0) throw new Fail(raw.getString("serviceName") + "已售罄");
		if (stock < item.getIntValue("count")) throw new Fail(raw.getString("serviceName") + "库存不足");
	}

	private double itemsTotal(JSONArray items) {
		double t = 0;
		for (JSONObject it : objs(items)) t += itemRaw(it).getDoubleValue("serviceDiscountPrice") * it.getIntValue("count");
		return money(t);
	}

	/** 建单（状态 0），还未放入订单表 */
	private JSONObject createOrder(JSONObject acc, JSONObject p, int forceType) {
		int type = forceType != 0 ? forceType : p.getIntValue("orderType");
		if (type < 1 || type > 5) throw new Fail("订单类型错误");
		JSONObject o = new JSONObject();
		int id = nextOrder++;
		o.put("orderId", id);
		o.put("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
		o.put("accountId", acc.getIntValue("accountId"));
		o.put("orderType", type);
		o.put("orderState", 0);
		o.put("orderStartTime", now());
		for (String k : new String[]{"orderAppointmentTime", "orderTip", "orderDescribe", "appIp"}) o.put(k, p.getString(k));
		for (String k : new String[]{"orderUseSpice", "orderUseDinnerware", "orderProxy"}) o.put(k, p.getIntValue(k));
		if (type != 4) {
			JSONObject ad = p.getJSONObject("address");
			JSONObject a = ad == null ? null : addresses.get(ad.getIntValue("addressId"));
			if (a == null || a.getIntValue("accountId") != acc.getIntValue("accountId")) throw new Fail("请选择有效的收货地址");
			o.put("addressId", a.getIntValue("addressId"));
		}
		JSONObject seller = null;
		if (type == 1) {
			JSONObject ps = p.getJSONObject("seller");
			seller = ps == null ? null : sellers.get(ps.getIntValue("sellerId"));
			if (seller == null) throw new Fail("请选择厨师或商家");
			if ("chef".equals(seller.getString("kind"))) {
				if (empty(o.getString("orderAppointmentTime"))) throw new Fail("请选择服务时间");
				String why = unavailable(seller, o.getString("orderAppointmentTime"));
				if (why != null) throw new Fail(why);
			} else if (!"bento".equals(seller.getString("kind"))) throw new Fail("该商家不提供此服务");
		} else if (type == 2) {
			if (empty(o.getString("orderAppointmentTime"))) throw new Fail("请选择服务时间");
			for (JSONObject s : sellers.values())
				if ("cleaner".equals(s.getString("kind")) && unavailable(s, o.getString("orderAppointmentTime")) == null) {
					seller = s;
					break;
				}
		}
		if (seller != null) o.put("sellerId", seller.getIntValue("sellerId"));
		JSONArray items;
		if (type == 2) {
			items = new JSONArray();
			JSONObject it = new JSONObject();
			it.put("ref", "clean");
			it.put("id", cleaning.getIntValue("serviceId"));
			it.put("count", 1);
			items.add(it);
		} else {
			items = items(p, type, seller);
		}
		o.put("items", items);
		double price = p.getDoubleValue("orderPrice");
		if (type == 4) price = itemsTotal(items);
		else if (type == 2) price = 0;
		else if (price <= 0) price = itemsTotal(items);
		o.put("orderPrice", money(price));
		if (empty(o.getString("orderDescribe"))) {
			List<String> names = new ArrayList<>();
			for (JSONObject it : objs(items)) names.add(itemRaw(it).getString("serviceName"));
			o.put("orderDescribe", String.join(",", names));
		}
		return o;
	}

	private JSONObject insert(JSONObject o) {
		orders.put(o.getInteger("orderId"), o);
		return o;
	}

	private JSONObject orderForm(JSONObject o) {
		JSONObject r = new JSONObject();
		for (String k : new String[]{"orderId", "orderNum", "orderType", "orderState", "orderPrice", "orderTip", "orderDescribe",
				"orderStartTime", "orderAppointmentTime", "orderPayTime", "orderTakeTime", "orderCompleteTime", "orderRefundTime",
				"orderCancelTime", "serviceStartTime", "serviceEndTime", "orderUseSpice", "orderUseDinnerware", "orderProxy", "appIp"})
			r.put(k, o.get(k));
		r.put("account", accountRef(accounts.get(o.getInteger("accountId"))));
		if (o.getInteger("sellerId") != null) r.put("seller", sellerForm(sellers.get(o.getInteger("sellerId"))));
		if (o.getInteger("addressId") != null) r.put("address", copy(addresses.get(o.getInteger("addressId"))));
		JSONArray items = new JSONArray();
		for (JSONObject it : objs(o.getJSONArray("items"))) {
			JSONObject x = new JSONObject();
			x.put("service", itemService(it));
			x.put("serviceCount", String.valueOf(it.getIntValue("count")));
			items.add(x);
		}
		r.put("orderItem", items);
		return r;
	}

	private JSONObject findOrder(Object key) {
		String k = key == null ? null : String.valueOf(key).trim();
		if (empty(k)) throw new Fail("订单不存在");
		for (JSONObject o : orders.values()) if (k.equals(o.getString("orderNum"))) return o;
		JSONObject o = k.length() < 10 ? orders.get(toInt(k)) : null;
		if (o == null) throw new Fail("订单不存在");
		return o;
	}

	private JSONObject ownOrder(JSONObject acc, Object key) {
		JSONObject o = findOrder(key);
		if (o.getIntValue("accountId") != acc.getIntValue("accountId")) throw new Fail("订单不存在");
		return o;
	}

	private JSONObject chefOrder(JSONObject acc, Object key) {
		JSONObject o = findOrder(key);
		if (!Integer.valueOf(sellerOf(acc).getIntValue("sellerId")).equals(o.getInteger("sellerId"))) throw new Fail("这不是您的订单");
		return o;
	}

	private JSONObject visibleOrder(JSONObject acc, Object key) {
		JSONObject o = findOrder(key);
		boolean mine = o.getIntValue("accountId") == acc.getIntValue("accountId");
		boolean chef = acc.containsKey("sellerId") && acc.getInteger("sellerId").equals(o.getInteger("sellerId"));
		if (!mine && !chef) throw new Fail("订单不存在");
		return o;
	}

	private static Object orderKey(JSONObject p) {
		return !empty(p.getString("orderId")) ? p.getString("orderId") : p.getString("orderNum");
	}

	private List<JSONObject> newestFirst() {
		List<JSONObject> l = new ArrayList<>(orders.values());
		Collections.reverse(l);
		return l;
	}

	/** 用户订单 tab：1 未支付，2 进行中，3 已完成 */
	private static boolean inUserTab(JSONObject o, String tab) {
		int st = o.getIntValue("orderState"), type = o.getIntValue("orderType");
		switch (tab == null ? "" : tab.trim()) {
		case "1": return type == 2 ? st == 0 || st == 4 : st == 0;
		case "2": return type != 2 && (st == 1 || st == 2 || st == 4 || st == 7);
		case "3": return st == 5 || st == 6 || st == 8;
		default: return false;
		}
	}

	private JSONObject myOrders(JSONObject acc, String tab) {
		String[] keys = {"cookList", "bentoList", "cleanerList", "nativeProductsList", "chargeCardList", "specilList"};
		JSONObject r = new JSONObject();
		for (String k : keys) r.put(k, new JSONArray());
		for (JSONObject o : newestFirst()) {
			if (o.getIntValue("accountId") != acc.getIntValue("accountId") || !inUserTab(o, tab)) continue;
			int type = o.getIntValue("orderType");
			String k = type == 1 ? (isBento(o) ? "bentoList" : "cookList") : keys[type];
			r.getJSONArray(k).add(orderForm(o));
		}
		return r;
	}

	/** 厨师订单 tab：1 待接单，2 进行中，3 已处理 */
	private JSONArray chefOrders(JSONObject acc, String tab) {
		int sellerId = sellerOf(acc).getIntValue("sellerId");
		JSONArray r = new JSONArray();
		for (JSONObject o : newestFirst()) {
			if (!Integer.valueOf(sellerId).equals(o.getInteger("sellerId"))) continue;
			int st = o.getIntValue("orderState");
			boolean in;
			switch (tab == null ? "" : tab.trim()) {
			case "1": in = acceptable(o); break;
			case "2": in = st == 4; break;
			case "3": in = st == 5 || st == 6 || st == 7 || st == 8; break;
			default: in = false;
			}
			if (in) r.add(orderForm(o));
		}
		return r;
	}

	/** 已付款待接单；保洁单先服务后付款，所以未付款也可接 */
	private static boolean acceptable(JSONObject o) {
		int st = o.getIntValue("orderState");
		return st == 1 || (o.getIntValue("orderType") == 2 && st == 0);
	}

	private Object accept(JSONObject acc, Object in) {
		JSONObject o = chefOrder(acc, in);
		if (!acceptable(o)) throw new Fail("该订单当前不能接单");
		o.put("orderState", 4);
		o.put("orderTakeTime", now());
		return null;
	}

	private Object refuse(JSONObject acc, Object in) {
		JSONObject o = chefOrder(acc, in);
		if (!acceptable(o)) throw new Fail("该订单当前不能拒单");
		JSONObject me = sellers.get(o.getInteger("sellerId"));
		if ("bento".equals(me.getString("kind"))) {
			refundMoney(o);
			return null;
		}
		o.remove("sellerId");
		for (JSONObject s : sellers.values())
			if (s != me && me.getString("kind").equals(s.getString("kind")) && unavailable(s, o.getString("orderAppointmentTime")) == null) {
				o.put("sellerId", s.getIntValue("sellerId"));
				break;
			}
		return null;
	}

	private Object startService(JSONObject acc, Object in) {
		JSONObject o = ownOrder(acc, in);
		int type = o.getIntValue("orderType");
		if (!(type == 2 || (type == 1 && !isBento(o)))) throw new Fail("该订单没有上门服务");
		if (o.getIntValue("orderState") != 4) throw new Fail("订单尚未被接单");
		if (!empty(o.getString("serviceStartTime"))) throw new Fail("服务已经开始");
		o.put("serviceStartTime", now());
		return null;
	}

	private String endService(JSONObject acc, JSONObject p) {
		JSONObject o = ownOrder(acc, p.getString("orderNum"));
		int type = o.getIntValue("orderType");
		if (!(type == 2 || (type == 1 && !isBento(o)))) throw new Fail("该订单没有上门服务");
		if (o.getIntValue("orderState") != 4 || empty(o.getString("serviceStartTime"))) throw new Fail("服务尚未开始");
		if (!empty(o.getString("serviceEndTime"))) throw new Fail("服务已经结束");
		o.put("serviceEndTime", now());
		if (type == 2) {
			o.put("orderPrice", money(cleaning.getDoubleValue("servicePrice")));
			return String.valueOf(o.getDoubleValue("orderPrice"));
		}
		finish(o);
		return "0";
	}

	/** 完成：状态 5，商家入账 */
	private void finish(JSONObject o) {
		o.put("orderState", 5);
		o.put("orderCompleteTime", now());
		Integer sid = o.getInteger("sellerId");
		if (sid == null) return;
		JSONObject s = sellers.get(sid);
		double price = o.getDoubleValue("orderPrice");
		s.put("fund", money(s.getDoubleValue("fund") + price));
		JSONObject owner = accountOfSeller(sid);
		if (owner != null) flow(owner, 4, "订单收入 +" + price, o.getString("orderNum"));
	}

	private Object complete(JSONObject acc, Object in) {
		JSONObject o = ownOrder(acc, in);
		int st = o.getIntValue("orderState"), type = o.getIntValue("orderType");
		if (type == 2 || type == 4 || !(st == 1 || st == 2 || st == 4)) throw new Fail("该订单当前不能确认完成");
		finish(o);
		return null;
	}

	private Object refund(JSONObject acc, Object in) {
		JSONObject o = ownOrder(acc, in);
		int st = o.getIntValue("orderState"), type = o.getIntValue("orderType");
		if (type == 2 || type == 4 || !(st == 1 || st == 2 || st == 4)) throw new Fail("该订单当前不能退款");
		if (!empty(o.getString("serviceStartTime"))) throw new Fail("服务已开始，不能退款");
		refundMoney(o);
		return null;
	}

	/** 退款到余额，恢复库存，状态 8 */
	private void refundMoney(JSONObject o) {
		JSONObject a = accounts.get(o.getInteger("accountId"));
		double price = o.getDoubleValue("orderPrice");
		a.put("fund", money(a.getDoubleValue("fund") + price));
		flow(a, 3, "订单退款 +" + price, o.getString("orderNum"));
		for (JSONObject it : objs(o.getJSONArray("items"))) {
			JSONObject raw = itemRaw(it);
			if (raw.containsKey("serviceStock")) raw.put("serviceStock", raw.getIntValue("serviceStock") + it.getIntValue("count"));
		}
		o.put("orderAppfundTime", now());
		o.put("orderRefundTime", now());
		o.put("orderState", 8);
	}

	private Object disable(JSONObject acc, Object in) {
		JSONObject o = ownOrder(acc, in);
		if (o.getIntValue("orderState") != 0 || !empty(o.getString("serviceStartTime"))) throw new Fail("只能删除未支付的订单");
		o.put("orderState", 3);
		o.put("orderCancelTime", now());
		return null;
	}

	// ------------------------------------------------------------------ payment

	private void checkPayable(JSONObject o) {
		int st = o.getIntValue("orderState");
		if (o.getIntValue("orderType") == 2) {
			if (st == 5 || st == 6) throw new Fail("订单已支付");
			if (st != 4 || empty(o.getString("serviceEndTime"))) throw new Fail("服务尚未结束，暂不能支付");
		} else if (st != 0) {
			throw new Fail(st == 3 ? "订单已删除" : "订单已支付");
		}
		for (JSONObject it : objs(o.getJSONArray("items"))) checkStock(it);
	}

	/** 余额支付：检查支付密码和余额，扣款并记流水 */
	private void balancePay(JSONObject acc, JSONObject o, String password) {
		if (o.getIntValue("orderType") == 4) throw new Fail("充值卡不能使用余额支付");
		checkPayable(o);
		if (empty(acc.getString("password"))) throw new Fail("请先设置支付密码");
		if (!acc.getString("password").equals(password)) throw new Fail("支付密码错误");
		double price = o.getDoubleValue("orderPrice");
		if (acc.getDoubleValue("fund") < price) throw new Fail("余额不足");
		acc.put("fund", money(acc.getDoubleValue("fund") - price));
		flow(acc, 1, "余额支付 -" + price, o.getString("orderNum"));
		markPaid(o);
	}

	private void markPaid(JSONObject o) {
		o.put("orderPayTime", now());
		for (JSONObject it : objs(o.getJSONArray("items"))) {
			JSONObject raw = itemRaw(it);
			int n = it.getIntValue("count");
			if (raw.containsKey("serviceStock")) raw.put("serviceStock", raw.getIntValue("serviceStock") - n);
			String ref = it.getString("ref");
			if ("service".equals(ref)) raw.put("serviceSalecount", raw.getIntValue("serviceSalecount") + n);
			else if ("dish".equals(ref) || "combo".equals(ref)) raw.put("sellerCount", raw.getIntValue("sellerCount") + n);
		}
		int type = o.getIntValue("orderType");
		if (type == 4) {
			JSONObject a = accounts.get(o.getInteger("accountId"));
			double add = 0;
			for (JSONObject it : objs(o.getJSONArray("items"))) add += itemRaw(it).getDoubleValue("servicePrice") * it.getIntValue("count");
			a.put("fund", money(a.getDoubleValue("fund") + add));
			flow(a, 2, "充值卡充值 +" + money(add), o.getString("orderNum"));
			o.put("orderState", 5);
			o.put("orderCompleteTime", now());
		} else if (type == 2) {
			finish(o);
		} else {
			o.put("orderState", 1);
		}
	}

	private Object payByBalance(JSONObject acc, JSONObject p) {
		balancePay(acc, ownOrder(acc, p.getString("orderNum")), p.getString("password"));
		return null;
	}

	private Object orderAndPay(JSONObject acc, JSONObject p) {
		String payType = p.getString("payType");
		JSONObject o = createOrder(acc, p.getJSONObject("order") == null ? new JSONObject() : p.getJSONObject("order"), 0);
		if ("1".equals(payType)) {
			balancePay(acc, o, p.getString("password"));
			return orderForm(insert(o));
		}
		if ("2".equals(payType)) return prepay(insert(o));
		throw new Fail("不支持的支付方式");
	}

	/** 模拟微信预支付：发一个 prepayid，凭它和订单号在 wxPayCheckApply 确认 */
	private JSONObject prepay(JSONObject o) {
		checkPayable(o);
		String prepayid = "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		o.put("prepayid", prepayid);
		JSONObject r = new JSONObject();
		// appid and partnerid are fixed values in this stub rather than those of a registered
		// WeChat app and merchant.
		r.put("appid", "wx0000000000000000");
		r.put("partnerid", "1900000000");
		r.put("prepayid", prepayid);
		r.put("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
		r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		r.put("package", "Sign=WXPay");
		// WeChat Pay signs the app-payment fields with the merchant API key: it sorts appid,
		// noncestr, package, partnerid, prepayid and timestamp into key=value pairs, hashes them
		// (MD5 or HMAC-SHA256) and gives upper-case hex. This stub instead takes the upper-case
		// hex of a Java String hashCode of the prepay id plus the order number, so the value is
		// not a WeChat signature.
		r.put("sign", Integer.toHexString((prepayid + o.getString("orderNum")).hashCode()).toUpperCase());
		r.put("out_trade_no", o.getString("orderNum"));
		r.put("orderId", o.getIntValue("orderId"));
		r.put("orderType", o.getIntValue("orderType"));
		r.put("orderPrice", o.getDoubleValue("orderPrice"));
		r.put("order", orderForm(o));
		return r;
	}

	private Object wxPayCheck(JSONObject acc, JSONObject p) {
		JSONObject o = ownOrder(acc, p.getString("out_trade_no"));
		if (o.getString("orderPayTime") != null) return null; // 已确认过
		// Payment counts as confirmed once the client sends back the stored prepay id, and nothing
		// here asks WeChat Pay. Under WeChat Pay, a merchant server learns of a payment from
		// WeChat's payment notification or its order query.
		if (o.getString("prepayid") == null || !o.getString("prepayid").equals(p.getString("prepayid"))) throw new Fail("未查询到支付结果");
		checkPayable(o);
		flow(acc, 6, "微信支付 " + o.getDoubleValue("orderPrice"), o.getString("orderNum"));
		markPaid(o);
		return null;
	}

	private void flow(JSONObject acc, int type, String describe, String orderNum) {
		JSONObject f = new JSONObject();
		f.put("fundFlowId", nextFlow++);
		f.put("fundFLowType", type);
		f.put("fundFlowDescribe", describe);
		f.put("fundFlowTime", now());
		f.put("accountId", acc.getIntValue("accountId"));
		f.put("orderNum", orderNum);
		flows.add(f);
	}

	private JSONArray myFlows(JSONObject acc) {
		JSONArray r = new JSONArray();
		for (int i = flows.size() - 1; i >= 0; i--) {
			JSONObject f = flows.get(i);
			if (f.getIntValue("accountId") != acc.getIntValue("accountId")) continue;
			JSONObject x = new JSONObject();
			for (String k : new String[]{"fundFlowId", "fundFLowType", "fundFlowDescribe", "fundFlowTime"}) x.put(k, f.get(k));
			x.put("account", accountRef(acc));
			JSONObject order = new JSONObject();
			order.put("orderNum", f.getString("orderNum"));
			x.put("order", order);
			r.add(x);
		}
		return r;
	}

	private JSONArray preferential(JSONObject p) {
		JSONObject ps = p.getJSONObject("seller");
		JSONObject s = ps == null ? null : sellers.get(ps.getIntValue("sellerId"));
		JSONArray r = new JSONArray();
		if (s == null) return r;
		double total = 0;
		for (JSONObject it : objs(p.getJSONArray("orderItem"))) {
			JSONObject sv = it.getJSONObject("service");
			JSONObject d = sv == null ? null : dishes.get(sv.getIntValue("serviceId"));
			if (d != null) total += d.getDoubleValue("serviceDiscountPrice") * Math.max(1, toInt(it.get("serviceCount")));
		}
		if (total == 0) total = p.getDoubleValue("orderPrice");
		Map<Integer, JSONObject> best = new LinkedHashMap<>();
		for (JSONObject a : objs(s.getJSONArray("activities"))) {
			int t = a.getIntValue("activityType");
			if (total >= a.getDoubleValue("full") && (best.get(t) == null || a.getDoubleValue("minus") > best.get(t).getDoubleValue("minus"))) best.put(t, a);
		}
		for (JSONObject a : best.values()) {
			JSONObject x = new JSONObject();
			x.put("describe", a.getString("activityDescribe"));
			x.put("payBack", a.getDoubleValue("minus"));
			x.put("activityName", a.getString("activityName"));
			x.put("activityType", a.getIntValue("activityType"));
			r.add(x);
		}
		return r;
	}

	// ------------------------------------------------------------------ collections

	private JSONObject findCollection(JSONObject acc, JSONObject p) {
		for (JSONObject c : collections)
			if (c.getIntValue("accountId") == acc.getIntValue("accountId") && c.getIntValue("collectionType") == p.getIntValue("collectionType")
					&& c.getIntValue("serviceSellerId") == p.getIntValue("serviceSellerId")) return c;
		return null;
	}

	private Object addCollection(JSONObject acc, JSONObject p) {
		int type = p.getIntValue("collectionType"), id = p.getIntValue("serviceSellerId");
		boolean exists = type == 1 ? sellers.containsKey(id) : type == 2 && (services.containsKey(id) || combos.containsKey(id));
		if (!exists) throw new Fail("收藏对象不存在");
		if (findCollection(acc, p) != null) throw new Fail("已经收藏过");
		JSONObject c = new JSONObject();
		c.put("collectionId", nextCollection++);
		c.put("accountId", acc.getIntValue("accountId"));
		c.put("collectionType", type);
		c.put("serviceSellerId", id);
		c.put("collectionTime", now());
		collections.add(c);
		return null;
	}

	private Object cancelCollection(JSONObject acc, JSONObject p) {
		JSONObject c = findCollection(acc, p);
		if (c == null) throw new Fail("未收藏");
		collections.remove(c);
		return null;
	}

	private JSONArray myCollections(JSONObject acc, int type) {
		JSONArray r = new JSONArray();
		for (int i = collections.size() - 1; i >= 0; i--) {
			JSONObject c = collections.get(i);
			if (c.getIntValue("accountId") != acc.getIntValue("accountId") || c.getIntValue("collectionType") != type) continue;
			JSONObject x = new JSONObject();
			for (String k : new String[]{"collectionId", "collectionType", "serviceSellerId", "collectionTime"}) x.put(k, c.get(k));
			x.put("collectionState", 1);
			x.put("account", accountRef(acc));
			int id = c.getIntValue("serviceSellerId");
			if (type == 1) x.put("seller", sellerForm(sellers.get(id)));
			else if (services.containsKey(id)) x.put("service", serviceForm(services.get(id)));
			else {
				JSONObject cb = combos.get(id);
				JSONObject sv = new JSONObject();
				sv.put("serviceId", id);
				sv.put("serviceName", cb.getString("serviceName"));
				sv.put("serviceImageUrl", cb.getString("picUrl"));
				sv.put("picurl", cb.getString("picUrl"));
				sv.put("servicePrice", cb.getDoubleValue("servicePrice"));
				sv.put("serviceDiscountPrice", cb.getDoubleValue("serviceDiscountPrice"));
				sv.put("serviceSalecount", cb.getIntValue("sellerCount"));
				sv.put("serviceScore", 5.0);
				sv.put("serviceType", typeForm(20));
				sv.put("collectionCount", collectionCount(2, id));
				x.put("service", sv);
			}
			r.add(x);
		}
		return r;
	}

	// ------------------------------------------------------------------ comments

	private Object addComment(JSONObject acc, JSONObject p) {
		JSONObject po = p.getJSONObject("order");
		if (po == null) throw new Fail("订单不存在");
		JSONObject o = ownOrder(acc, po.getIntValue("orderId") > 0 ? po.getString("orderId") : po.getString("orderNum"));
		if (o.getIntValue("orderState") == 6) throw new Fail("订单已评价");
		if (o.getIntValue("orderState") != 5) throw new Fail("订单完成后才能评价");
		if (empty(p.getString("commentsContent"))) throw new Fail("评价内容不能为空");
		JSONObject c = new JSONObject();
		c.put("commentsId", nextComment++);
		c.put("accountName", acc.getString("accountName"));
		c.put("accountId", acc.getIntValue("accountId"));
		c.put("sellerId", o.getInteger("sellerId"));
		JSONArray ids = new JSONArray();
		for (JSONObject it : objs(o.getJSONArray("items"))) ids.add(it.getIntValue("id"));
		c.put("serviceIds", ids);
		c.put("commentsContent", p.getString("commentsContent"));
		c.put("commentsScore", Math.max(1, Math.min(5, p.getIntValue("commentsScore") == 0 ? 5 : p.getIntValue("commentsScore"))));
		c.put("commentsTime", now());
		JSONArray pics = new JSONArray();
		for (String k : new String[]{"picurl1", "picurl2", "picurl3", "picurl4"})
			if (!empty(p.getString(k))) { // 图片以 Base64 上传，存为可访问的图片路径
				String path = "pic/comment" + c.getIntValue("commentsId") + "_" + (pics.size() + 1) + ".jpg";
				pictures.put(path, java.util.Base64.getMimeDecoder().decode(p.getString(k)));
				pics.add(path);
			}
		c.put("pics", pics);
		c.put("orderNum", o.getString("orderNum"));
		comments.add(c);
		o.put("orderState", 6);
		return null;
	}

	private JSONArray commentList(int id, boolean bySeller) {
		JSONArray r = new JSONArray();
		for (int i = comments.size() - 1; i >= 0; i--) {
			JSONObject c = comments.get(i);
			boolean hit = bySeller ? Integer.valueOf(id).equals(c.getInteger("sellerId")) : c.getJSONArray("serviceIds") != null && c.getJSONArray("serviceIds").contains(id);
			if (!hit) continue;
			JSONObject x = new JSONObject();
			for (String k : new String[]{"commentsId", "commentsContent", "commentsScore", "commentsTime", "response"}) x.put(k, c.get(k));
			JSONObject a = new JSONObject();
			a.put("accountName", c.getString("accountName"));
			x.put("account", a);
			JSONArray pics = new JSONArray();
			int n = 1;
			if (c.getJSONArray("pics") != null) for (Object u : c.getJSONArray("pics")) {
				JSONObject p = new JSONObject();
				p.put("picurlId", c.getIntValue("commentsId") * 10 + n++);
				p.put("picurlUrl", u);
				pics.add(p);
			}
			x.put("picurlList", pics);
			if (c.containsKey("orderNum")) {
				JSONObject o = new JSONObject();
				o.put("orderNum", c.getString("orderNum"));
				x.put("order", o);
			}
			r.add(x);
		}
		return r;
	}

	// ------------------------------------------------------------------ applications, feedback

	private Object addApplication(JSONObject acc, JSONObject p) {
		JSONObject app = p.getJSONObject("application");
		if (app == null) throw new Fail("申请内容不能为空");
		int typeId = app.getJSONObject("applicationType") == null ? 0 : app.getJSONObject("applicationType").getIntValue("applicationTypeId");
		JSONObject a = new JSONObject();
		a.put("applicationId", nextApplication++);
		a.put("accountId", acc.getIntValue("accountId"));
		a.put("typeId", typeId);
		a.put("describe", app.getString("applicationDescribe"));
		a.put("time", now());
		a.put("usrinfo", p.get("usrinfo"));
		a.put("state", 0);
		if (typeId == 2) { // 厨师取款：全部可取资金转入待处理的取款申请
			JSONObject s = sellerOf(acc);
			if (withdrawalPending(s.getIntValue("sellerId"))) throw new Fail("已有取款申请在处理中");
			double amount = s.getDoubleValue("fund");
			if (amount <= 0) throw new Fail("暂无可取资金");
			s.put("fund", 0.0);
			a.put("sellerId", s.getIntValue("sellerId"));
			a.put("amount", amount);
			flow(acc, 5, "厨师取款 -" + amount, "TX" + a.getIntValue("applicationId"));
		} else if (empty(app.getString("applicationDescribe")) && p.get("usrinfo") == null) {
			throw new Fail("申请内容不能为空");
		}
		applications.add(a);
		return null;
	}

	private Object addFeedback(JSONObject acc, JSONObject p) {
		if (empty(p.getString("feedContent"))) throw new Fail("反馈内容不能为空");
		JSONObject f = new JSONObject();
		f.put("accountId", acc == null ? null : acc.getInteger("accountId"));
		f.put("feedContent", p.getString("feedContent"));
		f.put("contactInfo", p.getString("contactInfo"));
		f.put("feedTime", now());
		feedbacks.add(f);
		return null;
	}
}
