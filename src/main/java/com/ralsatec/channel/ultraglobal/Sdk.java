/*
 * Connects the framework's general SDK calls to the channel SDK. init builds the channel config
 * from RalsaTec custom parameters, starts the SDK, and registers listeners for account deletion
 * and pre-fetched tokens. callExtendApi maps numeric extension ids to channel features, and the
 * exit and init helpers forward results to listeners held by RalsaTec. Result intents carry an int
 * state extra, where 0 means success and -2 means failure with a msg extra. Account switching and
 * account deletion end in User's callbacks.
 */
package com.ralsatec.channel.ultraglobal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.base.ISdkBase;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.Config;
import com.ralsatec.global.OnResultListener;
import com.ralsatec.global.SDKManager;

public class Sdk implements ISdkBase {

	/**
	 * Tag prefix shared with Pay and User. It is built once at class load from RalsaTec's getCcn,
	 * so RalsaTec must be usable before Sdk is first touched.
	 */
	public static String TAG_PRE = "RalsaTec." + RalsaTec.getInstance().getCcn() + ".";

	public String TAG = TAG_PRE + "sdk";

	private static volatile Sdk instance;

	private boolean isChannelHasExitDialog = false;

	private Sdk() {

	}

	/**
	 *
	 * 获取单例
	 */
	public static Sdk getInstance() {
		// Same double-checked lazy singleton as Pay; the volatile field lets the outer check see a
		// fully built instance.
		if (instance == null) {
			synchronized (Sdk.class) {
				if (instance == null) {
					instance = new Sdk();
				}
			}
		}

		return instance;
	}

	//获取预取码
	private void noticePreToken(Intent result) {
		// Turns a pre-token result into pre-token listener calls. State 0 builds a UserInfo from
		// uid and token with an empty username, -2 passes msg to onFailed, and -1 (also the
		// default) calls onCancel. Any other state makes no call.
		if (result == null) {
			if (RalsaTec.getInstance().getPreTokenListener() != null) {
				RalsaTec.getInstance().getPreTokenListener().onFailed("null intent");
			}
		} else {
			int state = result.getIntExtra("state", -1);
			if (state == 0) {
				UserInfo userInfo = new UserInfo();
				userInfo.setUid(result.getStringExtra("uid"));
				userInfo.setUsername("");
				userInfo.setToken(result.getStringExtra("token"));
				if (RalsaTec.getInstance().getPreTokenListener() != null) {
					RalsaTec.getInstance().getPreTokenListener().onSuccess(userInfo);
				}

			} else if (state == -2) {
				String msg = result.getStringExtra("msg");
				if (RalsaTec.getInstance().getPreTokenListener() != null) {
					RalsaTec.getInstance().getPreTokenListener().onFailed(msg);
				}
			} else if (state == -1) {
				if (RalsaTec.getInstance().getPreTokenListener() != null) {
					RalsaTec.getInstance().getPreTokenListener().onCancel();
				}
			}
		}
	}

	@Override
	public boolean callExtendApi(final Activity act, int id) {
		// Returns true when the id is handled here, for example 17 opens tickets; any unmatched id
		// returns false.
		if (id == 17) {
			//联系客服..
			SDKManager.queryTicket(act);
			return true;
		} else if (id == 3) {
			//切换帐号
			SDKManager.switchAccount(act, new OnResultListener() {
				@Override
				public void onResult(Intent result) {
					if (result == null) {
						User.getInstance().switchAccountFailed("null intent");
					} else {
						// Unlike login, only -1 counts as a cancel here; a state other than 0, -2
						// or -1 gets no callback.
						int state = result.getIntExtra("state", -1);
						if (state == 0) {
							String uid = result.getStringExtra("uid");
							String token = result.getStringExtra("token");
							// The username is passed as ""; User builds the UserInfo and calls
							// huLogin with the switch-account listener.
							User.getInstance().switchAccountSuccess(act, uid, "", token);
						} else if (state == -2) {
							String msg = result.getStringExtra("msg");
							User.getInstance().switchAccountFailed(msg);
						} else if (state == -1) {
							User.getInstance().switchAccountCancel();
						}
					}
				}
			});
			return true;
		} else if (id == 18) {
			//帐号注销...
			SDKManager.accountCancellation(act);
			return true;
		} else if (id == 19) {
            //帐号解除注销...
            SDKManager.accountUnCancellation(act, new OnResultListener() {
                @Override
                public void onResult(Intent result) {
                    // Any non-zero state counts as failure, including the -1 default.
                    int state = result.getIntExtra("state", -1);
                    if (state == 0) {
                        if (RalsaTec.getInstance().getAccountUnCancellationListener() != null) {
                            RalsaTec.getInstance().getAccountUnCancellationListener().onSuccess();
                        }
                    } else {
                        String msg = result.getStringExtra("msg");
                        if (RalsaTec.getInstance().getAccountUnCancellationListener() != null) {
                            RalsaTec.getInstance().getAccountUnCancellationListener().onFailed(msg);
                        }
                    }
                }
            });
			return true;
        } else if (id == 20) {
			//问题上报
			SDKManager.uploadIssues(act);
			return true;
        }

        //扩展接口..
        else if (id == 21) {
            //bind...
            SDKManager.startBind(act);
            return true;
        }
		return false;
	}

