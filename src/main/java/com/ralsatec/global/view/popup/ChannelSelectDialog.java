/*
 * Builds a title-less white dialog in code: a centered title above a two-column grid that
 * PayChannelDialogAdapter fills from the given list. A tap marks the item in the adapter,
 * dismisses the dialog and only then calls the listener, so a listener that opens another dialog
 * does so after this one is gone. The listener can be set at any time before the tap; with none
 * set, a tap just closes the dialog.
 */
package com.ralsatec.global.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.global.R;
import com.ralsatec.global.third.pay.PayChannel;
import com.ralsatec.global.ui.adapter.PayChannelDialogAdapter;
import com.ralsatec.global.utils.ResUtils;

import java.util.List;

/** Lets the user pick one of a pay method's sub-channels; reports the index in the given list. */
public class ChannelSelectDialog extends Dialog {

    public interface OnChannelSelectListener {
        void onChannelSelect(int which);
    }

    private final List<PayChannel> channels;
    private OnChannelSelectListener listener;

    public ChannelSelectDialog(Activity activity, List<PayChannel> channels) {
        super(activity);
        this.channels = channels;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // This is 12 dp of padding. At density 3 it gives 36 px, and the cast truncates, so
        // density 1.5 gives 18 px.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(ResUtils.id(activity, R.string.hg_str_pay_choose_chancle));
        root.addView(title);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(2);
        // The adapter gets the same list object the dialog keeps, so getChannels() and the grid
        // positions index the same entries.
        final PayChannelDialogAdapter adapter = new PayChannelDialogAdapter(activity, channels, 2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedIndex(position);
            dismiss();
            if (listener != null) {
                // position is the grid index, which equals the index into the channels list given
                // to the constructor.
                listener.onChannelSelect(position);
            }
        });
        root.addView(gridView);
        setContentView(root);
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    public List<PayChannel> getChannels() {
        return channels;
    }
}
