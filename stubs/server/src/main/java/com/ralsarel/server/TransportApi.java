/*
 * Stand-in for the transport backend (POST mobile/{path}, form fields, as
 * com.garrevio.transport.network.request names them): start regions with their flows (shown as
 * lines), coal pits, stations, routes with drivers, freights computed from the distance, and the
 * car requests (feedBack) kept in the store. Envelope {"status":"success","message":...,"data":...}.
 */
package com.ralsarel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static com.ralsarel.server.MallApi.d;
import static com.ralsarel.server.MallApi.i;
import static com.ralsarel.server.MallApi.obj;
import static com.ralsarel.server.MallApi.s;

/**
 * Answers the transport paths from the in-memory store that the server owns, reading its shared
 * "regions" array and "transport" object. handle passes the path to call and wraps the result in a
 * success envelope. A Fail thrown inside becomes a "fail" envelope with null data. An unknown path
 * gives null, so the server replies 404. Each case filters a table with rows, fetches the records
 * it requires with need, which throws Fail when the id is empty or not found, and cuts lists with
 * page. Prices are MallApi.freight of the MallApi.km distance from the pit to the target,
 * formatted to two decimals. map/flowFreightList sorts them from cheapest to dearest. map/freight
 * counts drivers only on lines whose flow ends in an area code starting with the first four
 * characters of targetAreaCode. map/feedBack is the only case that writes to the store, appending
 * to its feedBacks array.
 */
class TransportApi {

    private final JsonObject db;
    private final JsonObject transport;

    TransportApi(MockServer srv) {
        db = srv.db;
        transport = db.getAsJsonObject("transport");
    }

    /** The reply envelope, or null for an unknown path. */
    JsonObject handle(String path, JsonObject p) {
        try {
            JsonElement data = call(path, p);
            return data == null ? null : obj("status", "success", "message", "成功", "data", data);
        } catch (MallApi.Fail f) {
            return obj("status", "fail", "message", f.getMessage(), "data", JsonNull.INSTANCE);
        }
    }

    private JsonElement call(String path, JsonObject p) {
        switch (path) {
            case "region/subRegionList": {
                if (s(p, "parentCode").isEmpty()) throw new MallApi.Fail(500, "缺少parentCode");
                JsonArray out = new JsonArray();
                for (JsonObject r : rows(db.getAsJsonArray("regions"), r -> s(r, "parentCode").equals(s(p, "parentCode"))))
                    out.add(obj("code", s(r, "code"), "name", s(r, "name")));
                return obj("subRegionList", out);
            }
            case "coalpit/list": {
                List<JsonObject> list = rows(transport.getAsJsonArray("coalpits"), c -> s(c, "name").contains(s(p, "name")));
                JsonArray out = new JsonArray();
                for (JsonObject c : page(list, p)) out.add(obj("id", s(c, "id"), "name", s(c, "name")));
                return obj("rows", out, "total", list.size());
            }
            case "map/contactInfo": return obj("contactMap", transport.get("contact"));
            case "map/startRegionList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : transport.getAsJsonArray("startRegions")) out.add(startRegion(e.getAsJsonObject()));
                return obj("list", out);
            }
            case "map/flowFreightList": {
                JsonObject flow = need(transport.getAsJsonArray("flows"), "id", s(p, "flowId"), "线路不存在");
                JsonObject end = region(s(flow, "endAreaCode"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject line : rows(transport.getAsJsonArray("lines"), l -> s(l, "flowId").equals(s(flow, "id")))) {
                    JsonObject pit = need(transport.getAsJsonArray("coalpits"), "id", s(line, "coalpitId"), "煤矿不存在");
                    list.add(obj("freightPrice", price(pit, d(end, "lat"), d(end, "lng")), "driverCount", i(line, "totalDriverCount")));
                }
                list.sort(Comparator.comparingDouble(f -> d(f, "freightPrice")));
                JsonArray out = new JsonArray();
                list.forEach(out::add);
                return obj("freightList", out);
            }
            case "map/stationList": {
                JsonArray pits = new JsonArray(), stations = new JsonArray();
                for (JsonObject c : rows(transport.getAsJsonArray("coalpits"), c -> s(c, "startRegionId").equals(s(p, "startRegionId"))))
                    pits.add(obj("id", s(c, "id"), "name", s(c, "name")));
                for (JsonObject st : rows(transport.getAsJsonArray("stations"), st -> s(st, "startRegionId").equals(s(p, "startRegionId"))))
                    stations.add(obj("name", s(st, "name"), "lat", d(st, "lat"), "lng", d(st, "lng"), "cityCode", s(st, "cityCode")));
                return obj("startCoalpitList", pits, "stationList", stations);
            }
            case "map/freight": {
                JsonObject pit = need(transport.getAsJsonArray("coalpits"), "id", s(p, "collieryId"), "请选择煤矿");
                String code = s(p, "targetAreaCode");
                double lat = d(p, "targetLat"), lng = d(p, "targetLng");
                if (Double.isNaN(lat) || Double.isNaN(lng)) {
                    JsonObject r = region(code);
                    if (r == null) throw new MallApi.Fail(500, "暂不支持该目的地");
                    lat = d(r, "lat");
                    lng = d(r, "lng");
                }
                String city = code.length() >= 4 ? code.substring(0, 4) : code;
                int drivers = 0;
                for (JsonObject line : rows(transport.getAsJsonArray("lines"), l -> s(l, "coalpitId").equals(s(pit, "id")))) {
                    JsonObject flow = need(transport.getAsJsonArray("flows"), "id", s(line, "flowId"), "线路不存在");
                    if (!city.isEmpty() && s(flow, "endAreaCode").startsWith(city)) drivers += i(line, "totalDriverCount");
                }
                return obj("freightPrice", price(pit, lat, lng), "driverCount", drivers);
            }
            case "map/feedBack": {
                if (!s(p, "concatorMobile").matches("1\\d{10}")) throw new MallApi.Fail(500, "请输入正确的手机号");
                if (s(p, "startPoint").isEmpty() || s(p, "endPoint").isEmpty()) throw new MallApi.Fail(500, "请填写起止地点");
                if (i(p, "useCount") <= 0) throw new MallApi.Fail(500, "请填写用车数量");
                transport.getAsJsonArray("feedBacks").add(obj("concatorMobile", s(p, "concatorMobile"), "startPoint", s(p, "startPoint"),
                        "endPoint", s(p, "endPoint"), "useCount", i(p, "useCount")));
                return new JsonObject();
            }
            case "map/linePageList": {
                Set<String> flows = new LinkedHashSet<>();
                if (p.has("flowId")) flows.add(s(p, "flowId"));
                else for (JsonObject f : rows(transport.getAsJsonArray("flows"), f -> s(f, "startRegionId").equals(s(p, "startRegionId"))))
                    flows.add(s(f, "id"));
                List<JsonObject> list = rows(transport.getAsJsonArray("lines"), l -> flows.contains(s(l, "flowId")));
                JsonArray out = new JsonArray();
                for (JsonObject line : page(list, p)) {
                    JsonObject pit = need(transport.getAsJsonArray("coalpits"), "id", s(line, "coalpitId"), "煤矿不存在");
                    out.add(obj("startAddress", s(pit, "address"), "fkCollieryName", s(pit, "name"), "endAddress", s(line, "endAddress"),
                            "endShortName", s(line, "endShortName"), "totalDriverCount", i(line, "totalDriverCount")));
                }
                return obj("rows", out, "total", list.size());
            }
            default:
                return null;
        }
    }