	@Override
	public void exit(Activity act) {
		Log.d(TAG, "exit");

		//SDK退出接口
		try {
			// Exit is reported as a success at once, with no channel call; exitFailed is not
			// reached from here.
			exitSuccess();
		}catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	public void exitFailed(String msg) {
		Log.e(TAG, "exitFailed msg:" + msg);
		if (RalsaTec.getInstance().getExitListener() != null) {
			RalsaTec.getInstance().getExitListener().onFailed(msg);
		}
	}

	public void exitSuccess() {
		Log.d(TAG, "exitSuccess");
		if (RalsaTec.getInstance().getExitListener() != null) {
			RalsaTec.getInstance().getExitListener().onSuccess();
		}
	}

	@Override
	public String getChannelVersion() {
		return SDKManager.getVersionName();
	}

	@Override
	public void init(final Activity act) {
		Log.d(TAG, "init");

		//从自定义参数取出服务器域名
		try {
			String server_address =  RalsaTec.getInstance().getCustomParams("global_server_address");
			// A comma-separated list of addresses, for example "a,b" gives {"a","b"}. A missing
			// param throws NullPointerException, which is caught below and reported as initFailed.
			String[] urlServer = new String[server_address.split(",").length];
			// split runs again on each pass. Pieces are kept untrimmed and trailing empties are
			// dropped, so "a, b" gives "a" and " b", and "a," gives only "a".
			for (int i = 0; i < server_address.split(",").length; i++) {
				urlServer[i] = server_address.split(",")[i];
			}

			//SDK初始化接口
			Config config = SDKManager.getConfig();
			config.setGameId(RalsaTec.getInstance().getCustomParams("global_game_id"));
			config.setProductCode(RalsaTec.getInstance().getCustomParams("global_product_code"));
			config.setProductKey(RalsaTec.getInstance().getCustomParams("global_product_key"));
			config.setProjectId(RalsaTec.getInstance().getCustomParams("global_project_id"));
			// SDK logging is switched off whatever the params say.
			config.setLog(false);
			config.setUrlServer(urlServer);

			config.setCdnAddress(RalsaTec.getInstance().getCustomParams("global_cdn_subscribe_address"));
			config.setDirectAddress(RalsaTec.getInstance().getCustomParams("global_direct_address"));
			// Silent login is on only for the exact text "yes", so "YES" turns it off. A missing
			// param throws here and init fails.
			config.setSilentLogin(RalsaTec.getInstance().getCustomParams("global_is_silent_login").equals("yes"));
			// Third-party values are passed on as getCustomParams returns them, with no checks.
			config.putThirdExtra("FB_APP_ID", RalsaTec.getInstance().getCustomParams("global_fb_app_id"));//facebook
			config.putThirdExtra("TWITTER_KEY", RalsaTec.getInstance().getCustomParams("global_twitter_key"));//Twitter
			config.putThirdExtra("TWITTER_SECRET", RalsaTec.getInstance().getCustomParams("global_twitter_secret"));//Twitter
			config.putThirdExtra("LINE_CHANNEL_ID", RalsaTec.getInstance().getCustomParams("global_line_channel_id"));//LINE
			config.putThirdExtra("ONE_STORE_PUBLIC_KEY", RalsaTec.getInstance().getCustomParams("global_onestore_public_key"));//OneStore

			// The listeners are registered only after init returns; if init throws, neither is set
			// and initFailed is reported.
			SDKManager.init(act, config);
			SDKManager.setAccountDeleteListener(new OnResultListener() {
				@Override
				public void onResult(Intent intent) {
					if (intent == null) {
						Log.d(TAG, "delete...account...result..is..null");
					} else {
						int state = intent.getIntExtra("state", -1);
						Log.d(TAG, "delete...account...result..status..:" + state);

						try {
							// State 0 means the account was deleted. A registered delete listener
							// gets onSuccess; without one, the user is logged out locally and the
							// logout listener is told. Any other state calls onCancel.
							if (state == 0) {
								if (RalsaTec.getInstance().getAccountDeleteListener() != null) {
									RalsaTec.getInstance().getAccountDeleteListener().onSuccess();
								} else {
									//人为的触发登出操作..
									User.getInstance().logoutSuccess();
								}
							} else {
								if (RalsaTec.getInstance().getAccountDeleteListener() != null) {
									RalsaTec.getInstance().getAccountDeleteListener().onCancel();
								}
							}
						} catch (Throwable e) {
							//old resource...
							Log.d(TAG, "delete...throwable...old..resource..");
							// Errors as well as exceptions from the listener calls land here, and
							// on state 0 the user is still logged out.
							if (state == 0) {
								User.getInstance().logoutSuccess();
							}
						}
					}
				}
			});

			//prefetch token...
			SDKManager.setPreTokenListener(new OnResultListener() {
				@Override
				public void onResult(Intent result) {
					noticePreToken(result);
				}
			});


			// Reached only if every step above completed. On an exception, the init listener
			// hears initFailed instead.
			initSuccess();
		}catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
			// The exception's text becomes the failure message.
			initFailed(e.toString());
		}
	}

	public void initFailed(String msg) {
		Log.e(TAG, "initFailed msg:" + msg);
		if (RalsaTec.getInstance().getInitListener() != null) {
			RalsaTec.getInstance().getInitListener().onFailed(msg);
		}
	}

	public void initSuccess() {
		Log.d(TAG, "initSuccess");
		if (RalsaTec.getInstance().getInitListener() != null) {
			RalsaTec.getInstance().getInitListener().onSuccess();
		}
	}

	/**
	 * Reports false, since nothing in this class sets the field to true.
	 */
	@Override
	public boolean isChannelHasExitDialog() {
		return isChannelHasExitDialog;
	}

}
