package com.sy.fanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralsatec.channel.ultraglobal.RoleInfoUtil;
import com.ralsatec.global.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    private static final String ROLE = "\"RoleId\":\"r1\",\"RoleName\":\"Bob\",\"ServerId\":\"s1\",\"ServerName\":\"One\"";

    /** J3: the game's role reports reach the channel; only a new role goes on to the global SDK. */
    @Test
    public void roleReportsReachTheSdk() {
        AppDriver app = new AppDriver().loginAsGuest();
        app.fromGame("hideloading", "");

        app.fromGame("entergame", "{" + ROLE + ",\"VipLevel\":\"2\"}");
        assertEquals("r1", RoleInfoUtil.getRoleId());
        assertNull(Global.getInstance().getRoleInfoResult());

        app.fromGame("createRoleUp", "{" + ROLE + ",\"VipLevel\":\"2\",\"RoleCreateTime\":\"1700000000\"}");
        assertEquals("Bob", Global.getInstance().getRoleInfoResult().getRoleName());
        assertEquals("One", Global.getInstance().getRoleInfoResult().getServerName());

        // A message missing a key is only logged: the stored role stays as it was.
        app.fromGame("roleLevelUp", "{\"RoleId\":\"r2\",\"RoleName\":\"Ann\",\"ServerId\":\"s1\",\"ServerName\":\"One\"}");
        assertEquals("r1", RoleInfoUtil.getRoleId());
        app.fromGame("roleLevelUp", "{\"RoleId\":\"r2\",\"RoleName\":\"Ann\",\"ServerId\":\"s1\",\"ServerName\":\"One\",\"VipLevel\":\"3\"}");
        assertEquals("Ann", RoleInfoUtil.getRoleName());
    }
}
