/*
 * Process-wide debug log filter that sends the first occurrence of each tag-and-message pair to
 * AvLog.debug and later repeats to AvLog.logTest. It does nothing unless PlayerConfig.debugEnabled
 * is set.
 */
package camera.util;

import java.util.HashSet;
import java.util.Set;

public class DuplicateLogFilter {

   private static DuplicateLogFilter instance = new DuplicateLogFilter();

   private Set loggedKeys = new HashSet();

   public static DuplicateLogFilter getInstance() {
      return instance;
   }

   public void logOnce(Object owner, String message) {
      // The key is the simple class name plus hashCode, so owner must be non-null.
      logOnceKey(owner.getClass().getSimpleName() + owner.hashCode(), message);
   }

   public void logOnceKey(String tag, String message) {
      // While debug is off, pairs are not recorded either, so the first message after debug is
      // enabled still counts as new.
      if (!PlayerConfig.debugEnabled) {
         return;
      }
      // The key is the plain concatenation of tag and message, and seen keys stay in the set for
      // the singleton's lifetime.
      if (loggedKeys.contains(tag + message)) {
         AvLog.logTest(tag, message);
      } else {
         loggedKeys.add(tag + message);
         AvLog.debug(tag, message);
      }
   }
}
