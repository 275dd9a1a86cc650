/*
 * Wraps the system WifiManager in a lazily created singleton, so every caller shares the one
 * mWifiManager field. init (or getWifiManager) must run first; until then most methods return
 * null, an empty string or false instead of touching the service. For switching networks,
 * changeToWifi logs the current connection, reuses a saved configuration for the SSID or builds a
 * new one, and registers it if it has no network id. Below Android O it first tries a reflective
 * connect call, and otherwise disconnects, enables the network and reconnects.
 */
package com.frame.core.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class WifiUtil {
    public static final String TAG = "WifiUtil";
    /**
     * Null until init or getWifiManager stores the system service; each guard in this class tests
     * it.
     */
    public WifiManager mWifiManager;

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and the JVM's class initialization keeps that creation thread-safe.
     */
    private static class SingleTonHolder {
        public static WifiUtil INSTANCE = new WifiUtil();
    }
    public static WifiUtil getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    /**
     * 获取本地局域网 ip
     */
    private InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            // 列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) { //是否还有元素
                NetworkInterface ni = en_netInterface.nextElement(); //得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses(); //得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // Accepts the first non-loopback address without a colon, which skips IPv6
                    // literals, and breaks out of the inner loop with it.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                // A rejected candidate was reset to null, so ip stays non-null only when the inner
                // loop broke on a match, and the search stops at the first interface that has one.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null when no interface has a matching address or enumeration threw a SocketException.
        return ip;
    }
    /**
     * Logs the SSID and network id of the current connection, and does nothing before init.
     */
    private void printCurWifiInfo() {
        if(null == mWifiManager) {
            return;
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtils.i(TAG, "cur wifi = " + wifiInfo.getSSID());
        LogUtils.i(TAG, "cur getNetworkId = " + wifiInfo.getNetworkId());
    }
    private WifiUtil () {

    }

    /**
     * Must run before the other methods, which otherwise return early with null, an empty string
     * or false.
     */
    public void init(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 获取wifi是否可用
     */
    public boolean isWifiEnable () {
        if(null == mWifiManager) {
            return false;
        }
        return mWifiManager.isWifiEnabled();
    }

    /**
     * start scan
     */
    public void startScan () {
        if (mWifiManager != null) {
            mWifiManager.startScan();
        }
    }
    /**
     * 获取 wifi 名称
     */
    public String getCurSsid() {
        if(null == mWifiManager) {
            return "";
        }
        String ssId = mWifiManager.getConnectionInfo().getSSID();
        // The platform reports a known SSID wrapped in double quotes, so any value that is not
        // quoted this way yields an empty string.
        if (ssId == null || ssId.length() < 2 || !ssId.startsWith("\"") || !ssId.endsWith("\"")) {
            return "";
        }
        // Strips the surrounding quotes, so "\"Home\"" becomes "Home".
        return ssId.substring(1, ssId.length() - 1);
    }
    /**
     * 获取本地 mac 地址
     */
    public String getLocalMacAddressFromIp() {
        String mac_s= null;
        try
        {
            byte[] mac;
            // If no local address is found, the lookup fails and the catch below leaves mac_s
            // null.
            NetworkInterface ne= NetworkInterface.getByInetAddress(getLocalInetAddress());
            mac = ne.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<mac.length;i++)
            {
                if(i!=0)
                    sb.append(':');
                String s = Integer.toHexString(mac[i] & 0xFF);

                // Adding the int 0 to a String concatenates it, padding single digits, so byte
                // 0x0A gives "a", then "0a", then "0A" after upper-casing.
                sb.append(s.length()==1?0+s:s);
            }
            mac_s = sb.toString().toUpperCase();
        }
        catch (Exception e) {

        }
        return mac_s;
    }
    /**
     * Lazily initializes with the given context, so it can be called in place of init.
     */
    public WifiManager getWifiManager(Context context) {
        if(null == mWifiManager) {
            init(context);
        }
        return mWifiManager;
    }
    /**
     * 获取 mac地址
     */
    public String getMac() {
        if (null == mWifiManager) //mWifiManager是wifi类的对象
            return null;
        WifiInfo info = mWifiManager.getConnectionInfo();
        // Reads the MAC that the platform reports for the Wi-Fi connection, and returns null
        // before init.
        return info.getMacAddress();
    }



    /** 获取所有扫描到的 wifi */
    public  List<ScanResult> getWifiList() {
        if (mWifiManager != null) {
            return mWifiManager.getScanResults();
        }
        return null;
    }




    /**
     * 获取路由器 ip
     */
    public String getWifiRouteIPAddress() {
        if(null == mWifiManager) {
            return "";
        }
        DhcpInfo info = mWifiManager.getDhcpInfo();
        String routeIp = Formatter.formatIpAddress(info.gateway);
        Log.d(TAG, "wifi route ip：" + routeIp);
        return routeIp;
    }


    /**
     * 查看以前是否也配置过这个网络，没有则新建配置
     * @return WifiConfiguration
     */
    private WifiConfiguration createWifiInfo(String str, String info) {
        List<WifiConfiguration> existingConfigs = mWifiManager
                .getConfiguredNetworks();
        // A null list is treated as empty, so the loop simply finds no match.
        if (existingConfigs == null) {
            existingConfigs = Collections.emptyList();
        }
        WifiConfiguration wificonfiguration = null;
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig != null) {
                // Saved SSIDs are stored quoted, so the argument is quoted before comparing, and
                // the first match is returned unchanged.
                if (existingConfig.SSID.equals("\"" + str + "\"")) {
                    wificonfiguration = existingConfig;
                    break;
                }
            }
        }
        if (wificonfiguration != null) {
            return wificonfiguration;
        }

        // A new configuration starts with networkId -1, which tells changeToWifi to register it
        // with addNetwork.
        wificonfiguration = new WifiConfiguration();
        wificonfiguration.allowedAuthAlgorithms.clear();
        wificonfiguration.allowedGroupCiphers.clear();
        wificonfiguration.allowedKeyManagement.clear();
        wificonfiguration.allowedPairwiseCiphers.clear();
        wificonfiguration.allowedProtocols.clear();
        wificonfiguration.SSID = "\"" + str + "\"";

        // A null or empty password configures an open network with no key management.
        if (TextUtils.isEmpty(info)) {
            wificonfiguration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // With a password, WPA-PSK is set with both TKIP and CCMP ciphers, and the network is
            // marked hidden so that it is probed for directly.
            wificonfiguration.preSharedKey = "\"" + info + "\"";
            wificonfiguration.hiddenSSID = true;
            wificonfiguration.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            wificonfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            wificonfiguration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wificonfiguration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            wificonfiguration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            wificonfiguration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            wificonfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        return wificonfiguration;
    }

    private Method connectWifiByReflectMethod(int netId) {
        LogUtils.i(TAG,"connectWifiByReflectMethod road 1");
        Method connectMethod = null;
        // Finds the first declared method named "connect" (ignoring case) whose first parameter is
        // a primitive int, and calls it at once.
        Method[] methods = mWifiManager.getClass().getDeclaredMethods();

        for (Method method1 : methods) {
            if ("connect".equalsIgnoreCase(method1.getName())) {
                Class<?>[] clazzs = method1.getParameterTypes();
                if (clazzs != null && clazzs.length > 0) {
                    if ("int".equalsIgnoreCase(clazzs[0].getName())) {
                        connectMethod = method1;
                    }
                }
            }
            if (connectMethod != null) {
                try {
                    // Passes the network id and a null second argument; if the call throws, null
                    // is returned so the caller falls back to the enable-and-reconnect path.
                    connectMethod.invoke(mWifiManager, netId,null);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i(TAG,
                            "connectWifiByReflectMethod Android "
                                    + Build.VERSION.SDK_INT + " error!");
                    return null;
                }
                break;
            }
        }
        // Also null when no matching method exists, which triggers the same fallback.
        return connectMethod;
    }
    /**
     * 切换 wifi
     * @param ssid
     * @param password
     */
    public void changeToWifi(String ssid, String password) {
        if(null == mWifiManager) {
            Log.i(TAG, " ***** init first ***** ");
            return;
        }
        printCurWifiInfo();
        WifiConfiguration wifiConfiguration = null;
        wifiConfiguration = createWifiInfo(ssid, password);

        // An existing saved network keeps its id; a new one is added, and addNetwork returns -1
        // when the platform refuses it.
        int wcgID = wifiConfiguration.networkId == -1 ? mWifiManager.addNetwork(wifiConfiguration) : wifiConfiguration.networkId;
        if (wcgID == -1) {
            Log.i(TAG, "addNetwork failed");
            return;
        }
        // The reflective connect is tried only below Android O; from O onwards the
        // enable-and-reconnect sequence is always used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (connectWifiByReflectMethod(wcgID) == null) {
                mWifiManager.disconnect();
                mWifiManager.enableNetwork(wcgID, true);
                mWifiManager.reconnect();
            }
        } else {
            mWifiManager.disconnect();
            mWifiManager.enableNetwork(wcgID, true);
            mWifiManager.reconnect();
        }
    }

    /**
     * 获取当前 wifi 的 mac 地址
     * @param isNeedZero 是否需要小于两位的显示 0
     */
    public String getConnectedWifiMacAddress(boolean isNeedZero){
        String connectedWifiMacAddress = "";
        if (mWifiManager != null) {
            List<ScanResult> wifiList = mWifiManager.getScanResults();
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiList != null && wifiInfo != null) {
                for (int i = 0; i < wifiList.size(); i++) {
                    ScanResult result = wifiList.get(i);
                    // The BSSID is returned only if the connected access point also appears in the
                    // current scan results; otherwise the result stays empty.
                    if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(result.BSSID)) {
                        connectedWifiMacAddress = result.BSSID;
                    }
                }
            }
        }
        LogUtils.d(TAG, "connectedWifiMacAddress = " + connectedWifiMacAddress);
        if (!isNeedZero) {
            // Prefixing ":" lets the first octet lose its leading zero too; "0a:1b:00:c4" becomes
            // ":a:1b:0:c4" and then "a:1b:0:c4" after dropping the prefix, while an empty address
            // stays empty.
            connectedWifiMacAddress = (":" + connectedWifiMacAddress).replaceAll(":0", ":");
            connectedWifiMacAddress = connectedWifiMacAddress.substring(1, connectedWifiMacAddress.length());
        }
        return connectedWifiMacAddress;
    }
}
