/*
 * Shows the payment page: the "channels" argument fills a grid of pay channels, and text views
 * show the logged-in user's suid, the help email, and the goods, price and name of the selected
 * channel. A grid tap either sets currentChannel directly or, for a channel tree with children,
 * opens a ChannelSelectDialog whose callback sets it later. The commit button runs
 * ensureChannelSelected, then passes currentChannel and orderInfo to PayOrderHelper.tryOrder
 * behind a loading indicator. initView builds the adapter from payChannels, so it relies on
 * initData having filled that list first.
 */
package com.ralsatec.global.ui.layout;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.analyze.DataAnalyzeUtils;
import com.ralsatec.global.device.DeviceUtils;
import com.ralsatec.global.view.popup.ChannelSelectDialog;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.third.pay.PayChannelTree;
import com.ralsatec.global.third.pay.PayOrderHelper;
import com.ralsatec.global.third.pay.PayTypeHelper;
import com.ralsatec.global.ui.adapter.PayChannelAdapter;
import com.ralsatec.global.ui.dialog.PayTipDialog;
import com.ralsatec.global.ui.layout.manager.BaseLayout;
import com.ralsatec.global.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayListLayout extends BaseLayout implements View.OnClickListener {
    public TextView welcomeView;
    public TextView amountView;
    public TextView goodsView;
    public TextView commitView;
    public TextView emailView;
    public GridView gridView;
    public PayChannelAdapter channelAdapter;
    /**
     * The single leaf channel that submitPay orders. It is written by selectChannel, the picker
     * callback and ensureChannelSelected, and stays null until one of them resolves a pick.
     */
    public PayChannel currentChannel;
    public List<PayChannel> payChannels;

    public PayListLayout(Activity activity) {
        super(activity);
        DataAnalyzeUtils.track(activity, "g_p_view_start");// 支付页面访问
    }

    @Override
    public int getContentViewId() {
        return R.layout.hg_sdk_layout_paylist;
    }

    @Override
    public void initData(Map<String, Object> arguments) {
        super.initData(arguments);
        // An empty list is passed as the fallback, so a missing "channels" argument gives an empty
        // grid instead of a null list.
        payChannels = getListParam("channels", new ArrayList<>());
    }

    @Override
    public void onClick(View v) {
        int id = getViewId(v);
        // The commit button is the only view registered with this listener that triggers an
        // action.
        if (id == R.id.commit) {
            submitPay();
        }
    }

    @Override
    public void initView() {
        setTitle(DeviceUtils.getAppName(activity));
        commitView = findView(R.id.commit);
        welcomeView = findView(R.id.welcome);
        amountView = findView(R.id.amount);
        goodsView = findView(R.id.goods);
        emailView = findView(R.id.email);
        commitView.setOnClickListener(this);

        String cuid = Global.getInstance().getLoginResult().getSuid();
        welcomeView.setText(String.format(getString(R.string.hg_str_welcome_pay_center), cuid));
        String email = Global.getInstance().getHelpEmail();
        // A null help email is shown as an empty string, so the formatted text never contains
        // "null".
        emailView.setText(String.format(getString(R.string.hg_str_pay_email), null == email ? "" : email));
        gridView = findView(R.id.gridview);

        int orientation = DeviceUtils.getOrientation(activity);
        // The device orientation is handed to the adapter, which lays out its cells from it.
        channelAdapter = new PayChannelAdapter(activity, payChannels, orientation);
        gridView.setAdapter(channelAdapter);

        // Preselects the first item. For an empty list, selectChannel only logs. If the first item
        // is a tree with children, the picker dialog opens as soon as the page is built.
        selectChannel(0);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                selectChannel(pos);
            }
        });
    }

    /**
     * 确定已选中的支付渠道；若有二级弹窗列表，显示在【选择支付方式】中
     */
    public final boolean ensureChannelSelected() {
        // When a channel is already chosen, the method returns true at once and skips the adapter.
        // The adapter is consulted only when nothing has been picked yet.
        if (currentChannel == null) {
            currentChannel = channelAdapter.getSelectedChannel();

            if (currentChannel == null) {

                // With no highlighted item, submitPay records a check error and sends no order.
                return false;
            } else {

                // A tree with a direct channel is replaced by that channel, so tryOrder never
                // receives the tree itself; a tree with only children is dropped until the user
                // picks one of them.
                if (currentChannel instanceof PayChannelTree) {
                    PayChannelTree payChannelTree = (PayChannelTree) currentChannel;
                    if (payChannelTree.getPayChannel() != null) {
                        currentChannel = payChannelTree.getPayChannel();
                        DataAnalyzeUtils.selectPayMethod(activity, null, orderInfo, currentChannel.getType().getDefName());
                    } else {
                        List<PayChannel> children = payChannelTree.getChildren();
                        // Clearing the field before the picker opens means the next submit comes
                        // back here. The channel is only set again by the picker's onChannelSelect
                        // callback.
                        currentChannel = null;
                        showChannelPicker(children);

                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 选择并展示商品信息
     * @param pos 点击项
     */
    public final void selectChannel(int pos) {
        // A null list or an out-of-range position only writes a log line, leaving both the
        // highlight and currentChannel unchanged.
        if (payChannels != null && pos < payChannels.size()) {
            // The grid highlight is set before the type check, so the tapped cell shows as
            // selected even while the picker dialog is open.
            channelAdapter.setSelectedIndex(pos);
            PayChannel selectedChannel = payChannels.get(pos);
            if (selectedChannel instanceof  PayChannelTree) {
                PayChannelTree payChannelTree = (PayChannelTree) selectedChannel;
                List<PayChannel> children = payChannelTree.getChildren();
                // A tree with no children falls back to its own direct channel. If that is also
                // null, nothing is shown and currentChannel keeps its earlier value.
                if (children == null || children.isEmpty()) {
                    if (payChannelTree.getPayChannel() != null) {
                        currentChannel = payChannelTree.getPayChannel();
                        showChannelInfo(payChannelTree.getPayChannel());
                    }
                } else {
                    showChannelPicker(children);
                }
            } else {
                currentChannel = selectedChannel;
                showChannelInfo(currentChannel);
            }
        } else {
            Logger.d("payChannels == null || pos >= payChannels.size()");
        }
    }

    /**
     * 显示二级渠道列表
     */
    public final void showChannelPicker(List<PayChannel> list) {
        ChannelSelectDialog dialog = new ChannelSelectDialog(activity, list);
        dialog.setOnChannelSelectListener(new ChannelSelectDialog.OnChannelSelectListener() {
            @Override
            public void onChannelSelect(int which) {
                // `which` indexes the same list that was given to the dialog, so it selects the
                // child the user tapped.
                currentChannel = list.get(which);
                showChannelInfo(list.get(which));
                DataAnalyzeUtils.selectPayMethod(activity, null, orderInfo, currentChannel.getType().getDefName());
            }
        });
        dialog.show();
    }

    /**
     * 提交支付请求
     */
    public final void submitPay() {
        DataAnalyzeUtils.track(activity, "g_p_click_pay");// 支付按钮点击数

        // 支付请求前需先确保已有选中支付渠道
        boolean b = ensureChannelSelected();
        if (!b) {// 无已选中的有效支付渠道
            DataAnalyzeUtils.payError(activity, "g_p_check_pay_err", "curChannel is null");// 支付数据检测异常
            Logger.d("checkOrder failed");
            return;
        }

        // The loading indicator is hidden in the callback for every result code, not only on
        // failure.
        showLoading();
        PayOrderHelper.tryOrder(activity, currentChannel, orderInfo, new PayOrderHelper.OnOrderListener() {
            @Override
            public void onResult(int resultCode, String message) {
                hideLoading();
                // Only -2 is shown to the user as an error. Any other code just removes the
                // loading indicator.
                if (resultCode == -2) {// 支付失败
                    PayListLayout.this.showError(message);
                }
            }
        });
    }

    /**
     * Fills three views from one channel. If getCurrencyName returns "USD" and the price is 4.99,
     * the amount view reads "USD 4.99" and the button reads the channel name, two spaces, then
     * "USD 4.99".
     */
    public final void showChannelInfo(PayChannel channel) {
        if (channel == null) {
            return;
        }

        String channelName = channel.channelName;
        String currencyName = PayTypeHelper.getCurrencyName(channel.currency);
        String price = currencyName + " " + channel.price;
        goodsView.setText(channel.propName);
        amountView.setText(price);
        commitView.setText(channelName + "  " + price);

        DataAnalyzeUtils.selectPayMethod(activity, null, orderInfo, channel.getType().getDefName());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press: the page stays open and a PayTipDialog is shown
        // instead.
        new PayTipDialog(activity).show();
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        DataAnalyzeUtils.track(activity, "g_p_view_end");// 支付页面访问结束
    }
}
