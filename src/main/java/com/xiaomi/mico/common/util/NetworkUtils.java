/*
 * Reads network state from Android system services: an active network type code, whether a network
 * is available or connected, the wifi SSID and BSSID, and a local IPv4 address.
 * getActiveNetworkType passes the active NetworkInfo to getNetworkInfoType, which resolves mobile
 * networks by subtype through getMobileNetworkType. getIpAddress2 chooses between scanning network
 * interfaces, filtered by isValidIpv4, and formatting the wifi-reported integer with
 * formatIpAddress. The methods share no state.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class NetworkUtils
{
   /**
    * Returns -1 when the connectivity service or an active network is missing, and otherwise the
    * code from getNetworkInfoType.
    */
   public static int getActiveNetworkType(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      int type;
      if (connectivityManager == null) {
         type = -1;
      } else {
         type = getNetworkInfoType(connectivityManager.getActiveNetworkInfo());
      }

      return type;
   }

   /**
    * A null context gives "", but a missing WifiInfo gives null. A missing WifiManager also ends
    * in null, because the NullPointerException from getConnectionInfo is caught.
    */
   public static String getWifiBssid(Context context) {
      if (context == null) {
         return "";
      } else {
         WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
         String bssid = null;
         WifiInfo info = null;
         try {
            info = wifiManager.getConnectionInfo();
         } catch (Exception e) {
            // No connection info available.
         }

         if (info != null) {
            bssid = info.getBSSID();
         }

         return bssid;
      }
   }

   /**
    * The mobile entry is checked first, so when both report connected, the address comes from
    * getLocalIpAddress, which takes the first non-loopback IPv4 from any interface rather than
    * from a particular one. The wifi path formats the integer from WifiInfo, and the result is
    * null when neither is connected.
    */
   public static String getIpAddress2(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
      NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
      if (mobileInfo != null && mobileInfo.isConnected()) {
         return getLocalIpAddress();
      }
      if (wifiInfo != null && wifiInfo.isConnected()) {
         return formatIpAddress(((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getIpAddress());
      }
      return null;
   }

   // First non-loopback IPv4 address of any network interface.
   public static String getLocalIpAddress() {
      try {
         Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
         if (networkInterfaces == null) {
            return null;
         }

         // Interfaces and their addresses are scanned in the order the system lists them, and a
         // SocketException ends the scan with null.
         Iterator<NetworkInterface> iterator = Collections.list(networkInterfaces).iterator();
         while (iterator.hasNext()) {
            for (InetAddress address : Collections.list(iterator.next().getInetAddresses())) {
               if (!address.isLoopbackAddress()) {
                  String hostAddress = address.getHostAddress();
                  if (isValidIpv4(hostAddress)) {
                     return hostAddress;
                  }
               }
            }
         }
      } catch (SocketException e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Maps to this class's own codes: null info gives -1, type 1 gives 0, type 0 is resolved by
    * subtype through getMobileNetworkType, and any other type gives 5.
    */
   public static int getNetworkInfoType(NetworkInfo info) {
      int result = -1;
      if (info == null) {
         return -1;
      } else {
         int type = info.getType();
         if (type != 0) {
            if (type != 1) {
               result = 5;
            } else {
               result = 0;
            }
         } else {
            result = getMobileNetworkType(info.getSubtype());
         }

         return result;
      }
   }

   public static String getWifiSsid(Context context) {
      if (context == null) {
         return "";
      } else {
         WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
         WifiInfo info = null;
         try {
            info = wifiManager.getConnectionInfo();
         } catch (Exception e) {
            // No connection info available.
         }

         if (info == null) {
            return null;
         } else {
            String ssid = info.getSSID();
            if (ssid == null) {
               return null;
            } else {
               String result = ssid;
               // The SSID is reported in double quotes; strip them.
               if (ssid.length() >= 3) {
                  // The length check ensures there is at least one character between the quotes. A
                  // lone quote would make substring fail and a pair of quotes would become empty,
                  // so both are returned as they are; "\"Home\"" becomes Home.
                  if (ssid.startsWith("\"")) {
                     if (ssid.endsWith("\"")) {
                        result = ssid.substring(1, ssid.length() - 1);
                     }
                  }
               }

               return result;
            }
         }
      }
   }

   /**
    * Subtype 20 gives 6; 1, 2, 4, 7 and 11 give 2; 13 gives 4; 3, 5, 6, 8, 9, 10, 12, 14 and 15
    * give 3; anything else, including 0, gives 1.
    */
   private static int getMobileNetworkType(int subtype) {
      byte type;
      if (subtype == 20) {
         type = 6;
      } else if (subtype != 2 && subtype != 1 && subtype != 4 && subtype != 7 && subtype != 11) {
         if (subtype == 13) {
            type = 4;
         } else if (subtype != 8 && subtype != 10 && subtype != 9 && subtype != 6 && subtype != 5 && subtype != 12 && subtype != 3 && subtype != 14 && subtype != 15) {
            type = 1;
         } else {
            type = 3;
         }
      } else {
         type = 2;
      }

      return type;
   }

   /**
    * Uses isAvailable rather than isConnected, so it can be true for a network that is not yet
    * connected; isNetworkConnected below is the stricter check.
    */
   public static boolean isNetworkAvailable(Context context) {
      boolean available = false;
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null) {
         return false;
      } else {
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         boolean result = available;
         if (activeNetworkInfo != null) {
            result = available;
            if (activeNetworkInfo.isAvailable()) {
               result = true;
            }
         }

         return result;
      }
   }

   public static boolean isNetworkConnected(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null) {
         return false;
      } else {
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         boolean connected;
         if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connected = true;
         } else {
            connected = false;
         }

         return connected;
      }
   }

   /**
    * Takes the lowest byte first, as for the WifiInfo value in getIpAddress2; 0x0100A8C0, for
    * example, gives 192.168.0.1. The & 255 masks drop the sign bits that >> copies for negative
    * values.
    */
   public static String formatIpAddress(int address) {
      StringBuilder builder = new StringBuilder();
      builder.append(address & 255);
      builder.append(".");
      builder.append(address >> 8 & 255);
      builder.append(".");
      builder.append(address >> 16 & 255);
      builder.append(".");
      builder.append(address >> 24 & 255);
      return builder.toString();
   }

   public static boolean isValidIpv4(String address) {
      boolean valid;
      if (!address.contains(":") && address.contains(".") && address.split("\\.").length == 4) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