    private JsonObject startRegion(JsonObject sr) {
        String id = s(sr, "id");
        List<JsonObject> flows = rows(transport.getAsJsonArray("flows"), f -> s(f, "startRegionId").equals(id));
        JsonArray flowList = new JsonArray(), cityList = new JsonArray();
        Set<String> cities = new LinkedHashSet<>();
        int lineCount = 0;
        for (JsonObject f : flows) {
            int lines = rows(transport.getAsJsonArray("lines"), l -> s(l, "flowId").equals(s(f, "id"))).size();
            lineCount += lines;
            JsonObject end = region(s(f, "endAreaCode"));
            flowList.add(obj("id", i(f, "id"), "name", s(f, "name"), "relationLineCount", lines,
                    "endAreaLat", end == null ? 0 : d(end, "lat"), "endAreaLng", end == null ? 0 : d(end, "lng")));
            JsonObject city = end == null ? null : region(s(end, "code").substring(0, Math.min(4, s(end, "code").length())));
            if (city != null && cities.add(s(city, "code")))
                cityList.add(obj("endCityLat", d(city, "lat"), "endCityLng", d(city, "lng")));
        }
        return obj("id", i(sr, "id"), "name", s(sr, "name"), "lat", d(sr, "lat"), "lng", d(sr, "lng"),
                "coalpitCount", rows(transport.getAsJsonArray("coalpits"), c -> s(c, "startRegionId").equals(id)).size(),
                "lineCount", lineCount, "flowCount", flows.size(), "flowList", flowList, "cityList", cityList);
    }

    private static String price(JsonObject pit, double lat, double lng) {
        return String.format("%.2f", MallApi.freight(MallApi.km(d(pit, "lat"), d(pit, "lng"), lat, lng)));
    }

    private JsonObject region(String code) {
        for (JsonObject r : rows(db.getAsJsonArray("regions"), r -> s(r, "code").equals(code))) return r;
        return null;
    }

    private static JsonObject need(JsonArray table, String key, String value, String msg) {
        for (JsonObject o : rows(table, o -> !value.isEmpty() && s(o, key).equals(value))) return o;
        throw new MallApi.Fail(500, msg);
    }

    private static List<JsonObject> rows(JsonArray table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The page asked for by page (1-based) and rows (default 20). */
    private static List<JsonObject> page(List<JsonObject> list, JsonObject p) {
        int page = Math.max(1, i(p, "page")), rows = p.has("rows") ? i(p, "rows") : 20;
        return list.subList(Math.min(list.size(), (page - 1) * rows), Math.min(list.size(), page * rows));
    }
}
