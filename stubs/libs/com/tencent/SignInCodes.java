// Part of the WeChat and QQ stand-ins, not a class of the vendors' SDKs: the sign-in codes and tokens that the device's
// WeChat and QQ apps hand out for the account signed in there. Each names its service and account and carries a
// signature, so that the vendors' sign-in servers (their stand-ins in the backend) read the account back and refuse a
// code that was not issued here.
package com.tencent;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignInCodes {

    private static final byte[] KEY = "tencent stand-in sign-in key".getBytes(StandardCharsets.UTF_8);

    private SignInCodes() {
    }

    /** A new code or token of the service for the account: service.account.random part.signature */
    public static String issue(String service, String account) {
        String body = service + "." + account + "." + UUID.randomUUID().toString().replace("-", "");
        return body + "." + sign(body);
    }

    /** The account that the service issued the code for, or null for a code that it did not issue. */
    public static String accountOf(String service, String code) {
        String[] parts = code == null ? new String[0] : code.split("\\.");
        if (parts.length != 4 || !parts[0].equals(service)
                || !sign(parts[0] + "." + parts[1] + "." + parts[2]).equals(parts[3])) {
            return null;
        }
        return parts[1];
    }

    private static String sign(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return new BigInteger(1, mac.doFinal(body.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
