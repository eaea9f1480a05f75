package com.ralsatec.global;

import android.content.Intent;

public interface OnResultListener {
	/**
	 * traces to judge the current status
	 */
	String K_STATUS = "state";
	/**
	 * traces to judge what msg be obtained.
	 */
	String K_MSG = "msg";
	/**
	 * result states, including the V_STATE_SUCCESS,
	 * V_STATE_CANCEL and V_STATE_FAILED
	 */
	int V_STATE_SUCCESS = 0;
	/**
	 * Failure values are negative, success is 0 and further states are positive.
	 */
	int V_STATE_CANCEL = -1;
	int V_STATE_FAILED = -2;

	/**
	 * further states
	 */
	int V_STATE_SETTED = 1;
	int V_STATE_UNREGISTER = 2;
	int V_STATE_CANCELLATION = 3;
	/**
	 * Shares value 1 with V_STATE_SETTED, so code reading the state tells them apart only by
	 * context.
	 */
	int V_STATE_PENDING = 1;
	/**
	 * uid
	 */
	String K_RESULT_UID = "uid";
	/**
	 * Token
	 */
	String K_RESULT_TOKEN = "token";
	/**
	 * userType
	 */
	String K_RESULT_USER_TYPE = "userType";
	/**
	 * password state
	 */
	String K_RESULT_PWD_STATE = "pwdStatus";
	String K_RESULT_BIND_STATE = "bindState";
	String K_RESULT_ORDER = "order";

	void onResult(Intent intent);

}
