/*
 * Checks whether each of three map apps is installed, and starts route planning in one of them by
 * building a custom-scheme URI, wrapping it in an ACTION_VIEW intent and starting it from the
 * given Context. The launchers do not check installation themselves, so the is…Installed methods
 * are called separately. The launchers treat their coordinates as GCJ-02. The one whose URI needs
 * BD-09 converts each point through GCJ02ToBD09 before writing it, and the nested LatLng carries a
 * coordinate pair between the converters.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;

public class MapNaviUtils {
    /**
     * These package names serve the install checks and also setPackage on launch intents.
     * PN_TX_MAP is only used for the install check, because openTencent sets no package.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TX_MAP = "com.tencent.map";

    /**
     * 判断高德地图是否安装
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    /**
     * 判断百度地图是否安装
     */
    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    /**
     * 判断腾讯地图是否安装
     */
    public static boolean isTXMapInstalled() {
        return isInstallPackage(PN_TX_MAP);
    }

    /**
     * Asks the package manager; the manifest's queries make the map packages visible to it.
     */
    private static boolean isInstallPackage(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    // 国测局经纬度坐标系 转 百度经纬度坐标系
    // 国测局 ==> 百度
    public static LatLng GCJ02ToBD09(LatLng ggpoint) {
        // The point is handled as a Cartesian vector with longitude as x and latitude as y, so it
        // can be moved into polar form below.
        double x = ggpoint.longitude, y = ggpoint.latitude;
        // The radius z and the angle theta each get a small nudge that oscillates with latitude or
        // longitude. The vector is then turned back into x and y, and fixed offsets of 0.006
        // latitude and 0.0065 longitude are added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        double bd_lat = z * Math.sin(theta) + 0.006;
        double bd_lon = z * Math.cos(theta) + 0.0065;
        // The constructor takes latitude first, so the results go in as (lat, lon).
        return new LatLng(bd_lat, bd_lon);
    }

    // 百度经纬度坐标系 转 国测局经纬度坐标系
    // 百度 ==> 国测局
    public static LatLng BD09ToGCJ02(LatLng bdpoint) {
        // This reverses GCJ02ToBD09: it removes the fixed offsets first, then subtracts the same
        // kind of nudges. The nudges are computed from the shifted values rather than the original
        // ones, so a round trip is only approximate.
        double x = bdpoint.longitude - 0.0065, y = bdpoint.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        double gg_lat = z * Math.sin(theta);
        double gg_lon = z * Math.cos(theta);
        return new LatLng(gg_lat, gg_lon);
    }

    /**
     * 唤起高德地图导航
     *
     * @param sLat    起点的纬度
     * @param sLng    起点的经度
     * @param sName   起点的名称
     * @param dLat    终点的纬度
     * @param dLng    终点的经度
     * @param dName   终点的名称
     */
    public static void openGaoDeNavi(Context context, double sLat, double sLng, String sName,
                                     double dLat, double dLng, String dName) {
        StringBuilder builder = new StringBuilder();
        builder.append("amapuri://route/plan?sourceApplication=maxuslife");
        // A start point is written only when sLat is nonzero. With 0.0 the URI carries only the
        // destination, and sName and sLng are ignored.
        if (0.0 != sLat) {
            builder.append("&sname=").append(sName);
            builder.append("&slat=").append(sLat);
            builder.append("&slon=").append(sLng);
        }
        builder.append("&dlat=").append(dLat);
        builder.append("&dlon=").append(dLng);
        builder.append("&dname=").append(dName);
        builder.append("&dev=0");
        builder.append("&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits resolution to the PN_GAODE_MAP package, so no other handler of the
        // scheme can receive the intent.
        intent.setPackage(MapNaviUtils.PN_GAODE_MAP);
        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }

    /**
     * 唤起百度地图导航
     *
     * @param sLat    起点的纬度
     * @param sLng    起点的经度
     * @param sName   起点的名称
     * @param dLat    终点的纬度
     * @param dLng    终点的经度
     * @param dName   终点的名称
     */
    public static void openBaiDuNavi(Context context, double sLat, double sLng, String sName,
                                     double dLat, double dLng, String dName) {
        // The destination is converted to BD-09 and overwrites the dLat and dLng parameters before
        // the URI is built.
        LatLng bdLatLng = GCJ02ToBD09(new LatLng(dLat, dLng));
        dLat = bdLatLng.latitude;
        dLng = bdLatLng.longitude;

        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?mode=driving&");
        // As in the other launcher, a zero sLat leaves out the origin. The start point is
        // converted only when it is actually written.
        if (sLat != 0.0) {
            bdLatLng = GCJ02ToBD09(new LatLng(sLat, sLng));
            sLat = bdLatLng.latitude;
            sLng = bdLatLng.longitude;
            builder.append("origin=latlng:").append(sLat).append(",").append(sLng).append("|name:").append(sName);
        }
        builder.append("&destination=latlng:").append(dLat).append(",").append(dLng).append("|name:").append(dName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(MapNaviUtils.PN_BAIDU_MAP);
        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }

    /**
     * 唤起腾讯地图导航
     */
    public static void openTencent(Context context, double latitude, double longitude, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only the destination is variable: the origin parameters are constant text, the
        // coordinates go in unconverted, and no setPackage is called, so any app registered for
        // the qqmap scheme can take the intent.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + name + "&tocoord=" + latitude + "," + longitude + "&policy=1&referer=myapp"));
        context.startActivity(intent);
    }

    /**
     * A plain holder with private fields, which the outer class reads directly as Java allows for
     * nested classes.
     */
    public static class LatLng {
        private double latitude;
        private double longitude;

        public LatLng(double lat, double lon) {
            this.latitude = lat;
            this.longitude = lon;
        }
    }
}
