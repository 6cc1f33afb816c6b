/*
 * Static logging front end that routes every message to one pluggable Logger2, set through
 * setLogger. Until a logger is set, every call is silently dropped. debug, info and warn prefix
 * their level and go to Logger2.log. error goes to logOnAll with an error prefix. The remaining
 * methods forward unchanged to their matching Logger2 channel.
 */
package camera.util;

public abstract class AvLog {

   /**
    * Shared by all threads and static methods; every path checks it for null before use, so
    * logging is optional.
    */
   private static Logger2 logger;

   public static void debug(String tag, String message) {
      print(tag, "AV_DEBUG:" + message);
   }

   /**
    * String.format runs before print checks for a logger, so formatting errors still surface with
    * no logger set, unlike logAllFormat.
    */
   public static void debugFormat(String tag, String format, Object... args) {
      print(tag, "AV_DEBUG:" + String.format(format, args));
   }

   public static void error(String tag, String message) {
      // Errors use the logOnAll channel rather than log, so they reach a different Logger2 method
      // than the other level prefixes.
      logAll(tag, "AV_ERROR:" + message);
   }

   public static void errorFormat(String tag, String format, Object... args) {
      logAll(tag, "AV_ERROR:" + String.format(format, args));
   }

   public static void info(String tag, String message) {
      print(tag, "AV_INFO:" + message);
   }

   /**
    * The single gate for the prefixed debug, info and warn messages, and the only caller of
    * Logger2.log.
    */
   private static void print(String tag, String message) {
      if (logger != null) {
         logger.log(tag, message);
      }
   }

   public static void logGeneral2(String tag, String message) {
      if (logger != null) {
         logger.logGeneral(tag, message);
      }
   }

   public static void logMiss2(String tag, String message) {
      if (logger != null) {
         logger.logMiss(tag, message);
      }
   }

   public static void logNativeCamera2(String tag, String message) {
      if (logger != null) {
         logger.logNativeCamera(tag, message);
      }
   }

   public static void logAll(String tag, String message) {
      if (logger != null) {
         logger.logOnAll(tag, message);
      }
   }

   /**
    * Formatting happens only after the null check, so with no logger nothing is formatted.
    */
   public static void logAllFormat(String tag, String format, Object... args) {
      if (logger != null) {
         logger.logOnAll(tag, String.format(format, args));
      }
   }

   public static void logTest(String tag, String message) {
      if (logger != null) {
         logger.logOnTest(tag, message);
      }
   }

   public static void logTestFormat(String tag, String format, Object... args) {
      if (logger != null) {
         logger.logOnTest(tag, String.format(format, args));
      }
   }

   public static void setLogger(Logger2 l) {
      logger = l;
   }

   public static void warn(String tag, String message) {
      print(tag, "AV_WARN:" + message);
   }

   public static void warnWithThrowable(String tag, String message, Throwable th) {
      // The throwable's text is appended with no separator, and th must be non-null or toString
      // throws.
      print(tag, "AV_WARN:" + message + th.toString());
   }

   public static void writeAnalysisLog(String tag, String message) {
      if (logger != null) {
         logger.writeLogForAnalysis(tag, message);
      }
   }

   /**
    * Sink interface with one method per channel; implementations decide where each channel is
    * written.
    */
   public interface Logger2 {

      void log(String tag, String message);

      void logGeneral(String tag, String message);

      void logMiss(String tag, String message);

      void logNativeCamera(String tag, String message);

      void logOnAll(String tag, String message);

      void logOnTest(String tag, String message);

      void writeLogForAnalysis(String tag, String message);
   }
}
