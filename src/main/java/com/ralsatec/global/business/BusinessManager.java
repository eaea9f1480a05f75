/*
 * Switches SDK behaviour between two modes on one flag, businessSdk, read from the Activity's
 * manifest metadata. The flag starts false, so until initBusinessFlag runs every instance method
 * takes the non-business branch. The methods that branch on it cover log upload, the logo resource
 * name, the server URL pushed into SdkConfig, the register flow and the log-upload button. The
 * shared instance comes from a holder class. loadClass is a static lookup with a fallback name,
 * used by ReflectUtil.
 */
package com.ralsatec.global.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.R;
import com.ralsatec.global.SDKManager;
import com.ralsatec.global.constants.SdkConfig;
import com.ralsatec.global.global.Global;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.Checks;
import com.ralsatec.global.utils.ConfigUtil;
import com.ralsatec.global.utils.ResUtils;

public class BusinessManager {

	public boolean businessSdk = false;
	
	/**
	 * The constructor is public, so other instances can exist beside the shared one, each with its
	 * own flag.
	 */
	public BusinessManager() {
	}
	
	public static BusinessManager getInstance() {
		return InstanceHolder.getInstance();
	}

	// 先尝试加载首选类名，找不到时再加载备用类名
	public static Class<?> loadClass(String origin, String compat) throws ClassNotFoundException {
		try {
			// If both lookups fail, the second exception is rethrown, so the caller sees the
			// failure for compat, not origin.
			return Class.forName(origin);
		} catch (ClassNotFoundException e) {
			try {
				return Class.forName(compat);
			} catch (ClassNotFoundException e2) {
				Log.d("BusinessUtils", "nt fd cls");
				throw e2;
			}
		}
	}
	
	public void initBusinessFlag(Activity activity) {
		int businessFlag = ConfigUtil.get_metaData_int(activity, "com.ralsatec.business");
		// Only the value 1 selects business mode; any other value selects the other mode.
		if (businessFlag == 1) {
			Log.i("BusinessUtils", "this sdk is business sdk");
			this.businessSdk = true;
		} else {
			Log.i("BusinessUtils", "this sdk is not business sdk");
			this.businessSdk = false;
		}
	}
	
	public boolean shouldUploadLogcat() {
		if (businessSdk) {
			Log.i("BusinessUtils", "business sdk is not need upload logcat to server.");
			return false;
		}
		Log.i("BusinessUtils", "not business sdk is need upload logcat to server.");
		return true;
	}
	
	public String getLogoName() {
		if (businessSdk) {
			Log.i("BusinessUtils", "business logo name:hu_sdk_ultra_img_logo");
			return "hg_sdk_ultra_img_logo";
		}
		Log.i("BusinessUtils", "not business logo name:hg_sdk_img_logo");
		return "hg_sdk_img_logo";
	}
	
	public void updateServerUrl() {
		if (businessSdk) {
			// Replaces the whole URL list, and setServerUrls also makes its single entry
			// SdkConfig's base URL, so every ApiPath resolved afterwards uses it.
			SdkConfig.setServerUrls(new String[]{"https://global-api.example/hgsdk/"});
		} else {
			SdkConfig.setServerUrls(new String[]{"https://cdn-api.example/hgsrv/"});
		}
	}
	
	public void showRegister(final Activity activity, final OnResultListener listener) {
		Checks.checkNotNull(activity, "activity");
		// Business mode registers at once. Otherwise the switch from Global decides: off registers
		// directly, on asks the user first. The listener is optional; results reach it only when
		// it is non-null.
		if (businessSdk) {
			Log.i("BusinessUtils", "business sdk direct register account.");
			SDKManager.registerAccount(activity, intent -> {
				if (null != listener) {
					listener.onResult(intent);
				}
			});
		} else {
			Log.i("BusinessUtils", "not business sdk need judge switch flag");
			boolean switchFlag = Global.getInstance().isShowRegister();
			if (!switchFlag) {
				Log.i("BusinessUtils", "show register switch is close");
				SDKManager.registerAccount(activity, intent -> {
					if (null != listener) {
						listener.onResult(intent);
					}
				});
			} else {
				Log.i("BusinessUtils", "show register switch is open");
				// The dialog is built and shown on the main thread. Choosing No only closes it, so
				// the listener gets no callback in that case.
				CommonUtils.runOnMainThread(activity, () -> {
					new AlertDialog.Builder(activity)
							.setTitle(activity.getString(ResUtils.id(activity, R.string.hg_str_register_account)))
							.setMessage(activity.getString(ResUtils.id(activity, R.string.hg_str_register_account_prompt)))
							.setPositiveButton(activity.getString(ResUtils.id(activity, R.string.hg_str_yes)), (dialog, which) -> SDKManager.registerAccount(activity, intent -> {
								if (null != listener) {
									listener.onResult(intent);
								}
							}))
							.setNegativeButton(activity.getString(ResUtils.id(activity, R.string.hg_str_no)), null)
							.show();
				});
			}
		}
	}
	
	public void setLogcatButtonVisibility(View target) {
		int visible;
		if (businessSdk) {
			Log.i("BusinessUtils", "business sdk not show upload logcat btn");
			visible = View.GONE;
		} else {
			Log.i("BusinessUtils", "not business sdk is show business sdk");
			visible = View.VISIBLE;
		}
		target.setVisibility(visible);
	}
	
	public static class InstanceHolder {
		
		/**
		 * Created when InstanceHolder is first initialized, which happens on the first getInstance
		 * call.
		 */
		public static final BusinessManager instance = new BusinessManager();
		
		public static BusinessManager getInstance() {
			return instance;
		}
		
	}
	
}
