package com.dalleria.certui;

import com.dalleria.ksw.RSKSWCertificate;

import java.util.ArrayList;

/**
 * Keeps one static certificate selection for the whole process, so a later activity can read the
 * choice made on the list screen without passing it in the Intent.
 */
public final class CertSelectionHolder {
   private static CertSelectionHolder instance;
   private static RSKSWCertificate selectedCert;
   private static ArrayList certList;

   public static CertSelectionHolder getInstance() {
      if (instance == null) {
         instance = new CertSelectionHolder();
      }
      return instance;
   }


   /**
    * Overwrites any earlier choice, and passing null clears it.
    */
   public static void setSelectedCert(RSKSWCertificate cert) {
      selectedCert = cert;
   }

   public static RSKSWCertificate getSelectedCert() {
      return selectedCert;
   }

}
