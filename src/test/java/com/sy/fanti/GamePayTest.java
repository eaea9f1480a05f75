package com.sy.fanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsatec.global.HgActivity;
import com.ralsatec.global.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

    /** J4: hwsdkpay from the game opens the pay screens with the game's order and role; unpaid, the game hears a cancel. */
    @Test
    public void payFromTheGamePageReachesThePayListener() {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "");
        app.fromGame("hwsdkpay", "CpOrderId=cp1&GoodsId=gold_60&ExtraParams=x&ServerId=s1&ServerName=S1&RoleId=r1&RoleName=Rn").idle(1000);

        HgActivity pay = app.find(HgActivity.class);
        assertTrue(app.top() == pay);
        OrderInfo order = pay.getIntent().getParcelableExtra("data");
        assertEquals("gold_60", order.getGoodsId());
        assertEquals("cp1", order.getCpOrder());
        // No entergame was sent before: the role given with the pay is the order's role.
        assertEquals("r1", order.getRoleId());
        assertEquals("s1", order.getServerId());

        app.click("commit").idle(1000);
        assertTrue(pay.isFinishing());
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("支付取消")));
    }
}
