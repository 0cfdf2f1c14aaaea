/*
 * Checks JsonHelper's mapping in both directions: a reply whose Data object holds userid, nickname
 * and source fills CPAUserLoginSC.Data, and text that does not parse as JSON yields null instead
 * of an exception.
 */
package com.mimeno.sdkimpl.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mimeno.openapi.bean.GameUserInfo;
import com.mimeno.openapi.json.CPAUserLoginSC;

import org.junit.Test;

public class JsonHelperTest {

    @Test
    public void replyMapsOntoDataAndBack() {
        CPAUserLoginSC sc = JsonHelper.fromJson(
                "{\"Data\":{\"userid\":\"u42\",\"nickname\":\"Ann\",\"source\":2}}", CPAUserLoginSC.class);
        assertEquals("u42", sc.Data.userid);
        assertEquals("Ann", sc.Data.nickname);
        assertEquals(2, sc.Data.source);

        // Serialising and then parsing again keeps these values only if toJson writes the same
        // keys, including the capitalised Data, that fromJson reads.
        CPAUserLoginSC back = JsonHelper.fromJson(JsonHelper.toJson(sc), CPAUserLoginSC.class);
        assertEquals("u42", back.Data.userid);
        assertEquals("Ann", back.Data.nickname);
        assertEquals(2, back.Data.source);
    }

    @Test
    public void textThatIsNotJsonGivesNull() {
        assertNull(JsonHelper.fromJson("<html>busy</html>", GameUserInfo.class));
    }
}
