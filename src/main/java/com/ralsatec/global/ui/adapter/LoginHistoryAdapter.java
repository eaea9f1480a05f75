/*
 * Feeds a list of previously used accounts to an Android list widget. Each row shows the platform
 * icon and name, a common marker, the last login time and a delete area. getView recycles rows
 * through a holder kept in the row's tag. A tap on the delete area is forwarded, with the account
 * at that position, to the listener set with setItemClickListener.
 */
package com.ralsatec.global.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.oversea.LoginTimeFormatter;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {
    public Context context;
    public List<HistoryUser> items;
    public ItemClickListener itemClickListener;

    /**
     * The given list is copied, so later changes to the caller's list do not reach the adapter;
     * edits must go through items and be followed by notifyDataSetChanged.
     */
    public LoginHistoryAdapter(Context context, ArrayList<HistoryUser> items) {
        this.context = context;
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HistoryUser getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row builds its holder, which tags the row with itself; a recycled row gets the
        // holder back from that tag.
        LoginHistoryViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, ResUtils.id(context, R.layout.hg_sdk_item_login_history_popwindow), null);
            viewHolder = new LoginHistoryViewHolder(view);
        } else {
            viewHolder = (LoginHistoryViewHolder) view.getTag();
        }

        HistoryUser item = getItem(position);


        // A null entry hides the row's content but keeps its space, since INVISIBLE still takes
        // part in layout.
        if (item == null) {
            viewHolder.contentLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            CommonUtils.setUserTypeName(context, viewHolder.name, item);
            CommonUtils.setUserTypeDrawable(viewHolder.icon, item.loginType);
            // The common label is set both ways on every bind, so a recycled row never keeps the
            // previous account's state.
            if (item.common) {
                viewHolder.common.setVisibility(View.VISIBLE);
            } else {
                viewHolder.common.setVisibility(View.GONE);
            }

            String time = LoginTimeFormatter.format(context, item.lastLoginTime);
            // When the formatted time is empty the text is cleared, so a recycled row does not
            // show the previous account's time.
            if (!TextUtils.isEmpty(time)) {
                // The label is joined to the time with a full-width colon.
                viewHolder.time.setText(context.getString(ResUtils.id(context, R.string.hg_str_last_login)) + "：" + time);
            } else {
                viewHolder.time.setText("");
            }
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind with the bound position, and onItemClicked
            // looks the account up in items only when the tap happens.
            viewHolder.deleteLayout.setOnClickListener(v -> onItemClicked(position, v));
        }

        return view;
    }

    private void onItemClicked(int position, View view) {
        // Taps before a listener is set are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(items.get(position));
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(HistoryUser item);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class LoginHistoryViewHolder {

        public final ImageView icon;
        public final TextView name;
        public final TextView time;
        public final TextView common;
        public final LinearLayout deleteLayout;

        public final LinearLayout contentLayout;

        public LoginHistoryViewHolder(View contentView) {
            Context context = contentView.getContext();
            icon = contentView.findViewById(ResUtils.id(context, R.id.imgAcIcon));
            name = contentView.findViewById(ResUtils.id(context, R.id.txtName));
            time = contentView.findViewById(ResUtils.id(context, R.id.txtTime));
            common = contentView.findViewById(ResUtils.id(context, R.id.txtCommon));
            deleteLayout = contentView.findViewById(ResUtils.id(context, R.id.layout_del_account));
            contentLayout = contentView.findViewById(ResUtils.id(context, R.id.item_content));
            contentView.setTag(this);
        }
    }
}
