// Stand-in for the xUtils 2 request class: only the HttpMethod enum this app passes to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
