/*
 * Tests PositionStore and UserInfoStore against the Robolectric application's preferences. Each
 * test saves a value and checks what loads back, or plants a stored value the store can't read and
 * checks the result.
 */
package com.mimeno.openapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mimeno.TestSupport;
import com.mimeno.data.bean.FloatPostion;
import com.mimeno.openapi.bean.GameUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void positionSavesAndLoads() {
        // With nothing saved, loadPosition returns null.
        assertNull(PositionStore.loadPosition(context));

        FloatPostion position = new FloatPostion();
        position.x = 12;
        position.y = 340;
        PositionStore.savePosition(context, position);
        FloatPostion loaded = PositionStore.loadPosition(context);
        assertEquals(12, loaded.x);
        assertEquals(340, loaded.y);
    }

    @Test
    public void unreadablePositionGivesDefault() {
        // A stored value that can't be read back.
        context.getSharedPreferences("float_view_info", Context.MODE_PRIVATE).edit()
                .putString("posinfo", "bm90IGEgcG9zaXRpb24=").commit();
        // Unlike the missing case, an unreadable value yields a zeroed position rather than null.
        FloatPostion loaded = PositionStore.loadPosition(context);
        assertEquals(0, loaded.x);
        assertEquals(0, loaded.y);
    }

    @Test
    public void userInfoIsStored() throws Exception {
        GameUserInfo user = new GameUserInfo();
        user.userid = "u7";
        user.mobile = "13800000000";
        UserInfoStore.saveUserInfo(context, user);

        // UserInfoStore writes "userinfo" in "game_userinfo" as Base64 text of the serialized
        // object, the form readStored decodes.
        GameUserInfo stored = (GameUserInfo) TestSupport.readStored(context, "game_userinfo", "userinfo");
        assertEquals("u7", stored.userid);
        assertEquals("13800000000", stored.mobile);
    }
}
