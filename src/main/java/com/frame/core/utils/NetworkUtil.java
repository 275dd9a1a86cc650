/*
 * Answers connectivity questions for an Android app by querying the ConnectivityManager and
 * WifiManager system services, fetched from the caller's Context on each call; no state is kept
 * between calls. The combined checks build on the single ones: isAvailable joins the Wi-Fi check
 * with the mobile availability and mobile-data checks, and isReleaseAvailable adds a shell ping on
 * top of isConnected. Other methods classify the active network as a NetType, read the Wi-Fi SSID,
 * BSSID and IPv4 address, and format a packed int address as dotted text. The ping path starts an
 * external process and blocks the calling thread until it ends.
 */
package com.frame.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 网络工具类
 *
 */
public class NetworkUtil {

    /**
     * 网络类型
     */
    public enum NetType {

        /** 无网络 */
        None(1),

        /** 移动网络 */
        Mobile(2),

        /** Wifi网络 */
        Wifi(4),

        /** 其他 */
        Other(8);

        /** 类型值 */
        public int value;

        /**
         * 构造函数
         *
         * @param value
         */
        NetType(int value) {
            // The values 1, 2, 4 and 8 are distinct powers of two, so each type occupies its own
            // bit.
            this.value = value;
        }
    }

    /**
     *
     * @param context Context
     * @return ConnectivityManager
     */
    public static ConnectivityManager getConnManager(Context context) {
        // Most methods below use this to get the connectivity service from the given context.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     *  检查网络是否可用
     *
     * @param context Context
     * @return true 可用, false 不可用
     */
    public static boolean isAvailable(Context context) {

        // 判断是否有任何网络可用
        return isWifiAvailable(context) || (isMobileAvailable(context) && isMobileEnabled(context));
    }

    /**
     * 检查任何网络是否连接上
     *
     * @param context Context
     * @return true 连接, false 未连接
     */
    public static boolean isConnected(Context context) {

        ConnectivityManager mConnManager = getConnManager(context);

        // The active network is the one the system currently routes default traffic through; null
        // means there is none, and the next line treats that as not connected.
        NetworkInfo networkInfo = mConnManager.getActiveNetworkInfo();

        return ((networkInfo != null) && networkInfo.isConnected());
    }

    /**
     * 检查任何网络是否连接或正在连接上
     *
     * @param context Context
     * @return true 连接或正在连接, false 未连接或未在连接上
     */
    public static boolean isConnectedOrConnecting(Context context) {

        ConnectivityManager mConnManager = getConnManager(context);

        // getAllNetworkInfo lists every network the device knows, not only the active one, so a
        // secondary network that is still connecting also counts here.
        NetworkInfo[] allNetworkInfos = mConnManager.getAllNetworkInfo();
        if (allNetworkInfos != null) {
            for (NetworkInfo ni : allNetworkInfos) {

                // Returns on the first match; a null or empty array falls through to false.
                if (ni.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查有线网络是否可用
     *
     * @param context Context
     * @return true 可用, false 不可用
     */
    public static boolean isEtherNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Ethernet type specifically; when the device reports no such network the
        // result is null and the method returns false.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo != null && networkInfo.isConnected()) {
            // Repeats the connected test against the exact CONNECTED state, so both conditions
            // must hold.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查移动网络是否可用
     *
     * @param context Context
     * @return true 可用, false 不可用
     */
    public static boolean isMobileAvailable(Context context) {

        ConnectivityManager mConnManager = getConnManager(context);

        NetworkInfo[] allNetworkInfos = mConnManager.getAllNetworkInfo();
        if (allNetworkInfos != null) {
            for (NetworkInfo ni : allNetworkInfos) {

                // Only the first entry of type TYPE_MOBILE decides the answer; any later mobile
                // entries are never examined.
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {

                    // isAvailable reports whether a connection is possible, not whether one
                    // exists, so this can be true while mobile data carries no traffic.
                    return ni.isAvailable();
                }
            }
        }

        return false;
    }

    /**
     * 检查移动网络是否连接上
     *
     * @param context Context
     * @return true 连接, false 未连接
     */
    public static boolean isMobileConnected(Context context) {

        ConnectivityManager mConnManager = getConnManager(context);

        NetworkInfo networkInfo = mConnManager.getActiveNetworkInfo();

        // True only when the active network itself is mobile; a connected mobile network behind an
        // active Wi-Fi network yields false.
        return ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && networkInfo
            .isConnected());
    }

    /**
     * 检查移动网络是否可用
     *
     * @param context 上下文
     * @return true 可用，false 不可用
     */
    public static boolean isMobileEnabled(Context context) {

        try {
            // Looks up getMobileDataEnabled by reflection because it is not part of the public
            // API; getDeclaredMethod finds only methods declared on ConnectivityManager itself.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (boolean) method.invoke(getConnManager(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure of the reflective call, including a missing method, ends here, so mobile
        // data is reported as enabled and isAvailable then depends on isMobileAvailable alone.
        return true;
    }

    /**
     * 检查有网络且可以有效发包
     *
     * @param context Context
     * @return true 可用，false 不可用
     */
    public static boolean isReleaseAvailable(Context context) {

        // isConnected runs first, so the slow ping is skipped when no network is active.
        return (isConnected(context) && ping());
    }

    /**
     * 检查Wifi网络是否可用
     *
     * @param context 上下文
     * @return true 可用，false 不可用
     */
    public static boolean isWifiAvailable(Context context) {

        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            return false;
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        int ipAddress = wifiInfo.getIpAddress();
        // A zero address means no IP has been assigned, so an enabled radio without an address
        // counts as unavailable.
        return (mWifiManager.isWifiEnabled() && (ipAddress != 0));
    }

    /**
     * 检查Wifi网络是否连接上
     *
     * @param context 上下文
     * @return true 连接, false 未连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager mConnManager = getConnManager(context);
        NetworkInfo networkInfo = mConnManager.getActiveNetworkInfo();
        return ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo
            .isConnected());
    }

    /**
     * 以阻塞方式Ping服务器是否畅通
     *
     * @return true 畅通，false 不畅通
     */
    public static final boolean ping() {
        // result is used only by the log line in the finally block.
        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // Runs the system ping binary with three echo requests and a -w argument of 100
            // against the fixed host; exec throws IOException if the process cannot start.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容，可不加。
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String str = "";
            // All output is read before waitFor so the child cannot stall on a full output pipe;
            // the joined text is only logged.
            while ((str = in.readLine()) != null) {
                stringBuffer.append(str);
            }
            LogUtils.d("------ping-----", "result content : " + stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            // Exit status 0 is the only success case; any nonzero status returns false after the
            // finally block.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            LogUtils.d("----result---", "result = " + result);
            // The finally block runs even after the return true above, so the process is destroyed
            // and the outcome logged on every path.
            if (p != null) {
                p.destroy();
            }
        }
        return false;
    }

    //获取连接的WIFI名称
    public static String getConnectWifiSsid(Context ctx) {
        // Only API level 27 takes this branch, returning the extra info of whichever network is
        // active, or "unknown id" when that is missing or not connected.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            ConnectivityManager connectivityManager =
                (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                return networkInfo.getExtraInfo();
            }
            return "unknown id";
        }
        // Every other API level reads the SSID from WifiManager's current connection info.
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        return wifiInfo.getSSID();
    }

    //获取连接的wifi的mac地址
    public static String getConnectWifiBssid(Context ctx) {
        try {
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getBSSID();
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, so callers get the same empty string as when no connection
        // info exists.
        return "";
    }

    //获取当前连接的网络类型
    public static NetType getConnectedType(Context ctx) {
        ConnectivityManager connectivityManager = getConnManager(ctx);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Only mobile and Wi-Fi are mapped; every other type, such as Ethernet, becomes Other,
            // and no active network becomes None.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return NetType.Mobile;
                case ConnectivityManager.TYPE_WIFI:
                    return NetType.Wifi;
            }
            return NetType.Other;
        } else {
            return NetType.None;
        }
    }

    //int IP to String IP
    public static String intIP2StringIP(int ip) {
        // Prints the lowest byte first, the byte order WifiInfo.getIpAddress uses; for example
        // 0x0101A8C0 gives 192.168.1.1. The & 0xFF after each shift drops sign-extended bits, so
        // negative ints still yield parts from 0 to 255.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    //获取连接的网络的IP
    public static String getIpAddress(Context ctx) {
        try {
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int ip = wifiInfo.getIpAddress();
                return intIP2StringIP(ip);
            }
        } catch (Exception e) {
        }
        return "";
    }
}
