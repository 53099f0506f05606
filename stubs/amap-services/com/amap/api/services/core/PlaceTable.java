// Part of the stand-in for AMap's search servers (not a class of AMap's SDK): the small place table
// that GeocodeSearch, PoiSearch and the location stand-in compute their answers from. Each row:
// name | category | street address | province | city | district | adcode | latitude | longitude.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {
    private static final String ROWS =
            "康巴什区政府|政府机构及社会团体|康巴什大街1号|内蒙古自治区|鄂尔多斯市|康巴什区|150603|39.6085|109.7812\n"
          + "鄂尔多斯大剧院|科教文化服务|文化西路6号|内蒙古自治区|鄂尔多斯市|康巴什区|150603|39.6040|109.7860\n"
          + "康巴什汽车站|交通设施服务|青春山路12号|内蒙古自治区|鄂尔多斯市|康巴什区|150603|39.6262|109.8010\n"
          + "鄂尔多斯煤炭交易中心|公司企业|滨河路18号|内蒙古自治区|鄂尔多斯市|康巴什区|150603|39.6200|109.7980\n"
          + "东胜区政府|政府机构及社会团体|天骄南路1号|内蒙古自治区|鄂尔多斯市|东胜区|150602|39.8150|109.9780\n"
          + "东胜煤炭物流园|公司企业|铁西路88号|内蒙古自治区|鄂尔多斯市|东胜区|150602|39.8300|109.9350\n"
          + "伊金霍洛旗政府|政府机构及社会团体|阿勒腾席热镇乌兰木伦街|内蒙古自治区|鄂尔多斯市|伊金霍洛旗|150627|39.5650|109.7440\n"
          + "乌兰木伦煤矿|公司企业|乌兰木伦镇|内蒙古自治区|鄂尔多斯市|伊金霍洛旗|150627|39.5700|109.7800\n"
          + "薛家湾煤炭集运站|交通设施服务|薛家湾镇|内蒙古自治区|鄂尔多斯市|准格尔旗|150622|39.8600|111.2400\n"
          + "准格尔旗政府|政府机构及社会团体|薛家湾镇迎宾路|内蒙古自治区|鄂尔多斯市|准格尔旗|150622|39.8650|111.2350\n"
          + "岚山港区北作业区|交通设施服务|岚山港区北作业区|山东省|日照市|岚山区|371103|35.1200|119.3600\n"
          + "岚山区政府|政府机构及社会团体|岚山中路1号|山东省|日照市|岚山区|371103|35.1220|119.3180\n"
          + "港阳热电厂|公司企业|岚山港区疏港路9号|山东省|日照市|岚山区|371103|35.1300|119.3400\n"
          + "曹妃甸港煤炭码头|交通设施服务|曹妃甸港煤炭码头二期|河北省|唐山市|曹妃甸区|130209|38.9400|118.5000\n"
          + "曹妃甸区政府|政府机构及社会团体|曹妃甸新城渤海大道|河北省|唐山市|曹妃甸区|130209|39.2730|118.4600\n"
          + "东坡煤矿|公司企业|东坡镇|山西省|朔州市|平鲁区|140603|39.5200|112.2900\n"
          + "平鲁区政府|政府机构及社会团体|井坪镇|山西省|朔州市|平鲁区|140603|39.5120|112.2880\n"
          + "店湾煤矿|公司企业|店湾镇|山西省|大同市|左云县|140226|40.0100|112.7000\n"
          + "左云县政府|政府机构及社会团体|云兴镇|山西省|大同市|左云县|140226|40.0130|112.7030\n"
          + "秦皇岛港煤码头|交通设施服务|海港区东港路|河北省|秦皇岛市|海港区|130302|39.9300|119.6100\n";

    private static final List<String[]> PLACES = new ArrayList<>();

    static {
        for (String row : ROWS.split("\n")) {
            PLACES.add(row.split("\\|"));
        }
    }

    private PlaceTable() {
    }

    /** All places as POIs, nearest to the point first. */
    public static List<PoiItem> byDistance(final LatLonPoint point) {
        List<PoiItem> all = all();
        Collections.sort(all, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(distance(point, a.getLatLonPoint()), distance(point, b.getLatLonPoint()));
            }
        });
        return all;
    }

    /** All places as POIs, in table order. */
    public static List<PoiItem> all() {
        List<PoiItem> out = new ArrayList<>();
        for (String[] p : PLACES) {
            out.add(new PoiItem(p[0], p[2], p[1], p[3], p[4], p[5], p[6],
                    new LatLonPoint(Double.parseDouble(p[7]), Double.parseDouble(p[8]))));
        }
        return out;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
