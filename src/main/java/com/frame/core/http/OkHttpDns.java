package com.frame.core.http;

import android.text.TextUtils;

import com.frame.core.common.CoreSp;
import com.frame.core.utils.CollectionUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    public static OkHttpDns instance;

    public static synchronized OkHttpDns getInstance() {
        if(instance == null) {
            synchronized (OkHttpDns.class) {
                if(instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A cached address from DnsHelper or an earlier lookup is tried first, followed by the
        // addresses from a fresh system lookup. An IP literal passed to getAllByName is parsed
        // rather than resolved.
        String ipAddress = CoreSp.getIpAddress(hostname);
        if(!TextUtils.isEmpty(ipAddress)) {
            List<InetAddress> addresses = new ArrayList<>(Arrays.asList(InetAddress.getAllByName(ipAddress)));
            try {
                for (InetAddress address : Dns.SYSTEM.lookup(hostname)) {
                    if (!addresses.contains(address)) {
                        addresses.add(address);
                    }
                }
            } catch (UnknownHostException ignored) {
                // Only the cached address is available.
            }
            return addresses;
        }

        List<InetAddress> inetAddressList = Dns.SYSTEM.lookup(hostname);
        if(!CollectionUtils.isEmpty(inetAddressList)) {
            // This call returns every resolved address, but only the first is cached for later
            // calls.
            CoreSp.setIpAddress(hostname,inetAddressList.get(0).getHostAddress());
        }
        return inetAddressList;
    }
}
