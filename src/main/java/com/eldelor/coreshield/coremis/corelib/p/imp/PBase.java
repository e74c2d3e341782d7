/*
 * Base for an operation run on its own thread: start hands the object to a new PThread, which
 * calls perform and then, if a listener is set, passes makeResult to it. The result code, message
 * and value fields are plain holders for subclasses to fill and read; there is no synchronization
 * between the thread that calls start and the worker thread.
 */
package com.eldelor.coreshield.coremis.corelib.p.imp;

import android.content.Context;

import com.eldelor.coreshield.corelib.exposure.PListener;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public abstract class PBase {
	private Context mContext;
	private PListener mListener;

	private String mResultCode;
	private String mResultMsg;
	private String mResultValue;

	private Map mRequestMap;

	public PBase(Context context) {
		mContext = context;
	}

	/**
	 * Each call creates and starts a new thread, so calling it twice may run perform twice at the
	 * same time.
	 */
	protected void start() {
		dispatch();
	}

	private void dispatch() {
		PThread pThread = new PThread(this);
		pThread.start();
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public PListener getPListener() {
		return mListener;
	}

	public void setPListener(PListener plistener) {
		this.mListener = plistener;
	}

	public String getResultCode() {
		return mResultCode;
	}

	public void setResultCode(String resultCode) {
		this.mResultCode = resultCode;
	}

	public String getResultMsg() {
		return mResultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.mResultMsg = resultMsg;
	}

	public String getResultValue() {
		return mResultValue;
	}

	public void setResultValue(String resultValue) {
		this.mResultValue = resultValue;
	}

	/**
	 * Throws NullPointerException if setRequestMap was never called or was given null.
	 */
	public Map getRequestMap() {
		return Objects.requireNonNull(mRequestMap);
	}

	public void setRequestMap(Map requestMap) {
		this.mRequestMap = requestMap;
	}

	public abstract void run();
	public abstract void perform();
	public abstract JSONObject makeResult();
}
