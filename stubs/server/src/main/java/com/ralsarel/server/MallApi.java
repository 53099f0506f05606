/*
 * Stand-in for the shop's backend (app/{method} and web/{method} as com.ralsarel.mall's ApiService
 * names them): the methods the mall app calls, over the store of MockServer. Ids, codes and times
 * go out as JSON strings (the app re-reads every number as a double).
 */
package com.ralsarel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class MallApi {

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** Methods that answer without a login; any other needs a valid Authorization token. */
    private static final Set<String> OPEN = Set.of("app/login", "app/msgSend", "app/validCode", "app/validMobile",
            "app/passwordUpdate", "app/homePageData", "app/listShopGoods", "app/listGoodsSearchLabel",
            "app/getShopGoodsInfo", "app/listUsingColliery", "app/listGoodsByColliery", "app/version",
            "web/getTime", "web/tryComputeFreight");

    private static final String[] STATUS_TEXT = {"待确认", "待买家确认", "待付款", "待发货", "运输中", "已完成", "已关闭"};
    private static final double TAX_RATE = 0.09;

    private final MockServer srv;
    private final JsonObject db;
    private final Random random = new Random();
    private int seq = 100;

    MallApi(MockServer srv) {
        this.srv = srv;
        this.db = srv.db;
    }

    /** The whole reply envelope, or null for an unknown method. */
    JsonObject handle(String path, JsonObject p, String token) {
        JsonObject user = null;
        if (token != null && !token.isEmpty()) {
            String userId = srv.tokens.get(token);
            if (userId == null) return reply(401, "登录已过期，请重新登录", JsonNull.INSTANCE);
            user = find("users", "userId", userId);
        } else if (!OPEN.contains(path)) {
            return reply(401, "请先登录", JsonNull.INSTANCE);
        }
        try {
            JsonElement data = call(path, p, user);
            return data == null ? null : reply(200, "操作成功", data);
        } catch (Fail f) {
            return reply(f.status, f.getMessage(), JsonNull.INSTANCE);
        }
    }

    private static JsonObject reply(int status, String msg, JsonElement data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    private JsonElement call(String path, JsonObject p, JsonObject user) {
        switch (path) {
            // ---- account
            case "app/login": return login(p);
            case "app/msgSend": {
                String mobile = mobile(p);
                String code = String.format("%06d", random.nextInt(1000000));
                srv.smsCodes.put(mobile, code);
                System.out.println("[sms] " + mobile + " <- " + code);
                return new JsonPrimitive("");
            }
            case "app/validCode": checkCode(mobile(p), s(p, "code")); return new JsonObject();
            case "app/validMobile":
                need("users", "loginName", mobile(p), "该手机号未注册");
                return new JsonObject();
            case "app/passwordUpdate": {
                JsonObject u = need("users", "loginName", mobile(p), "该手机号未注册");
                checkCode(s(p, "mobile"), s(p, "code"));
                String pwd = s(p, "pwd");
                if (pwd.length() < 6 || pwd.length() > 16) throw fail("密码长度为6-16位");
                u.addProperty("password", pwd);
                srv.smsCodes.remove(s(p, "mobile"));
                srv.tokens.values().removeIf(id -> id.equals(s(u, "userId")));
                return new JsonObject();
            }
            case "app/paypasswordSetting": {
                String pay = s(p, "paypwd");
                if (!pay.matches("\\d{6}")) throw fail("交易密码须为6位数字");
                if (p.has("code")) {
                    checkCode(s(user, "loginName"), s(p, "code"));
                    srv.smsCodes.remove(s(user, "loginName"));
                } else if (!s(user, "payPassword").isEmpty() && !s(user, "payPassword").equals(s(p, "oldPaypwd"))) {
                    throw fail("原交易密码错误");
                }
                user.addProperty("payPassword", pay);
                return new JsonObject();
            }
            case "app/logout":
                srv.tokens.values().removeIf(id -> id.equals(s(user, "userId")));
                return new JsonObject();
            // ---- goods
            case "app/homePageData": return homePage(p, user);
            case "app/listShopGoods": return listShopGoods(p);
            case "app/listGoodsSearchLabel": {
                JsonArray out = new JsonArray();
                for (JsonElement group : db.getAsJsonArray("searchLabels")) out.add(obj("attrLabel", group));
                return out;
            }
            case "app/getShopGoodsInfo": return goodsInfo(p, user);
            case "app/listHomeGoods": {
                List<JsonObject> list = filter("goods", g -> s(g, "companyId").equals(s(user, "companyId"))
                        && (s(p, "status").isEmpty() || s(g, "status").equals(s(p, "status"))));
                list.sort(Comparator.comparing((JsonObject g) -> s(g, "updateTime")).reversed());
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : list) {
                    rows.add(obj("goodsId", s(g, "goodsId"), "goodsName", s(g, "name"), "imgUrls", s(g, "imgUrls"),
                            "price", minPrice(g), "type", s(g, "type"), "kCalValue", s(g, "kCalValue"),
                            "sTValue", s(g, "sTValue"), "status", s(g, "status")));
                }
                return page(rows, p);
            }
            case "app/updateGoodsStatus": {
                JsonObject g = ownGoods(p, user);
                String status = s(p, "status");
                if (!status.equals("30") && !status.equals("40")) throw fail("状态错误");
                g.addProperty("status", Integer.parseInt(status));
                g.addProperty("updateTime", now());
                return new JsonObject();
            }
            case "app/insertGoodsFavorite": {
                need("goods", "goodsId", s(p, "goodsId"), "商品不存在");
                if (!favorite(user, s(p, "goodsId")))
                    db.getAsJsonArray("favorites").add(obj("userId", s(user, "userId"), "goodsId", s(p, "goodsId")));
                return new JsonObject();
            }
            case "app/deleteGoodsFavorite": {
                JsonArray favs = db.getAsJsonArray("favorites");
                for (int i = favs.size() - 1; i >= 0; i--) {
                    JsonObject f = favs.get(i).getAsJsonObject();
                    if (s(f, "userId").equals(s(user, "userId")) && s(f, "goodsId").equals(s(p, "goodsId"))) favs.remove(i);
                }
                return new JsonObject();
            }
            case "app/listUsingColliery": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("collieries")) {
                    JsonObject c = e.getAsJsonObject();
                    if (filter("goods", g -> onSale(g) && ids(g).contains(s(c, "id"))).isEmpty()) continue;
                    out.add(obj("id", s(c, "id"), "name", s(c, "name"), "placeName", s(c, "name"),
                            "address", s(c, "address"), "province", s(c, "province"), "city", s(c, "city"),
                            "area", s(c, "area"), "lat", d(c, "lat"), "lng", d(c, "lng"),
                            "companyId", s(c, "companyId"), "companyName", s(company(s(c, "companyId")), "name")));
                }
                return out;
            }
            case "app/listGoodsByColliery": {
                JsonObject c = need("collieries", "id", s(p, "collieryId"), "煤矿不存在");
                JsonArray out = new JsonArray();
                for (JsonObject g : filter("goods", g -> onSale(g) && ids(g).contains(s(c, "id"))))
                    out.add(mallGoods(g, d(c, "lat"), d(c, "lng")));
                return out;
            }
            case "web/tryComputeFreight": {
                JsonArray out = new JsonArray();
                JsonArray in = p.has("_array") ? p.getAsJsonArray("_array") : new JsonArray();
                for (JsonElement e : in) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject c = find("collieries", "name", s(r, "collieryName"));
                    if (c == null) c = find("collieries", "name", s(r, "sendAddress"));
                    if (c == null) c = find("collieries", "address", s(r, "sendAddress"));
                    double[] to = place(s(r, "arriveAddress"));
                    String price = c == null || to == null ? "未知"
                            : String.format("%.2f", freight(km(d(c, "lat"), d(c, "lng"), to[0], to[1])));
                    out.add(obj("arriveAddress", s(r, "arriveAddress"), "collieryName", s(r, "collieryName"), "price", price));
                }
                return out;
            }
            // ---- orders
            case "app/computeOrderPrice": {
                JsonObject g = need("goods", "goodsId", s(p, "goodsId"), "商品不存在");
                double number = positive(p, "number", "请输入正确的数量");
                return price(payPrice(g, i(p, "payMethod")), d(p, "frightPrice"), number, company(s(user, "companyId")));
            }
            case "app/createOrder": return createOrder(p, user);
            case "app/listOrder": {
                List<Integer> in = new ArrayList<>();
                if (p.has("inStatusArray")) for (JsonElement e : p.getAsJsonArray("inStatusArray")) in.add(e.getAsInt());
                List<JsonObject> list = filter("orders", o -> visible(o, user) && (in.isEmpty() || in.contains(i(o, "status"))));
                list.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : list) rows.add(orderView(o));
                return page(rows, p);
            }
            case "app/detailOrder": {
                JsonObject o = order(p, user);
                JsonArray confirms = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("confirms")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("goodsName", s(goods(o), "name"));
                    c.addProperty("orderId", s(o, "id"));
                    confirms.add(c);
                }
                return obj("order", orderView(o), "orderConfirmList", confirms);
            }
            case "app/operationOrderGoodsPrice": {
                for (JsonObject o : filter("orders", o -> visible(o, user))) {
                    for (JsonElement e : o.getAsJsonArray("confirms")) {
                        JsonObject c = e.getAsJsonObject();
                        if (!s(c, "id").equals(s(p, "id"))) continue;
                        if (!s(o, "buyerCompanyId").equals(s(user, "companyId"))) throw fail("仅买家可确认价格变更");
                        if (i(c, "status") != 0) throw fail("该价格变更已处理");
                        int status = i(p, "status") == 1 ? 1 : 2;
                        c.addProperty("status", status);
                        c.addProperty("updateTime", now());
                        if (status == 1) o.addProperty("goodsPrice", d(c, "afterPrice"));
                        o.addProperty("updateTime", now());
                        return new JsonObject();
                    }
                }
                throw fail("价格变更记录不存在");
            }
            case "app/updateOrder": {
                JsonObject o = order(p, user);
                if (i(o, "status") >= 60) throw fail("订单已结束，不能修改");
                if (p.has("number")) o.addProperty("number", positive(p, "number", "请输入正确的数量"));
                if (p.has("freightPrice")) o.addProperty("freightPrice", d(p, "freightPrice"));
                if (!s(p, "startTime").isEmpty()) o.addProperty("startTime", s(p, "startTime"));
                if (!s(p, "endTime").isEmpty()) o.addProperty("endTime", s(p, "endTime"));
                o.addProperty("updateTime", now());
                return new JsonObject();
            }
            case "app/applyCancelOrder": {
                JsonObject o = order(p, user);
                if (i(o, "status") > 50) throw fail("订单当前状态不能取消");
                if (i(o, "payMethod") == 2 && i(o, "payStatus") == 1) {
                    double total = d(price(d(o, "goodsPrice"), d(o, "freightPrice"), d(o, "number"), null), "totalPrice");
                    JsonObject buyer = company(s(o, "buyerCompanyId"));
                    move(buyer, total, "订单" + s(o, "sn") + "取消解冻");
                }
                o.addProperty("status", 70);
                o.addProperty("cancelReason", s(p, "reason"));
                o.addProperty("updateTime", now());
                return new JsonObject();
            }
            case "app/payOrder": {
                JsonObject o = order(p, user);
                if (!s(o, "buyerCompanyId").equals(s(user, "companyId"))) throw fail("仅买家可支付");
                if (i(o, "status") != 30) throw fail("订单当前状态不能支付");
                checkPayPassword(user, s(p, "payPassword"));
                if (i(o, "payMethod") == 2) {
                    double total = d(price(d(o, "goodsPrice"), d(o, "freightPrice"), d(o, "number"), null), "totalPrice");
                    JsonObject buyer = company(s(user, "companyId"));
                    if (d(buyer, "useAmount") < total) throw fail("可用余额不足");
                    move(buyer, -total, "订单" + s(o, "sn") + "支付冻结");
                }
                o.addProperty("payStatus", 1);
                o.addProperty("status", 40);
                o.addProperty("updateTime", now());
                return new JsonObject();
            }
            case "app/acceptOrder": {
                JsonObject o = order(p, user);
                if (!s(o, "sellerCompanyId").equals(s(user, "companyId"))) throw fail("仅卖家可确认订单");
                if (i(o, "status") != 10) throw fail("订单当前状态不能确认");
                JsonObject carrier = need("companies", "companyId", s(p, "carrierCompanyId"), "请选择物流公司");
                if (i(carrier, "type") != 3) throw fail("请选择物流公司");
                if (!s(p, "collieryId").isEmpty()) {
                    JsonObject c = need("collieries", "id", s(p, "collieryId"), "煤矿不存在");
                    o.addProperty("collieryId", s(c, "id"));
                }
                if (!s(p, "qualityPriceConfigId").isEmpty()) {
                    need("coalQualities", "id", s(p, "qualityPriceConfigId"), "升贴水规则不存在");
                    o.addProperty("qualityPriceConfigId", s(p, "qualityPriceConfigId"));
                }
                o.addProperty("carrierCompanyId", s(carrier, "companyId"));
                o.addProperty("status", 30);
                o.addProperty("updateTime", now());
                return new JsonObject();
            }
            case "web/getTime": return new JsonPrimitive(now());
            case "app/listWaybill": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : filter("waybills", w -> (s(p, "status").isEmpty() || s(w, "status").equals(s(p, "status")))
                        && (s(p, "orderId").isEmpty() || s(w, "orderId").equals(s(p, "orderId"))))) {
                    JsonObject o = find("orders", "id", s(w, "orderId"));
                    if (visible(o, user)) rows.add(waybillView(w, o));
                }
                rows.sort(Comparator.comparing((JsonObject w) -> s(w, "sjbSendTime")).reversed());
                return page(rows, p);
            }
            // ---- addresses, companies
            case "app/listAddress": {
                String companyId = s(p, "companyId").isEmpty() ? s(user, "companyId") : s(p, "companyId");
                if (!companyId.equals(s(user, "companyId"))) throw fail("无权查看该地址");
                return page(filter("addresses", a -> s(a, "companyId").equals(companyId)), new JsonObject());
            }
            case "app/saveAddress":
            case "app/updateAddress": {
                JsonObject a;
                if (path.endsWith("saveAddress")) {
                    a = obj("id", "a" + (++seq), "companyId", s(user, "companyId"));
                } else {
                    a = need("addresses", "id", s(p, "id"), "地址不存在");
                    if (!s(a, "companyId").equals(s(user, "companyId"))) throw fail("无权修改该地址");
                }
                for (String k : new String[]{"province", "city", "area", "address", "contact", "mobile", "remark"})
                    if (p.has(k)) a.addProperty(k, s(p, k));
                if (p.has("lat")) a.addProperty("lat", d(p, "lat"));
                if (p.has("lng")) a.addProperty("lng", d(p, "lng"));
                if (s(a, "contact").isEmpty() || !s(a, "mobile").matches("1\\d{10}")) throw fail("请填写联系人和正确的手机号");
                if (path.endsWith("saveAddress")) db.getAsJsonArray("addresses").add(a);
                return new JsonObject();
            }
            case "app/delAddress": {
                JsonObject a = need("addresses", "id", s(p, "id"), "地址不存在");
                if (!s(a, "companyId").equals(s(user, "companyId"))) throw fail("无权删除该地址");
                db.getAsJsonArray("addresses").remove(a);
                return new JsonObject();
            }
            case "app/getCompanyInfo": {
                JsonObject c = need("companies", "companyId", s(p, "companyId").isEmpty() ? s(user, "companyId") : s(p, "companyId"), "企业不存在");
                JsonObject out = c.deepCopy();
                for (String k : new String[]{"useAmount", "forzenAmount", "creditAmount", "creditFrozen", "creditUnpaid"}) out.remove(k);
                if (!s(c, "companyId").equals(s(user, "companyId"))) out.remove("clearAcct");
                return out;
            }
            case "app/listCompanyByType": {
                JsonArray out = new JsonArray();
                for (JsonObject c : filter("companies", c -> s(c, "type").equals(s(p, "type"))))
                    out.add(obj("companyId", s(c, "companyId"), "companyName", s(c, "name"), "mobile", s(c, "mobile")));
                return out;
            }
            case "app/supplierCoalQualityQueryByBuyer": {
                JsonArray out = new JsonArray();
                for (JsonObject q : filter("coalQualities", q -> s(q, "supplierCompanyId").equals(s(user, "companyId"))
                        && (s(p, "buyerCompanyId").isEmpty() || s(q, "buyerCompanyId").equals(s(p, "buyerCompanyId")))))
                    out.add(q);
                return out;
            }
            // ---- money
            case "app/amountForApp": {
                JsonObject c = company(s(user, "companyId"));
                double use = d(c, "useAmount"), frozen = d(c, "forzenAmount");
                double credit = d(c, "creditAmount"), creditFrozen = d(c, "creditFrozen"), unpaid = d(c, "creditUnpaid");
                return obj("balanceAmount", use + frozen, "useAmount", use, "forzenAmount", frozen, "creditAmount", credit,
                        "creditFrozen", creditFrozen, "creditUnpaid", unpaid, "creditSurplus", credit - creditFrozen - unpaid);
            }
            case "app/amountSum": {
                double sum = 0;
                for (JsonObject t : filter("transactions", t -> s(t, "companyId").equals(s(user, "companyId")) && d(t, "amount") > 0))
                    sum += d(t, "amount");
                return new JsonPrimitive(round2(sum));
            }
            case "app/tradeFlowing": {
                List<JsonObject> list = filter("transactions", t -> s(t, "companyId").equals(s(user, "companyId")));
                list.sort(Comparator.comparing((JsonObject t) -> s(t, "transTime")).reversed());
                return page(list, p);
            }
            case "app/cashAppyEbankInfo": {
                JsonObject c = company(s(user, "companyId"));
                return obj("clearAcct", s(c, "clearAcct"), "clearAcctName", s(c, "clearAcctName"), "clearBankName", s(c, "clearBankName"),
                        "ebankUseAmount", d(c, "useAmount"), "payPwdIsNull", s(user, "payPassword").isEmpty() ? 1 : 0);
            }
            case "app/cash": {
                JsonObject c = company(s(user, "companyId"));
                double amount = positive(p, "amount", "请输入正确的提现金额");
                checkPayPassword(user, s(p, "payPassword"));
                if (amount > d(c, "useAmount")) throw fail("提现金额超过可用余额");
                move(c, -amount, "提现");
                return new JsonObject();
            }
            case "app/version": {
                for (JsonElement e : db.getAsJsonArray("versions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (!s(p, "type").isEmpty() && !s(v, "type").equals(s(p, "type"))) continue;
                    return obj("versionCode", s(v, "versionCode"), "versionName", s(v, "versionName"), "updateLog", s(v, "updateLog"),
                            "downloadUrl", srv.url() + "files/" + s(v, "file"), "env", s(p, "env"));
                }
                throw fail("没有版本信息");
            }
            default:
                return null;
        }
    }

    // ---- account helpers

    private JsonElement login(JsonObject p) {
        JsonObject u = find("users", "loginName", s(p, "loginName"));
        if (p.has("code")) {
            if (u == null) throw fail("该手机号未注册");
            checkCode(s(p, "loginName"), s(p, "code"));
            srv.smsCodes.remove(s(p, "loginName"));
        } else if (u == null || !s(u, "password").equals(s(p, "password"))) {
            throw fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        if (i(u, "isDisabled") != 1) srv.tokens.put(token, s(u, "userId"));
        JsonObject c = company(s(u, "companyId"));
        JsonObject user = obj("userId", s(u, "userId"), "loginName", s(u, "loginName"), "mobile", s(u, "loginName"),
                "name", s(u, "name"), "companyId", s(c, "companyId"), "companyName", s(c, "name"),
                "companyType", i(c, "type"), "isDisabled", i(u, "isDisabled"), "isCredit", i(c, "isCredit"),
                "payPwdIsNull", s(u, "payPassword").isEmpty() ? 1 : 0);
        return obj("token", token, "user", user);
    }

    private String mobile(JsonObject p) {
        String m = p.has("mobile") ? s(p, "mobile") : s(p, "phone");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(srv.smsCodes.get(mobile))) throw fail("验证码错误");
    }

    private void checkPayPassword(JsonObject user, String pwd) {
        if (s(user, "payPassword").isEmpty()) throw fail("请先设置交易密码");
        if (!s(user, "payPassword").equals(pwd)) throw fail("交易密码错误");
    }

    /** Adds amount (negative: takes it) to the usable balance, the opposite to the frozen one, and books it. */
    private void move(JsonObject company, double amount, String name) {
        company.addProperty("useAmount", round2(d(company, "useAmount") + amount));
        if (!name.equals("提现")) company.addProperty("forzenAmount", round2(d(company, "forzenAmount") - amount));
        db.getAsJsonArray("transactions").add(obj("companyId", s(company, "companyId"), "amount", round2(amount),
                "transName", name, "transTime", now()));
    }

    // ---- goods helpers

    private JsonElement homePage(JsonObject p, JsonObject user) {
        List<JsonObject> sale = filter("goods", this::onSale);
        List<JsonObject> recommend = new ArrayList<>(sale);
        recommend.sort(Comparator.comparing((JsonObject g) -> s(g, "updateTime")).reversed());
        List<JsonObject> hottest = new ArrayList<>(sale);
        hottest.sort(Comparator.comparingInt((JsonObject g) -> orderCount(g)).reversed());
        JsonArray rec = new JsonArray(), hot = new JsonArray(), coll = new JsonArray();
        for (int i = 0; i < Math.min(4, sale.size()); i++) {
            rec.add(homeGoods(recommend.get(i)));
            hot.add(homeGoods(hottest.get(i)));
        }
        JsonObject to = null;
        if (user != null) to = find("addresses", "companyId", s(user, "companyId"));
        for (JsonElement e : db.getAsJsonArray("collieries")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject g : sale) if (ids(g).contains(s(c, "id"))) list.add(homeGoods(g));
            if (list.size() == 0) continue;
            double freight = to == null ? 0 : freight(km(d(c, "lat"), d(c, "lng"), d(to, "lat"), d(to, "lng")));
            coll.add(obj("collieryId", s(c, "id"), "name", s(c, "name"), "freight", freight, "goodsList", list,
                    "distance", distance(c, d(p, "lat"), d(p, "lng"))));
        }
        List<String> urls = new ArrayList<>();
        for (JsonElement b : db.getAsJsonArray("banners")) urls.add(b.getAsString());
        return obj("banner", String.join(",", urls), "recommendGoods", rec, "hottestGoods", hot, "recommendColliery", coll);
    }

    private JsonElement listShopGoods(JsonObject p) {
        double lat = d(p, "lat"), lng = d(p, "lng");
        String name = s(p, "name");
        String companyId = p.has("companyId") ? s(p, "companyId") : s(p, "sellCompanyId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : filter("goods", this::onSale)) {
            if (!companyId.isEmpty() && !s(g, "companyId").equals(companyId)) continue;
            JsonObject v = mallGoods(g, lat, lng);
            if (!name.isEmpty() && !(s(v, "goodsName") + s(v, "collieryName") + s(v, "companyName")).contains(name)) continue;
            if (matches(g, p.getAsJsonArray("attrList"))) rows.add(v);
        }
        int orderBy = p.has("orderBy") ? i(p, "orderBy") : 1;
        Comparator<JsonObject> by;
        if (orderBy == 2) {
            by = Comparator.comparingDouble(v -> d(v, "price"));
            if (i(p, "sort") == 1) by = by.reversed();
        } else if (orderBy == 3) {
            by = Comparator.comparingDouble((JsonObject v) -> d(v, "orderCount")).reversed();
        } else if (orderBy == 4) {
            by = Comparator.comparingDouble(v -> d(v, "distance"));
        } else {
            by = Comparator.comparing((JsonObject v) -> s(v, "updateTime")).reversed();
        }
        rows.sort(by);
        return page(rows, p);
    }

    /** attrList from the filter view: price range, type, kCal (at least), St (at most). */
    private boolean matches(JsonObject g, JsonArray attrs) {
        if (attrs == null) return true;
        for (JsonElement e : attrs) {
            JsonObject a = e.getAsJsonObject();
            switch (s(a, "code")) {
                case "price":
                    if (!s(a, "value1").isEmpty() && minPrice(g) < d(a, "value1")) return false;
                    if (!s(a, "value2").isEmpty() && minPrice(g) > d(a, "value2")) return false;
                    break;
                case "type": if (i(g, "type") != (int) d(a, "labelValue")) return false; break;
                case "kCal": if (d(g, "kCalValue") < d(a, "labelValue")) return false; break;
                case "St": if (d(g, "sTValue") > d(a, "labelValue")) return false; break;
                default:
            }
        }
        return true;
    }

    private JsonElement goodsInfo(JsonObject p, JsonObject user) {
        JsonObject g = need("goods", "goodsId", s(p, "goodsId"), "商品不存在");
        boolean own = user != null && s(g, "companyId").equals(s(user, "companyId"));
        if (!onSale(g) && !own) throw fail("商品已下架");
        double lat = d(p, "lat"), lng = d(p, "lng");
        JsonObject c = company(s(g, "companyId"));
        JsonObject vo = obj("companyId", s(c, "companyId"), "companyName", s(c, "name"), "companyContact", s(c, "contact"),
                "companyMobile", s(c, "mobile"), "companyAddress", s(c, "address"), "legalPersonName", s(c, "legalPersonName"),
                "socialCreditCode", s(c, "socialCreditCode"));
        JsonArray attrs = new JsonArray();
        attrs.add(obj("name", "发热量", "value", s(g, "kCalValue") + "kcal/kg"));
        attrs.add(obj("name", "全硫", "value", s(g, "sTValue") + "%"));
        attrs.add(obj("name", "全水", "value", s(g, "mValue") + "%"));
        attrs.add(obj("name", "灰分", "value", s(g, "dcValue") + "%"));
        attrs.add(obj("name", "供应量", "value", s(g, "supply") + "吨"));
        JsonArray collieries = new JsonArray();
        for (String id : ids(g)) {
            JsonObject k = find("collieries", "id", id);
            JsonArray list = new JsonArray();
            for (JsonObject o : filter("goods", o -> onSale(o) && ids(o).contains(id))) list.add(homeGoods(o));
            collieries.add(obj("id", id, "collieryId", id, "name", s(k, "name"), "address", s(k, "address"),
                    "lat", d(k, "lat"), "lng", d(k, "lng"), "distance", distance(k, lat, lng), "goodsList", list,
                    "goodsFreightHistoryList", k.get("freightHistory")));
        }
        List<JsonObject> similar = filter("goods", o -> onSale(o) && !o.equals(g) && i(o, "type") == i(g, "type"));
        similar.sort(Comparator.comparingDouble(o -> Math.abs(d(o, "kCalValue") - d(g, "kCalValue"))));
        JsonArray sim = new JsonArray();
        for (int i = 0; i < Math.min(4, similar.size()); i++) sim.add(homeGoods(similar.get(i)));
        return obj("goodsId", s(g, "goodsId"), "name", s(g, "name"), "sn", s(g, "sn"), "type", i(g, "type"),
                "status", i(g, "status"), "imgUrls", s(g, "imgUrls"), "isFavorite", user != null && favorite(user, s(g, "goodsId")) ? 1 : 0,
                "testingDate", s(g, "testingDate"), "testingImgUrls", s(g, "testingImgUrls"),
                "testingOrganization", s(g, "testingOrganization"), "companyVo", vo, "payMethodList", g.get("payMethodList"),
                "attrList", attrs, "collieryList", collieries, "similarList", sim, "goodsPriceHistoryList", g.get("priceHistory"),
                "kCalValue", s(g, "kCalValue"), "sTValue", s(g, "sTValue"), "price", minPrice(g));
    }

    private JsonObject mallGoods(JsonObject g, double lat, double lng) {
        JsonObject k = null;
        double best = Double.MAX_VALUE;
        for (String id : ids(g)) {
            JsonObject c = find("collieries", "id", id);
            double dist = Double.isNaN(lat) || Double.isNaN(lng) ? 0 : km(d(c, "lat"), d(c, "lng"), lat, lng);
            if (k == null || dist < best) {
                k = c;
                best = dist;
            }
        }
        JsonObject c = company(s(g, "companyId"));
        return obj("goodsId", s(g, "goodsId"), "goodsName", s(g, "name"), "imgUrls", s(g, "imgUrls"), "price", minPrice(g),
                "type", s(g, "type"), "kCalValue", s(g, "kCalValue"), "sTValue", s(g, "sTValue"), "mValue", s(g, "mValue"),
                "dcValue", s(g, "dcValue"), "supply", i(g, "supply"), "deliveryMethod", i(g, "deliveryMethod"),
                "orderCount", orderCount(g), "updateTime", s(g, "updateTime"), "companyId", s(c, "companyId"),
                "companyName", s(c, "name"), "collieryId", s(k, "id"), "collieryName", s(k, "name"),
                "collieryProvince", s(k, "province"), "collieryCity", s(k, "city"), "collieryArea", s(k, "area"),
                "distance", distance(k, lat, lng));
    }

    private JsonObject homeGoods(JsonObject g) {
        return obj("goodsId", s(g, "goodsId"), "goodsName", s(g, "name"), "imgUrls", s(g, "imgUrls"),
                "price", minPrice(g), "kCalValue", s(g, "kCalValue"));
    }

    private JsonObject ownGoods(JsonObject p, JsonObject user) {
        JsonObject g = need("goods", "goodsId", s(p, "goodsId"), "商品不存在");
        if (!s(g, "companyId").equals(s(user, "companyId"))) throw fail("只能操作本企业的商品");
        return g;
    }

    private boolean onSale(JsonObject g) {
        return i(g, "status") == 30;
    }

    private boolean favorite(JsonObject user, String goodsId) {
        return !filter("favorites", f -> s(f, "userId").equals(s(user, "userId")) && s(f, "goodsId").equals(goodsId)).isEmpty();
    }

    private int orderCount(JsonObject g) {
        return filter("orders", o -> s(o, "goodsId").equals(s(g, "goodsId")) && i(o, "status") != 70).size();
    }

    private static List<String> ids(JsonObject g) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("collieryIds")) out.add(e.getAsString());
        return out;
    }

    private static double minPrice(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("payMethodList")) min = Math.min(min, d(e.getAsJsonObject(), "price"));
        return min;
    }

    private static double payPrice(JsonObject g, int payMethod) {
        for (JsonElement e : g.getAsJsonArray("payMethodList"))
            if (i(e.getAsJsonObject(), "type") == payMethod) return d(e.getAsJsonObject(), "price");
        throw fail("该商品不支持此付款方式");
    }

    /** Metres from the point to the colliery, as a whole-number string ("" when the point is unknown). */
    private static String distance(JsonObject colliery, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0) return "";
        return String.valueOf(Math.round(km(d(colliery, "lat"), d(colliery, "lng"), lat, lng) * 1000));
    }

    /** Lat/lng of a place text: a saved address (remark or address) or the most specific region named in it. */
    private double[] place(String text) {
        for (JsonObject a : filter("addresses", a -> !text.isEmpty() && (text.equals(s(a, "remark")) || !s(a, "address").isEmpty() && text.contains(s(a, "address")))))
            return new double[]{d(a, "lat"), d(a, "lng")};
        JsonObject best = null;
        for (JsonObject r : filter("regions", r -> text.contains(s(r, "name"))))
            if (best == null || s(r, "code").length() > s(best, "code").length()) best = r;
        return best == null ? null : new double[]{d(best, "lat"), d(best, "lng")};
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Road freight per ton: a fixed part plus a rate on the road distance (about 1.3 times the straight line). */
    static double freight(double km) {
        return round2(15 + 0.22 * km * 1.3);
    }

    // ---- order helpers

    private JsonElement createOrder(JsonObject p, JsonObject user) {
        JsonObject buyer = company(s(user, "companyId"));
        if (i(buyer, "type") != 1) throw fail("仅采购企业可以下单");
        JsonObject g = need("goods", "goodsId", s(p, "goodsId"), "商品不存在");
        if (!onSale(g)) throw fail("商品已下架");
        double number = positive(p, "number", "请输入正确的数量");
        int payMethod = i(p, "payMethod");
        double goodsPrice = payPrice(g, payMethod);
        JsonObject a = need("addresses", "id", s(p, "addressId"), "请选择收货地址");
        if (!s(a, "companyId").equals(s(buyer, "companyId"))) throw fail("请选择收货地址");
        String collieryId = s(p, "collieryId").isEmpty() ? ids(g).get(0) : s(p, "collieryId");
        if (!ids(g).contains(collieryId)) throw fail("该商品不在此煤矿供货");
        if (s(p, "startTime").isEmpty() || s(p, "endTime").isEmpty() || s(p, "endTime").compareTo(s(p, "startTime")) < 0)
            throw fail("请选择正确的提货时间");
        String time = now();
        String sn = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
        JsonObject o = obj("id", "o" + seq, "sn", sn, "goodsId", s(g, "goodsId"), "buyerCompanyId", s(buyer, "companyId"),
                "buyerUserId", s(user, "userId"), "sellerCompanyId", s(g, "companyId"), "collieryId", collieryId,
                "addressId", s(a, "id"), "number", number, "payMethod", payMethod, "goodsPrice", goodsPrice,
                "freightPrice", d(p, "freightPrice"), "startTime", s(p, "startTime"), "endTime", s(p, "endTime"),
                "status", 10, "payStatus", 0, "createTime", time, "updateTime", time, "remark", s(p, "remark"),
                "confirms", new JsonArray());
        db.getAsJsonArray("orders").add(o);
        JsonObject v = orderView(o);
        return obj("id", s(o, "id"), "orderSn", sn, "address", s(v, "address"), "startTime", s(o, "startTime"),
                "endTime", s(o, "endTime"), "number", number, "payMethod", payMethod, "goodsType", i(g, "type"),
                "totalPrice", d(v, "totalPrice"), "userMobile", s(company(s(g, "companyId")), "mobile"));
    }

    /** The price breakdown of goodsPrice and freight (both per ton) for number tons. */
    private static JsonObject price(double goodsPrice, double freight, double number, JsonObject buyer) {
        double tax = round2(freight * TAX_RATE);
        double totalGoods = round2(goodsPrice * number), totalFreight = round2(freight * number), totalTax = round2(tax * number);
        return obj("goodsPrice", goodsPrice, "marketPrice", goodsPrice, "taxRate", Math.round(TAX_RATE * 100) + "%",
                "taxFreightPrice", tax, "totalGoodsPrice", totalGoods, "appTotalFreightPrice", totalFreight,
                "appTotalTaxFreightPrice", totalTax, "totalTaxFreightPrice", totalTax, "salePrice", 0,
                "mybPrice", round2(goodsPrice + freight + tax), "totalPrice", round2(totalGoods + totalFreight + totalTax),
                "userAmount", buyer == null ? 0 : d(buyer, "useAmount"));
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject g = goods(o), buyer = company(s(o, "buyerCompanyId")), seller = company(s(o, "sellerCompanyId"));
        JsonObject carrier = company(s(o, "carrierCompanyId"));
        JsonObject k = find("collieries", "id", s(o, "collieryId")), a = find("addresses", "id", s(o, "addressId"));
        JsonObject buyerUser = find("users", "userId", s(o, "buyerUserId"));
        JsonObject sellerUser = find("users", "companyId", s(seller, "companyId"));
        JsonObject price = price(d(o, "goodsPrice"), d(o, "freightPrice"), d(o, "number"), null);
        int status = i(o, "status");
        JsonObject v = obj("id", s(o, "id"), "sn", s(o, "sn"), "status", status, "statusText", STATUS_TEXT[status / 10 - 1],
                "startTime", s(o, "startTime"), "endTime", s(o, "endTime"), "createTime", s(o, "createTime"),
                "updateTime", s(o, "updateTime"), "payMethod", i(o, "payMethod"),
                "payMethodText", i(o, "payMethod") == 1 ? "一车一结" : "先款后货", "payStatus", i(o, "payStatus"),
                "payStatusText", i(o, "payStatus") == 1 ? "已支付" : "未支付", "goodsId", s(g, "goodsId"),
                "goodsName", s(g, "name"), "goodsType", i(g, "type"), "imgUrls", s(g, "imgUrls"), "number", d(o, "number"),
                "goodsPrice", d(o, "goodsPrice"), "freightPrice", d(o, "freightPrice"), "remark", s(o, "remark"),
                "buyerCompanyId", s(buyer, "companyId"), "buyerCompanyName", s(buyer, "name"),
                "buyerUserName", s(buyerUser, "name"), "buyerUserMobile", s(buyerUser, "loginName"),
                "sellerCompanyId", s(seller, "companyId"), "sellerCompanyName", s(seller, "name"),
                "sellerUserName", sellerUser == null ? s(seller, "contact") : s(sellerUser, "name"),
                "sellerUserMobile", s(seller, "mobile"), "carrierCompanyName", s(carrier, "name"),
                "collieryId", s(k, "id"), "collieryName", s(k, "name"), "collieryAddress", s(k, "address"),
                "address", a == null ? "" : s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address"),
                "cancelReason", s(o, "cancelReason"), "protocolUrl", "", "carrierProtocolUrl", "",
                "mybPrice", d(price, "mybPrice"), "taxFreightPrice", d(price, "taxFreightPrice"),
                "freightTax", d(price, "appTotalTaxFreightPrice"), "totalGoodsPrice", d(price, "totalGoodsPrice"),
                "appTotalTaxFreight", d(price, "appTotalTaxFreightPrice"), "salePrice", 0, "appTotalSale", 0,
                "totalPrice", d(price, "totalPrice"));
        JsonObject pending = null;
        for (JsonElement e : o.getAsJsonArray("confirms"))
            if (i(e.getAsJsonObject(), "status") == 0) pending = e.getAsJsonObject();
        v.add("orderConfirm", pending == null ? JsonNull.INSTANCE : pending);
        // waybill figures: tons sent / received / signed / not yet signed, waybills on the way /
        // waiting to sign / signed, and today's share
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        double send = 0, receive = 0, sign = 0, open = 0, tSend = 0, tReceive = 0, tSign = 0, onWay = 0, waitSign = 0, signed = 0;
        for (JsonObject w : filter("waybills", w -> s(w, "orderId").equals(s(o, "id")))) {
            int ws = i(w, "status");
            send += d(w, "sendNumber");
            if (s(w, "sjbSendTime").startsWith(today)) tSend += d(w, "sendNumber");
            if (ws >= 20) receive += d(w, "receiveNumber");
            if (ws >= 20 && s(w, "unloadingSignTime").startsWith(today)) tReceive += d(w, "receiveNumber");
            if (ws == 30) sign += d(w, "receiveNumber");
            if (ws == 30 && s(w, "signTime").startsWith(today)) tSign += d(w, "receiveNumber");
            if (ws == 10) onWay++;
            if (ws == 20) waitSign++;
            if (ws == 30) signed++;
            if (ws < 30) open += d(w, "sendNumber");
        }
        double perTon = d(price, "mybPrice");
        // one truck, one settlement (payMethod 1): each truck's goods stay frozen until signed
        double frozen = i(o, "payMethod") == 1 ? open * perTon
                : i(o, "payMethod") == 2 && i(o, "payStatus") == 1 && i(o, "status") < 60 ? d(price, "totalPrice") - sign * perTon : 0;
        return addAll(v, "sendCount", round2(send), "receiveCount", round2(receive), "signCount", signed,
                "todaySendCount", round2(tSend), "todayReceiveCount", round2(tReceive), "todaySignCount", round2(tSign),
                "onTheWayCount", onWay, "waitSignCount", waitSign, "paymentCount", round2(sign * perTon),
                "todayPaymentCount", round2(tSign * perTon), "forzenCount", round2(frozen));
    }

    private JsonObject waybillView(JsonObject w, JsonObject o) {
        JsonObject k = find("collieries", "id", s(o, "collieryId")), a = find("addresses", "id", s(o, "addressId"));
        // track: points from the colliery towards the address, half way while on the road
        JsonArray track = new JsonArray();
        double part = i(w, "status") == 10 ? 0.5 : 1;
        for (int n = 0; n <= 6; n++) {
            double f = part * n / 6;
            track.add(obj("lat", round6(d(k, "lat") + (d(a, "lat") - d(k, "lat")) * f), "lng", round6(d(k, "lng") + (d(a, "lng") - d(k, "lng")) * f)));
        }
        return obj("id", s(w, "id"), "orderId", s(o, "id"), "orderSn", s(o, "sn"), "status", s(w, "status"),
                "plateNumber", s(w, "plateNumber"), "driverName", s(w, "driverName"), "sjbSendTime", s(w, "sjbSendTime"),
                "loadingAddress", s(k, "address"), "unloadingAddress", s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address"),
                "loadingSignTime", s(w, "loadingSignTime"), "unloadingSignTime", s(w, "unloadingSignTime"),
                "signTime", s(w, "signTime"), "sendNumber", d(w, "sendNumber"), "receiveNumber", d(w, "receiveNumber"),
                "voucher", MockServer.GSON.toJson(w.get("voucher")), "progress", MockServer.GSON.toJson(track));
    }

    private JsonObject order(JsonObject p, JsonObject user) {
        JsonObject o = need("orders", "id", s(p, "id"), "订单不存在");
        if (!visible(o, user)) throw fail("订单不存在");
        return o;
    }

    private boolean visible(JsonObject o, JsonObject user) {
        String c = s(user, "companyId");
        return o != null && (c.equals(s(o, "buyerCompanyId")) || c.equals(s(o, "sellerCompanyId")) || c.equals(s(o, "carrierCompanyId")));
    }

    private JsonObject goods(JsonObject o) {
        return find("goods", "goodsId", s(o, "goodsId"));
    }

    // ---- store helpers

    private JsonObject company(String id) {
        return find("companies", "companyId", id);
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private JsonObject need(String table, String key, String value, String msg) {
        JsonObject o = value == null || value.isEmpty() ? null : find(table, key, value);
        if (o == null) throw fail(msg);
        return o;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** {list, total, page}: the page asked for (page/limit, 1-based), or everything when no page is asked. */
    private static JsonObject page(List<JsonObject> rows, JsonObject p) {
        int page = p.has("page") ? Math.max(1, i(p, "page")) : 1;
        int limit = p.has("limit") ? i(p, "limit") : p.has("page") ? 20 : Math.max(1, rows.size());
        JsonArray list = new JsonArray();
        for (int n = (page - 1) * limit; n < Math.min(rows.size(), page * limit); n++) list.add(rows.get(n));
        return obj("list", list, "total", rows.size(), "page", page);
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private static double positive(JsonObject p, String key, String msg) {
        double v = d(p, key);
        if (Double.isNaN(v) || v <= 0) throw fail(msg);
        return v;
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) return e.toString();
        if (e.getAsJsonPrimitive().isNumber()) {
            double v = e.getAsDouble();
            return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
        }
        return e.getAsString();
    }

    /** The number under key, NaN when missing or not a number. */
    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static int i(JsonObject o, String key) {
        double v = d(o, key);
        return Double.isNaN(v) ? 0 : (int) v;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject obj(Object... kv) {
        return addAll(new JsonObject(), kv);
    }

    static JsonObject addAll(JsonObject o, Object... kv) {
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            String k = (String) kv[n];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
