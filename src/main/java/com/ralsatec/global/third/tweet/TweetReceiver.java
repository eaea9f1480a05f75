/*
 * Turns the Twitter composer's upload result broadcast into a toast. Strings and the toast use the
 * activity stored by TweetComposerUtils.init rather than the receiver's context, so init must have
 * run first. Any action other than UPLOAD_SUCCESS, including a null action, is treated as failure,
 * and exceptions are caught and logged.
 */
package com.ralsatec.global.third.tweet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralsatec.global.R;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.Logger;
import com.ralsatec.global.utils.ResUtils;

public class TweetReceiver extends BroadcastReceiver {

  private static final String TAG = "hgsdk." + TweetReceiver.class.getSimpleName();

  public TweetReceiver() {

  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      Logger.d(TAG, "TweetReceiver onReceive");
      final Activity activity = TweetComposerUtils.sInitActivity;
      final String tips;
      // Calling equals on the constant means a null action compares false rather than throwing, so
      // it takes the failure branch.
      if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
        Logger.d(TAG, "TweetReceiver onReceive success");
        int resId = ResUtils.id(activity, R.string.hg_str_share_success);
        tips = activity.getString(resId);
      } else {//UPLOAD_FAILURE
        Logger.d(TAG, "TweetReceiver onReceive failure");
        int resId = ResUtils.id(activity, R.string.hg_str_share_failed);
        tips = activity.getString(resId);
      }
      CommonUtils.showToast(activity, tips, Toast.LENGTH_SHORT);
    } catch (Exception ex) {
      Logger.d(TAG, "TweetReceiver ex:" + ex.getMessage());
      ex.printStackTrace();
    }
  }
}
