/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): the small list of places in Yongchuan that the geocoder and
 * the place search look through.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Places {
    /**
     * A fixed list of twelve places; the real SDK searches online data.
     */
    private static final Object[][] PLACES = {
            {"永川区人民政府", "重庆市永川区人民大道1号", 29.356290, 105.927350},
            {"永川区人民医院", "重庆市永川区萱花路439号", 29.351870, 105.900710},
            {"永川北站", "重庆市永川区汇龙大道", 29.385140, 105.894610},
            {"永川区图书馆", "重庆市永川区兴龙大道", 29.362570, 105.917560},
            {"兴龙湖公园", "重庆市永川区兴龙大道", 29.365140, 105.912880},
            {"茶山竹海", "重庆市永川区茶山竹海街道", 29.416870, 105.869910},
            {"松溉古镇", "重庆市永川区松溉镇", 29.112360, 105.877250},
            {"卫星湖", "重庆市永川区卫星湖街道", 29.315570, 105.832430},
            {"永川万达广场", "重庆市永川区昌州大道", 29.349160, 105.924890},
            {"重庆文理学院", "重庆市永川区红河大道319号", 29.331350, 105.937690},
            {"永川中学", "重庆市永川区中山路", 29.353400, 105.894480},
            {"乐和乐都", "重庆市永川区大安街道", 29.396260, 105.984410},
    };

    public static List<PoiInfo> all() {
        List<PoiInfo> out = new ArrayList<>();
        for (Object[] p : PLACES) {
            PoiInfo info = new PoiInfo();
            info.name = (String) p[0];
            info.address = (String) p[1];
            info.location = new LatLng((Double) p[2], (Double) p[3]);
            out.add(info);
        }
        return out;
    }
}
