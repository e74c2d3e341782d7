/*
 * Keeps process-wide static receiver instances and a scheme string. Building an instance creates
 * each receiver only when none is stored, so later constructions keep the first ones, while the
 * setters replace them outright.
 */
package kr.go.pridevel.android.ByongMu;

import com.TouchEn.mVaccine.b2b2c.receiver.ScanReceiver;

public class ReceiverVar {
	public static int MESSAGE_ID = 12345;
    public static int MESSAGE_ID1 = 123456;
	private static CodeReceiver codeReceiver = null;
	private static ScanReceiver scanReceiver = null;
	/**
	 * Starts empty and changes only through setSchemeVar.
	 */
	private static String schemeVar = "";

	public ReceiverVar() {
		if(codeReceiver == null ) {
			codeReceiver = new CodeReceiver();
		}
		if(scanReceiver == null ) {
			scanReceiver = new ScanReceiver();
			
		}
	}
	

	public static void setCodeReceiver(CodeReceiver codeReceiver) {
		ReceiverVar.codeReceiver = codeReceiver;
	}
	
	public static CodeReceiver getCodeReceiver() {
		return codeReceiver;
	}


	public static void setScanReceiver(ScanReceiver scanReceiver) {
		ReceiverVar.scanReceiver = scanReceiver;
	}
	
	public static ScanReceiver getScanReceiver() {
		return scanReceiver;
	}
	

	public static void setSchemeVar(String schemeVar) {
		ReceiverVar.schemeVar = schemeVar;
	}
	
	public static String getSchemeVar() {
		return schemeVar;
	}
}
