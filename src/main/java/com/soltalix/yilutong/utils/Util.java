/*
 * Standalone device helpers: the local IPv4 address, dp-to-pixel conversion and a check for
 * whether a package is installed.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 杂项工具
 */
public class Util {

    /** 本机的IPv4地址(支付下单时上送),取不到时为127.0.0.1 */
    public static String getIp(Context context) {
        try {
            // Interfaces and their addresses are scanned in the order the platform returns them,
            // and the first non-loopback IPv4 address wins; IPv6 addresses are skipped.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating falls through to the loopback default below.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static float dpToPx(float dp, Resources resources) {
        // Scales by the display density, e.g. 10 dp at density 3 gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** 是否安装了某个应用 */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // Flags 0 request no extra info because only the package's presence matters;
            // NameNotFoundException means it is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
