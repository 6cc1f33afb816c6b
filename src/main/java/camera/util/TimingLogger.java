/*
 * Measures how long named phases take. logStart records the current time under a phase, and logEnd
 * removes it and logs the elapsed milliseconds.
 */
package camera.util;

import java.util.HashMap;
import java.util.Map;

public class TimingLogger {

   private static final TimingLogger instance = new TimingLogger();

   /**
    * Keyed by phase only, so a second logStart for the same phase overwrites the first start time;
    * tag and detail are not part of the key.
    */
   private final Map startTimes = new HashMap();

   public static TimingLogger getInstance() {
      return instance;
   }

   public void logEnd(String tag, String phase, String detail) {
      // Nothing is logged if no start is recorded, including when debug was off at logStart.
      if (startTimes.containsKey(phase)) {
         long startTime = (Long) startTimes.remove(phase);
         long elapsed = System.currentTimeMillis() - startTime;
         // For example phase "connect", detail "ok" and 120 ms elapsed give "connect:ok:cost:120".
         AvLog.logAll(tag, phase + ":" + detail + ":cost:" + elapsed);
      }
   }

   public void logStart(String tag, String phase, String detail) {
      if (PlayerConfig.debugEnabled) {
         AvLog.debug(tag, phase + ":" + detail);
         startTimes.put(phase, System.currentTimeMillis());
      }
   }
}
