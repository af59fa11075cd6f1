package com.lanvomex.utils.network.volley;

import java.util.LinkedHashMap;

/**
 * 请求参数(字符串键值对)，ByteArrayRequest 把它编码为表单请求体
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
