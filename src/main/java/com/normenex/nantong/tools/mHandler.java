/*
 * Handler tied to an Activity that turns failure codes in msg.what into a long toast with a
 * localized message, then calls a hook each subclass must supply. Code 9 maps to timeout, 8 to
 * network failure, 7 to a stream exception and 5 to no network. Any other code gets neither toast
 * nor hook.
 */
package com.normenex.nantong.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normenex.nantong.R;

public abstract class mHandler extends Handler {
	/**
	 * Used as the toast context and for getString, so it must be non-null whenever one of the
	 * handled codes arrives.
	 */
	private Activity activity = null;
	public mHandler(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what)
		{
		case 9:
			Toast.makeText(activity, activity.getString(R.string.timeout), Toast.LENGTH_LONG).show();
			request_timeout();
			break;
		case 8:
			Toast.makeText(activity, activity.getString(R.string.netfailture), Toast.LENGTH_LONG).show();
			network_error();
			break;
		case 7:
			Toast.makeText(activity, activity.getString(R.string.netexception), Toast.LENGTH_LONG).show();
			stream_exception();
			break;
		case 5:
			Toast.makeText(activity, activity.getString(R.string.nonet), Toast.LENGTH_LONG).show();
			apn_notexist();
			break;
		}
		// Runs for every message, including codes the switch ignores, after any toast and hook
		// have run.
		super.handleMessage(msg);
	}
	
	/**
	 * 无网络可用的时候调用
	 */
	abstract public void apn_notexist();

	/**
	 * 数据流异常的时候调用
	 */
	abstract public void stream_exception();

	// 网络错误的时候调用
	abstract public void network_error();

	/**
	 * 请求超时的时候调用
	 */
	abstract public void request_timeout();
}
