/*
 * Singleton that looks up an entry by string key and passes it to
 * android.support.v4.media.session.b_2.a. All five public methods behave the same way and ignore
 * every argument except the key.
 */
package camera.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry {

   private static final CallbackRegistry instance = new CallbackRegistry();

   /**
    * Concurrent map shared by the singleton, so lookups can run from any thread.
    */
   private final Map entries = new ConcurrentHashMap();

   private CallbackRegistry() {
   }

   public static CallbackRegistry getInstance() {
      return instance;
   }

   public void cancelWithFlags(String key, boolean firstFlag, boolean secondFlag) {
      // TextUtils.isEmpty is true for null too, which also keeps ConcurrentHashMap.get from
      // throwing on a null key.
      if (TextUtils.isEmpty(key)) return;
      // Both flags are ignored; an absent key passes null to b_2.a.
      android.support.v4.media.session.b_2.a(entries.get(key));
   }

   public void cancel(String key) {
      if (TextUtils.isEmpty(key)) return;
      android.support.v4.media.session.b_2.a(entries.get(key));
   }

   public void release(String key) {
      if (TextUtils.isEmpty(key)) return;
      android.support.v4.media.session.b_2.a(entries.get(key));
   }

   /**
    * The range bounds are ignored; only the key selects the entry.
    */
   public void cancelWithRange(String key, int rangeStart, int rangeEnd) {
      if (TextUtils.isEmpty(key)) return;
      android.support.v4.media.session.b_2.a(entries.get(key));
   }

   /**
    * The three options are ignored, as in the other methods.
    */
   public void cancelWithOptions(String key, int option1, int option2, int option3) {
      if (TextUtils.isEmpty(key)) return;
      android.support.v4.media.session.b_2.a(entries.get(key));
   }
}
