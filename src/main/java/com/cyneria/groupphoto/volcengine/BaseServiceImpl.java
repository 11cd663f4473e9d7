/*
 * Lets callers build the Volcengine SDK's base service with a standard java.net.Proxy, translating
 * it into the HttpHost that the SDK constructor takes. The second constructor passes straight
 * through.
 */
package com.cyneria.groupphoto.volcengine;

import com.volcengine.model.ApiInfo;
import com.volcengine.model.ServiceInfo;

import org.apache.http.HttpHost;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;

/**
 * The SDK's base service, taking a java.net.Proxy in place of the SDK's HttpHost.
 */
public abstract class BaseServiceImpl extends com.volcengine.service.BaseServiceImpl {

    public BaseServiceImpl(ServiceInfo serviceInfo, Proxy proxy, Map<String, ApiInfo> apiInfoList) {
        super(serviceInfo, toHttpHost(proxy), apiInfoList);
    }

    public BaseServiceImpl(ServiceInfo serviceInfo, Map<String, ApiInfo> apiInfoList) {
        super(serviceInfo, apiInfoList);
    }

    /**
     * An HTTP proxy with a socket address becomes its host and port; no proxy, or any other kind,
     * gives null, a direct connection.
     */
    private static HttpHost toHttpHost(Proxy proxy) {
        // For example, Proxy.NO_PROXY has type DIRECT and gives null, as does a SOCKS proxy.
        if (proxy == null || proxy.type() != Proxy.Type.HTTP || !(proxy.address() instanceof InetSocketAddress)) {
            return null;
        }
        InetSocketAddress address = (InetSocketAddress) proxy.address();
        // getHostString returns the host name or literal address without a reverse lookup.
        return new HttpHost(address.getHostString(), address.getPort());
    }
}
