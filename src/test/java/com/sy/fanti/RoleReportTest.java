/*
 * Sends role messages from the game page and checks where each one lands: the channel's
 * RoleInfoUtil takes every complete message, but the global SDK's role result is only set by
 * createRoleUp. It then calls extend API 20 and reads the data server's posts, checking that the
 * create_role event and the global_log upload both carry the logged-in user's uid.
 */
package com.sy.fanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralsatec.RalsaTec;
import com.ralsatec.channel.ultraglobal.RoleInfoUtil;
import com.ralsatec.global.global.Global;
import com.ralsatec.stub.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    /**
     * Common role fields with no VipLevel and no braces; each message adds its own VipLevel and
     * closes the object.
     */
    private static final String ROLE = "\"RoleId\":\"r1\",\"RoleName\":\"Bob\",\"ServerId\":\"s1\",\"ServerName\":\"One\",\"RoleLevel\":\"7\"";

    /**
     * The game's role reports reach the channel; only a new role goes on to the global SDK.
     * Its event and the log upload (extend API 20) reach the data server with the user's uid.
     */
    @Test
    public void roleReportsReachTheSdk() throws Exception {
        AppDriver app = new AppDriver().loginAsGuest();
        app.fromGame("hideloading", "");

        app.fromGame("entergame", "{" + ROLE + ",\"VipLevel\":\"2\"}");
        assertEquals("r1", RoleInfoUtil.getRoleId());
        assertEquals("7", RoleInfoUtil.getRoleInfo().getRoleLevel());
        // entergame fills the channel's role but leaves the global SDK with none.
        assertNull(Global.getInstance().getRoleInfoResult());

        // The new VipLevel 4 replaces the 2 from entergame, and the global SDK now holds the role.
        app.fromGame("createRoleUp", "{" + ROLE + ",\"VipLevel\":\"4\",\"RoleCreateTime\":\"1700000000\"}");
        assertEquals("4", RoleInfoUtil.getRoleInfo().getVipLevel());
        assertEquals("Bob", Global.getInstance().getRoleInfoResult().getRoleName());
        assertEquals("One", Global.getInstance().getRoleInfoResult().getServerName());
        assertEquals("7", Global.getInstance().getRoleInfoResult().getRoleLevel());

        // A message missing a key is only logged: the stored role stays as it was.
        app.fromGame("roleLevelUp", "{\"RoleId\":\"r2\",\"RoleName\":\"Ann\",\"ServerId\":\"s1\",\"ServerName\":\"One\"}");
        assertEquals("r1", RoleInfoUtil.getRoleId());
        app.fromGame("roleLevelUp", "{\"RoleId\":\"r2\",\"RoleName\":\"Ann\",\"ServerId\":\"s1\",\"ServerName\":\"One\",\"RoleLevel\":\"8\",\"VipLevel\":\"3\"}");
        assertEquals("Ann", RoleInfoUtil.getRoleName());
        assertEquals("8", RoleInfoUtil.getRoleInfo().getRoleLevel());

        // The idle gives the create_role event and the log upload time to reach SdkServer.
        RalsaTec.getInstance().callExtendApi(app.top(), 20);
        app.idle(2000);
        String uid = Global.getInstance().getLoginResult().getSuid();
        JSONObject role = null, log = null;
        // The loop keeps the last post of each event; if either was never posted, its variable
        // stays null and the asserts below fail on it.
        for (JSONObject post : SdkServer.dataPosts()) {
            role = post.getString("event").equals("create_role") ? post : role;
            log = post.getString("event").equals("global_log") ? post : log;
        }
        assertEquals("r1", role.getJSONObject("data").getString("role_id"));
        assertEquals(uid, role.getString("uid"));
        assertEquals(uid, log.getString("uid"));
        assertEquals("log", log.getJSONObject("data").getString("action"));
    }
}
