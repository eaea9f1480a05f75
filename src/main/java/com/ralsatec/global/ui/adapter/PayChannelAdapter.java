/*
 * Shows payment channels as a one- or two-column list with a check mark on the chosen one. The
 * caller sets the selection with setSelectedIndex, which redraws the list, and later reads it back
 * with getSelectedChannel. getCheckedPosition guards that read against an index outside the
 * current list. getView draws dividers so grid lines appear between cells but not below the last
 * row.
 */
package com.ralsatec.global.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.third.pay.PayTypeHelper;
import com.ralsatec.global.utils.ResUtils;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

    public Context context;
    public List<PayChannel> channels;
    /**
     * -1 means nothing is chosen; the value is not checked against the list size when set.
     */
    public int selectedIndex = -1;
    /**
     * Only the value 2 changes the drawing; any other value is drawn as a single column.
     */
    public int columns;


    public PayChannelAdapter(Context context, List<PayChannel> channels, int columns) {
        this.context = context;
        this.channels = channels;
        this.columns = columns;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }


    /**
     * Returns -1 for a negative index, a null list or an index past the end, for example index 3
     * with three channels.
     */
    public final int getCheckedPosition() {
        if (selectedIndex < 0 || channels == null || selectedIndex >= channels.size()) {
            return -1;
        }
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels != null && (position >= 0 && position < channels.size()) ? channels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (channels == null) {
            return convertView;
        }
        PayListViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, ResUtils.id(context, R.layout.hg_sdk_layout_paylist_item), null);
            viewHolder = new PayListViewHolder();
            viewHolder.logo = convertView.findViewById(ResUtils.id(context, R.id.logo));
            viewHolder.name = convertView.findViewById(ResUtils.id(context, R.id.name));
            viewHolder.check = convertView.findViewById(ResUtils.id(context, R.id.check));
            viewHolder.horizontalDivider = convertView.findViewById(ResUtils.id(context, R.id.horizontalDivider));
            viewHolder.verticalDivider = convertView.findViewById(ResUtils.id(context, R.id.verticalDivider));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayListViewHolder) convertView.getTag();
        }
        PayChannel channel = channels.get(position);
        viewHolder.logo.setBackgroundResource(ResUtils.id(context, PayTypeHelper.getPayTypeIcon(channel.getType())));
        // A channel without its own name falls back to its pay type's default name.
        if (!TextUtils.isEmpty(channel.channelName)) {
            viewHolder.name.setText(channel.channelName);
        } else {
            viewHolder.name.setText(channel.getType().getDefName());
        }

        // 最后一行不显示横向分割线
        boolean showDivider;
        // In two columns the last row holds the final two cells when the count is even, and only
        // the final cell when it is odd. With 6 channels positions 4 and 5 get no divider; with 5
        // channels only position 4 goes without. One column hides it just for the last position.
        if (columns == 2) {
            if (getCount() % 2 == 0) {
                showDivider = position < getCount() - 2;
            } else {
                showDivider = position < getCount() - 1;
            }
        } else {
            showDivider = position < getCount() - 1;
        }

        if (showDivider) {
            viewHolder.horizontalDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.horizontalDivider.setVisibility(View.GONE);
        }

        // Even positions form the left column of a two-column grid, and only those cells show the
        // vertical divider.
        if (columns == 2 && position % 2 == 0) {
            viewHolder.verticalDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.verticalDivider.setVisibility(View.GONE);
        }

        // Both icons are set on every bind, so a recycled row drops a stale check.
        if (position == selectedIndex) {
            viewHolder.check.setBackgroundResource(ResUtils.id(context, R.drawable.hg_sdk_icon_pay_check));
        } else {
            viewHolder.check.setBackgroundResource(ResUtils.id(context, R.drawable.hg_sdk_icon_pay_uncheck));
        }
        return convertView;
    }

    public PayChannel getSelectedChannel() {
        int checkedPosition = getCheckedPosition();
        if (checkedPosition != -1) {
            return channels.get(checkedPosition);
        }
        return null;
    }


    public class PayListViewHolder {
        public ImageView logo;
        public TextView name;
        public ImageView check;
        public TextView horizontalDivider;
        public TextView verticalDivider;
    }
}
