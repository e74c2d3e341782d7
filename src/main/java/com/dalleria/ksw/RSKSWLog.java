package com.dalleria.ksw;

import android.util.Log;

import com.dalleria.certui.StringTable;

public final class RSKSWLog {
   private static final String TAG;
   private static boolean enabled;
   private static RSKSWLog instance;

   public static void printHex(String name, byte[] bytes) {
      if (null == bytes) {
         Log.i(StringTable.get(""), StringTable.get("") + name + StringTable.get(""));
         return;
      }

      if (enabled && name != null) {
         Log.i(TAG, StringTable.get("") + name + StringTable.get("") + bytes.length + StringTable.get(""));
         hexDump(bytes);
      }
   }

   public static void e(String tag, String msg) {
      if (enabled) {
         Log.e(tag, msg);
      }
   }

   private RSKSWLog() {
   }

   public static void printStackTrace(String name, Exception ex) {
      if (enabled) {
         if (name == null) {
            name = "";
         } else {
            name = StringTable.get("") + name + StringTable.get("");
         }

         Log.i(TAG, name + StringTable.get("") + ex.toString() + StringTable.get("") + ex.getMessage());
         StackTraceElement[] stackTrace = ex.getStackTrace();
         int length = stackTrace.length;

         for (int i = 0; i < length; ++i) {
            StackTraceElement ste = stackTrace[i];
            Log.i(TAG, name + StringTable.get("") + ste.getClassName() + StringTable.get("") + ste.getMethodName()
                 + StringTable.get("") + ste.getFileName() + StringTable.get("") + ste.getLineNumber() + StringTable.get(""));
         }

      }
   }

   private static void hexDump(byte[] bytes) {
      if (isFLAG()) {
         int len = bytes.length;
         int rows = len / 16;
         Log.i(TAG, StringTable.get(""));
         Log.i(TAG, StringTable.get(""));

         for(int row = 0; row <= rows; ++row) {
            StringBuffer buffer = new StringBuffer(83);
            int offset = row * 16;
            int divisor = 16;
            int dataRemaining = Math.min(16, len - offset);

            for(int i = 0; i < dataRemaining; ++i) {
               int index = offset + i;
               char high = digitChar(bytes[index] >> 4 & 15, 16);
               char low = digitChar(bytes[index] & 15, 16);
               buffer.append(Character.toUpperCase(high));
               buffer.append(Character.toUpperCase(low));
               buffer.append(':');
            }

            // Pad short rows so the text column lines up
            while(divisor >= dataRemaining) {
               --divisor;
               buffer.append(StringTable.get(""));
            }

            for(int i = 0; i < dataRemaining; ++i) {
               int index = offset + i;
               if (isNonPrintable((char)bytes[index])) {
                  buffer.append('.');
               } else {
                  buffer.append((char)bytes[index]);
               }
            }

            Log.i(TAG, StringTable.get("") + buffer);
         }
      }

   }

   public static void setFLAG(boolean enableFLAG) {
      enabled = enableFLAG;
   }

   public static void d(String tag, String msg) {
      if (enabled) {
         Log.d(tag, msg);
      }
   }

   public static void printStackTrace(Exception ex) {
      printStackTrace(null, ex);
   }

   public static void w(String tag, String msg) {
      if (enabled) {
         Log.w(tag, msg);
      }
   }

   public static void i(String tag, String msg) {
      if (enabled) {
         Log.i(tag, msg);
      }
   }

   public static void v(String tag, String msg) {
      if (enabled) {
         Log.v(tag, msg);
      }
   }

   public static boolean isFLAG() {
      return enabled;
   }

   public static void v(String msg) {
      v(TAG, msg);
   }

   public static RSKSWLog getInstance() {
      return instance;
   }

   private static char digitChar(int i, int radix) {
      if (i < radix && i >= 0 && radix >= 2 && radix <= 36) {
         return (char)(i < 10 ? i + 48 : i + 87);
      } else {
         return '\u0000';
      }
   }

   private static boolean isNonPrintable(char ch) {
      return ch <= '\u009f' && (ch <= '\u001f' || ch >= '\u007f');
   }

   static {
      TAG = "kswlib";
      enabled = false;
      instance = new RSKSWLog();
   }
}
