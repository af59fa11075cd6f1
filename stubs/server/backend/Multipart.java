package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the backend stand-in: reads a multipart/form-data body into the request's parameters. A text part gives
 * its value; a file part gives its bytes kept as ISO-8859-1 text under its name, and its file name under name + ".filename".
 */
class Multipart {

    static void parse(byte[] body, String contentType, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                params.put(name + ".filename", fileName);
                params.put(name, value);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        String marker = " " + key + "=\"";
        int start = head.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = head.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return head.substring(start, head.indexOf('"', start));
    }
}
