/*
 * Shows payment channels as outlined name buttons in a dialog, marking the chosen one by color
 * alone. setSelectedIndex stores the position and redraws. getView reads the text view and the
 * rounded layout from a holder kept in the row's tag and recolors both on each bind.
 */
package com.ralsatec.global.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.utils.ResUtils;
import com.ralsatec.global.view.background.BackgroundHelper;
import com.ralsatec.global.widget.roundview.RoundLinearLayout;

import java.util.List;

public class PayChannelDialogAdapter extends BaseAdapter {

    public Context context;
    public List<PayChannel> channels;
    /**
     * -1 means no channel is highlighted; no other check is made on the value.
     */
    public int selectedIndex = -1;

    public PayChannelDialogAdapter(Context context, List<PayChannel> channels, int columns) {
        this.context = context;
        this.channels = channels;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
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
        PayDialogViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, ResUtils.id(context, R.layout.hg_sdk_layout_paylist_dialog_item), null);
            viewHolder = new PayDialogViewHolder();
            viewHolder.root = convertView.findViewById(ResUtils.id(context, R.id.root));
            viewHolder.name = convertView.findViewById(ResUtils.id(context, R.id.name));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayDialogViewHolder) convertView.getTag();
        }
        // getItem gives null for a position outside the list, and the name is taken from
        // channelName as is, with no fallback to a type name.
        PayChannel channel = (PayChannel) getItem(position);
        viewHolder.name.setText(channel.channelName);
        // The border color is set through the background helper of the rounded layout.
        BackgroundHelper delegate = viewHolder.root.getDelegate();
        // The selected row uses one highlight color for both text and border; other rows use a
        // dark text color and a lighter border, so each bind resets a recycled row.
        if (position == selectedIndex) {
            viewHolder.name.setTextColor(Color.parseColor("#fff33a48"));
            delegate.setStrokeColor(Color.parseColor("#fff33a48"));
        } else {
            viewHolder.name.setTextColor(Color.parseColor("#ff393d40"));
            delegate.setStrokeColor(Color.parseColor("#ffe3e3e3"));
        }
        return convertView;
    }


    public class PayDialogViewHolder {
        public RoundLinearLayout root;
        public TextView name;
    }
}
