/*
 * Checks the rules every request and reply goes through. NetTools adds fixed appid, osType and
 * version values, the token and the DTO's fields, plus an MD5 sign over the common keys. DtoUtil
 * reads DTO fields without getters and drops nulls. JsonResultUtils logs out on errno 1007 only
 * when given a context, and yields null for a body that is not JSON. The tests share
 * MyApplication's static login state, so each sets the token or login it checks before asserting.
 */
package com.selnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.utils.DtoUtil;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.message.LetterReqDto;
import com.selnomex.model.system.LoginResDto;
import com.selnomex.model.system.ThumbUpReqDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/** The rules the network jobs rest on: common parameters and their sign, the DTO field map, reply parsing. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Fastjson type for a reply envelope with an empty body; the anonymous TypeReference subclass
     * keeps the generic argument past erasure, and the three parsing calls reuse it.
     */
    private static final Type NOTHING = new TypeReference<BaseResDto<NothingResDto>>() {}.getType();

    @Test
    public void commonParamsAreSignedAndCarryTheDtoFields() throws Exception {
        // Set before building params because the token is read from shared static state that
        // another test may have left different.
        MyApplication.setToken("token-1");
        ThumbUpReqDto dto = new ThumbUpReqDto();
        dto.setOnlyid("work-4-1");
        Map<String, Object> params = NetTools.getInstance().addCommonInfoByObj(dto);
        assertEquals("6", params.get("appid"));
        assertEquals("2", params.get("osType"));
        assertEquals("1", params.get("version"));
        assertEquals("work-4-1", params.get("onlyid"));
        assertEquals("token-1", params.get("token"));
        // Only the four common keys are signed, in alphabetical order as key=value joined by &;
        // onlyid and token are not included, and the timestamp is read back because it is
        // generated at call time.
        String signed = "appid=6&osType=2&timestamp=" + params.get("timestamp") + "&version=1";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as positive, and %032x pads to 32 lowercase
        // hex digits, so a digest whose first byte is zero still compares equal.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("sign"));
    }

    @Test
    public void dtoFieldsAreReadWithoutGettersAndNullsLeftOut() {
        // A value different from the other test's token, so a stale token would fail the first
        // assertion.
        MyApplication.setToken("token-2");
        LetterReqDto letter = new LetterReqDto(); // its token has no getter
        letter.setContent("你好");
        Map<String, Object> params = DtoUtil.getPostParams(letter);
        assertEquals("token-2", params.get("token"));
        assertEquals("你好", params.get("content"));
        // onlyid was never set, so it is null and must be absent from the map rather than present
        // with a null value.
        assertFalse(params.containsKey("onlyid"));
    }

    @Test
    public void expiredLoginLogsOutOnlyWhereAContextIsGiven() {
        LoginResDto info = new LoginResDto();
        info.setToken("token-3");
        // Gives the app a login, so the logout later is visible through isLogin.
        MyApplication.updateLoginInfo(info);
        String expired = "{\"errno\":1007,\"message\":\"登录已过期\"}";
        // With a null context the 1007 reply is still parsed and returned, and the login is kept.
        BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(null, expired, NOTHING);
        assertEquals(1007, res.getErrno());
        assertTrue(MyApplication.isLogin());

        // A real activity is the context parseObject needs to clear the login and start the login
        // screen.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        JsonResultUtils.parseObject(index, expired, NOTHING);
        assertFalse(MyApplication.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bodyThatDoesNotParseGivesNull() {
        // A gateway error page is not JSON, and parseObject gives null instead of throwing, so
        // callers must check for null.
        assertNull(JsonResultUtils.parseObject(null, "<html>502 Bad Gateway</html>", NOTHING));
    }
}
