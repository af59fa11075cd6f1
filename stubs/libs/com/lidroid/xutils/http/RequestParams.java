// Stand-in for the xUtils 2 request parameters: body fields and file parts; writes them as a form or multipart body.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private static final String BOUNDARY = "----xutils" + System.currentTimeMillis();

    private final List<Part> parts = new ArrayList<Part>();
    private boolean multipart;

    private static class Part {
        String name;
        String value;
        File file;
        String mimeType;
    }

    public void addBodyParameter(String name, String value) {
        Part part = new Part();
        part.name = name;
        part.value = value;
        parts.add(part);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        Part part = new Part();
        part.name = name;
        part.file = file;
        part.mimeType = mimeType;
        parts.add(part);
        multipart = true;
    }

    /** 请求体的 Content-Type：有文件时为 multipart，否则为表单 */
    public String getContentType() {
        return multipart ? "multipart/form-data; boundary=" + BOUNDARY : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** 把全部参数写成请求体 */
    public void writeBody(OutputStream out) throws IOException {
        if (!multipart) {
            StringBuilder sb = new StringBuilder();
            for (Part part : parts) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(part.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(part.value == null ? "" : part.value, "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
            return;
        }
        for (Part part : parts) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(BOUNDARY).append("\r\n");
            if (part.file == null) {
                head.append("Content-Disposition: form-data; name=\"").append(part.name).append("\"\r\n\r\n");
                head.append(part.value == null ? "" : part.value).append("\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                continue;
            }
            head.append("Content-Disposition: form-data; name=\"").append(part.name)
                    .append("\"; filename=\"").append(part.file.getName()).append("\"\r\n");
            head.append("Content-Type: ").append(part.mimeType).append("\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            InputStream in = new FileInputStream(part.file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }
}
