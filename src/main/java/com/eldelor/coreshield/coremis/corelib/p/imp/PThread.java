/*
 * Worker thread for PBase that runs perform and then delivers makeResult to the listener when one
 * is set, all on this thread.
 */
package com.eldelor.coreshield.coremis.corelib.p.imp;

public class PThread extends Thread
{
	private PBase mPBase;

	public PThread(PBase base){
		mPBase = base;
	}

	@Override
	public void run() {
		super.run();
		mPBase.perform();
		if (mPBase.getPListener() != null) {
			mPBase.getPListener().OnResult(mPBase.makeResult());
		}
	}

}
