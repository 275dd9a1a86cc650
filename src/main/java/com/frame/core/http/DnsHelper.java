/*
 * Resolves a URL's host in the background and caches the result for OkHttpDns.lookup, which checks
 * that cache before the system resolver. doDns parses the URL on the caller's thread. A
 * DefaultThreadPool task then resolves the host with Dns.SYSTEM and stores the first address
 * through CoreSp.setIpAddress, keyed by host.
 */
package com.frame.core.http;

import com.frame.core.common.CoreSp;
import com.frame.core.common.DefaultThreadPool;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.LogUtils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class DnsHelper {

    public static DnsHelper getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    private static class SingleTonHolder{
        public static DnsHelper INSTANCE = new DnsHelper();
    }

    private DnsHelper(){

    }

    public void doDns(String url) {
        try {
            URL tempURL = new URL(url);
            String host = tempURL.getHost();
            LogUtils.d("DnsHelper","doDns() host : " + host);
            DefaultThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<InetAddress> inetAddressList = Dns.SYSTEM.lookup(host);
                        if(!CollectionUtils.isEmpty(inetAddressList)) {
                            // Only the first resolved address is stored, and an empty result
                            // leaves any earlier entry for the host unchanged.
                            CoreSp.setIpAddress(host,inetAddressList.get(0).getHostAddress());
                        }
                    } catch (UnknownHostException e) {
                        LogUtils.d("DnsHelper","doDns() exception : " + e.getMessage());
                    }
                }

            });
        } catch (MalformedURLException e) {
            // A malformed URL is only printed, so no lookup is scheduled and the cache stays as it
            // was.
            e.printStackTrace();
        }
    }
}
