/*
 * Posts message 0 to the owning view's handler every 50 ms, which deletes one character each time,
 * until stopRepeat clears the volatile flag.
 */
package com.eldelor.coreshield.coremis.keyboard.ui;

class KeyRepeatThread extends Thread {

   final CoreMisView view;
	private volatile boolean running = true;

	public KeyRepeatThread(CoreMisView thisview) {
      view = thisview;
	}
	
	public void stopRepeat() {
		running = false;
	}
	
	@Override
	public void run() {
		super.run();
		
		while(running) {
			
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			view.mHandler.sendEmptyMessage(0);
		}
	}
	
	
}
