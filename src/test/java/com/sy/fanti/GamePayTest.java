package com.sy.fanti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralsatec.global.HgActivity;
import com.ralsatec.global.OrderInfo;
import com.ralsatec.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

    private static boolean logged(String tag, String start, String part) {
        // An empty part matches any message with the given start.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start) && l.msg.contains(part));
    }

    /** Hwsdkpay from the game opens the pay screens with the game's order, role and goods; unpaid, the game hears a cancel. */
    @Test
    public void payFromTheGamePageReachesThePayListener() {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "");
        // The pay message is '&'-joined key=value pairs. The idle lets the pay screen open.
        app.fromGame("hwsdkpay", "CpOrderId=cp1&GoodsId=com.fanti.gem300&ExtraParams=x&ServerId=s1&ServerName=S1&RoleId=r1&RoleName=Rn").idle(1000);

        HgActivity pay = app.find(HgActivity.class);
        assertTrue(app.top() == pay);
        assertEquals("300 Gems", ((TextView) pay.findViewById(R.id.goods)).getText().toString());
        assertEquals("$ 4.99", ((TextView) pay.findViewById(R.id.amount)).getText().toString());
        OrderInfo order = pay.getIntent().getParcelableExtra("data");
        assertEquals("com.fanti.gem300", order.getGoodsId());
        assertEquals("cp1", order.getCpOrder());
        // No entergame was sent before: the role given with the pay is the order's role.
        assertEquals("r1", order.getRoleId());
        assertEquals("s1", order.getServerId());

        // No setTestPurchase was made, so the stub billing flow answers USER_CANCELED. That is the
        // cancel the game hears.
        app.click("commit").idle(1000);
        assertTrue(pay.isFinishing());
        assertTrue(app.top() instanceof MainActivity);
        // the order placed for the goods carries their price
        assertTrue(logged("hgsdk.data", "event third_pay_result", "\"amount\":4.99,\"currency\":\"USD\""));
        assertTrue(logged("MainActivity", "支付取消", ""));
    }

    /** Goods the server does not sell end the pay as failed, reported to the game; an empty ExtraParams is a plain value. */
    @Test
    public void unknownGoodsFailToTheGame() {
        AppDriver app = new AppDriver().loginAsGuest().fromGame("hideloading", "");
        // ServerName and RoleName are left out, and the goods check still ends the pay.
        app.fromGame("hwsdkpay", "CpOrderId=cp1&GoodsId=no_such_goods&ExtraParams=&ServerId=s1&RoleId=r1").idle(1000);
        assertTrue(app.top() instanceof MainActivity);
        // The failure returns to MainActivity with the goods id in the message.
        assertTrue(logged("MainActivity", "支付失败", "unknown goods no_such_goods"));
    }
}
