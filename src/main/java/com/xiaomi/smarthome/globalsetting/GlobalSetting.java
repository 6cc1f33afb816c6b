/*
 * Holds process-wide settings as static state: the application context, a server region code, a
 * server environment string, a locale and several build flags. The setters and most getters lock
 * sLock, so a value written on one thread is read consistently on another. getServer() passes the
 * stored region through mapServer, which folds several region codes onto a smaller set, while
 * getServer(false) returns the stored code unchanged.
 */
package com.xiaomi.smarthome.globalsetting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

public class GlobalSetting {
   /**
    * These flags are public, mutable and default to true; setIsDebug writes IS_DEBUG_BUILD_TYPE
    * under sLock, but direct assignment does not take the lock.
    */
   public static boolean IS_DEBUG_BUILD_TYPE = true;
   public static boolean IS_GREY_LOG_ENABLE = true;
   public static boolean IS_IN_GREY_PUBLISH = true;
   public static boolean IS_SDK_BUILD_TYPE = true;
   public static boolean IS_DEV_CHANNEL = true;

   private static final Object sLock = new Object();

   public static Context getAppContext() {
      synchronized (sLock) {
         return sAppContext;
      }
   }

   public static boolean getIsDebug() {
      return IS_DEBUG_BUILD_TYPE;
   }

   public static Locale getLocale() {
      return mLocale;
   }

   /**
    * Locks the class and then, inside getServer(true), also sLock; the result is the same as
    * getServer(true).
    */
   public static synchronized String getServer() {
      return getServer(true);
   }

   public static String getServerEnv() {
      synchronized (sLock) {
         return mServerEnv;
      }
   }

   /**
    * Compares the raw stored code, not the mapped one, so this is true only when setServer was
    * given exactly "de".
    */
   public static boolean isEurope() {
      return isRegionEx("de");
   }

   /**
    * Any exception, including the NullPointerException thrown when setAppContext has not run yet,
    * is swallowed and reported as false.
    */
   public static boolean isNetActiveAndAvailable() {
      try {
         NetworkInfo networkinfo = ((ConnectivityManager) sAppContext.getSystemService("connectivity"))
               .getActiveNetworkInfo();
         if (networkinfo != null && networkinfo.isAvailable()) {
            return true;
         }
      } catch (Exception exception) {
      }
      return false;
   }

   /**
    * A null or empty stored code always gives false, whatever region is asked for.
    */
   private static boolean isRegionEx(String region) {
      return !TextUtils.isEmpty(mServer) && TextUtils.equals(mServer, region);
   }

   /**
    * For example "hk", "us", "kr", "tr", "tw" and "in" all give "sg", "us_true" gives "us", and
    * any other value, null included, is returned unchanged.
    */
   public static String mapServer(String server) {

      if ("hk".equals(server)) {
         return "sg";
      } else if ("us".equals(server)) {
         return "sg";
      } else if ("kr".equals(server)) {
         return "sg";
      } else if ("de".equals(server)) {
         return "de";
      } else if ("tr".equals(server)) {
         return "sg";
      } else if ("us_true".equals(server)) {
         return "us";
      } else if ("i2".equals(server)) {
         return "i2";
      } else if ("tw".equals(server)) {
         return "sg";
      } else if ("in".equals(server)) {
         return "sg";
      } else {
         return server;
      }

   }

   public static void setAppContext(Context context) {
      synchronized (sLock) {
         sAppContext = context;
      }
   }

   public static void setIsDebug(boolean isDebug) {
      synchronized (sLock) {
         IS_DEBUG_BUILD_TYPE = isDebug;
      }
   }

   public static void setLocale(Locale locale) {
      synchronized (sLock) {
         mLocale = locale;
      }
   }

   public static void setServer(String server) {
      synchronized (sLock) {
         mServer = server;
      }
   }

   public static void setServerEnv(String serverEnv) {
      synchronized (sLock) {
         mServerEnv = serverEnv;
      }
   }

   public static String getServer(boolean mapped) {
      synchronized (sLock) {
         if (mapped) {
            return mapServer(mServer);
         }
         return mServer;
      }
   }

   private static Context sAppContext;
   private static String mServer;
   private static String mServerEnv;
   private static Locale mLocale;


}
