/*
 * Computes the great-circle distance between two map points with the haversine formula, in whole
 * metres, plus a short display string in m or km.
 */
package com.soltalix.yilutong.utils;

import com.amap.api.maps2d.model.LatLng;

/**
 * 两个坐标之间的距离(球面距离)
 */
public class AMapUtil {

    /**
     * Mean Earth radius in metres.
     */
    private static final double EARTH_RADIUS = 6371000.0;

    /** 两点间距离,单位米 */
    public static int getDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // min clamps rounding error above 1 so asin never returns NaN. For example, a latitude
        // change of 0.01° is 0.0001745 rad × 6371000 ≈ 1112 m.
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a))));
    }

    /** 距离文字:1000米以内显示"xxxm",以上显示"x.xkm" */
    public static String getDistanceStr(LatLng start, LatLng end) {
        int distance = getDistance(start, end);
        // Below 1000 shows whole metres, e.g. "999m". From 1000 up it shows one decimal in km,
        // e.g. 1112 becomes "1.1km".
        if (distance < 1000) {
            return distance + "m";
        }
        // String.format uses the default locale, so some locales print a comma as the decimal
        // separator.
        return String.format("%.1fkm", distance / 1000.0);
    }
}
