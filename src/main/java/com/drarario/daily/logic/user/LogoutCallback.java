/*
 * Logs the server's logout result or error under the "UserManager" tag, and changes no state or
 * UI.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.dialog.Logger;

/**
 * 服务端登出结果只记录日志：本地会话在请求发出时已经清除。
 */
class LogoutCallback implements ApiCallback<BooleanResult> {

	private static final String TAG = "UserManager";

	@Override
	public void onResponse(BooleanResult result) {
		// A null result is logged as false.
		Logger.debug(TAG, "logout: " + (result != null && result.isSuccess()));
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug(TAG, "logout failed: " + error);
	}
}
