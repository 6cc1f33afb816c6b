/*
 * Implements Logger2 by handing every call to one background thread. That thread formats the
 * message, appends any throwable's stack trace, passes the text through the interceptors in turn,
 * and writes it to each printer, split into chunks. The process id and the caller's thread name
 * are captured before the task is queued. Printers and interceptors live in lists guarded by the
 * instance lock. Copy-on-write snapshots let the log thread read them without locking. The
 * executor is static, so all instances share one thread and their calls run in submission order.
 */
package app.log;

import app.log2.LogPrinter;

import logging.LogInterceptor;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncLogger implements Logger2 {
   /**
    * Prepended to the tag only for printers; interceptors and the Log.e fallbacks see the tag
    * unchanged.
    */
   private final String tagPrefix;
   private final List printers = new ArrayList();
   /**
    * This list is replaced by a new copy under the lock on each add and never changed after, so
    * the log thread iterates it without taking the lock.
    */
   private volatile List printerSnapshot = new ArrayList();
   private final List interceptors = new ArrayList();
   /**
    * Interceptor counterpart of printerSnapshot, replaced on each addInterceptor.
    */
   private volatile List interceptorSnapshot = new ArrayList();

   private String formatMessage(String fmt, Object... args) {
      return String.format(fmt, args);
   }

   // Long messages are split at line breaks into chunks of at most 4000 characters.
   private void splitAndPrint(int level, int pid, String tid, String tag, String msg) {
      // Messages shorter than this are printed whole without scanning for line breaks.
      int MAX_CHUNK_SIZE = 4000;
      if (msg.length() < MAX_CHUNK_SIZE) {
         this.printToPrinters(level, pid, tid, this.tagPrefix + tag, msg);
      } else {
         int length = msg.length();
         int start = 0;
         while (start < length) {
            // Each pass handles one line, up to the next line break or the end of the message. For
            // example, 9000 characters with no break print as [0,4000), [4000,8000) and
            // [8000,9000).
            int lineEnd = msg.indexOf("\n", start);
            if (lineEnd == -1) {
               lineEnd = length;
            }

            while (true) {
               int end = Math.min(lineEnd, start + MAX_CHUNK_SIZE);
               String chunk = msg.substring(start, end);
               this.printToPrinters(level, pid, tid, this.tagPrefix + tag, chunk);
               if (end >= lineEnd) {
                  // Adding 1 skips the line-break character itself, so no chunk contains it. Two
                  // breaks in a row produce an empty chunk.
                  start = end + 1;
                  break;
               }
               // A line longer than 4000 characters continues slicing from here without skipping
               // any character.
               start = end;
            }
         }

      }
   }

   private void processLog(int level, int pid, String tid, String tag, String msg, Throwable throwable, Object... args) {
      // An empty message is logged only when there is a throwable, whose stack trace then becomes
      // the whole text and any args are ignored.
      if (TextUtils.isEmpty(msg)) {
         if (throwable == null) {
            return;
         }

         msg = Log.getStackTraceString(throwable);
      } else {
         // Formatting happens only when args are given, so a message containing '%' with no args
         // is printed literally.
         if (args != null && args.length > 0) {
            msg = this.formatMessage(msg, args);
         }

         if (throwable != null) {
            String trace = Log.getStackTraceString(throwable);
            // Falls back to toString when Log.getStackTraceString gives empty text, so the
            // throwable is still named.
            msg = msg + "\n" + (TextUtils.isEmpty(trace) ? throwable.toString() : trace);
         }
      }

      String processed = msg;

      LogInterceptor interceptor;
      // Each interceptor receives the previous one's output, with the unprefixed tag. If the final
      // text is empty, nothing is printed.
      for(Iterator iterator = this.interceptorSnapshot.iterator(); iterator.hasNext(); processed = interceptor.intercept(level, pid, tid, tag, processed)) {
         interceptor = (LogInterceptor)iterator.next();
      }

      if (!TextUtils.isEmpty(processed)) {
         this.splitAndPrint(level, pid, tid, tag, processed);
      }
   }

   private void enqueueLog(final int level, final String tag, final String msg, final Throwable throwable, final Object... args) {
      // Captured here on the calling thread, because the task below runs on the log thread.
      final int pid = android.os.Process.myPid();
      final String tid = Thread.currentThread().getName();
      LogExecutor.getExecutor().execute(new Runnable() {
         public void run() {
            try {
               AsyncLogger.dispatchLog(AsyncLogger.this, level, pid, tid, tag, msg, throwable, args);
            } catch (Throwable error) {
               // Failures while processing are written straight to Log.e under the raw tag and
               // never reach the caller.
               Log.e(tag, "prepareLog error:", error);
            }

         }
      });
   }

   private void printToPrinters(int level, int pid, String tid, String tag, String msg) {
      Iterator iterator = this.printerSnapshot.iterator();

      while(iterator.hasNext()) {
         LogPrinter printer = (LogPrinter)iterator.next();
         // Null printers are skipped. Each print is caught separately, so one failing printer does
         // not stop the rest.
         if (printer != null) {
            try {
               printer.print(level, pid, tid, tag, msg);
            } catch (Throwable error) {
               Log.e(tag, "Logger print error:", error);
            }
         }
      }

   }

   public void warn(String tag, String msg, Object... args) {
      // Levels are the android.util.Log constants: 3 DEBUG, 4 INFO, 5 WARN, 6 ERROR.
      this.enqueueLog(5, tag, msg, (Throwable)null, args);
   }

   public void info(String tag, String msg, Object... args) {
      this.enqueueLog(4, tag, msg, (Throwable)null, args);
   }

   public void warnWithThrowable(String tag, String msg, Throwable throwable, Object... args) {
      this.enqueueLog(5, tag, msg, throwable, args);
   }

   public void errorWithThrowable(String tag, String msg, Throwable throwable, Object... args) {
      this.enqueueLog(6, tag, msg, throwable, args);
   }

   public void debugWithThrowable(String tag, String msg, Throwable throwable, Object... args) {
      this.enqueueLog(3, tag, msg, throwable, args);
   }

   public void debug(String tag, String msg, Object... args) {
      this.enqueueLog(3, tag, msg, (Throwable)null, args);
   }

   public void error(String tag, String msg, Object... args) {
      this.enqueueLog(6, tag, msg, (Throwable)null, args);
   }

   /**
    * Null is ignored. Publishing a fresh copy lets the log thread keep iterating its old snapshot
    * safely.
    */
   public synchronized void addInterceptor(LogInterceptor interceptor) {
      if (interceptor != null) {
         this.interceptors.add(interceptor);
         this.interceptorSnapshot = new ArrayList(this.interceptors);
      }
   }

   public synchronized void addPrinter(LogPrinter printer) {
      if (printer != null) {
         this.printers.add(printer);
         this.printerSnapshot = new ArrayList(this.printers);
      }
   }

   public AsyncLogger() {
      this("DrariRoLog_");
   }

   /**
    * A null or empty prefix falls back to the default prefix.
    */
   public AsyncLogger(String prefix) {
      if (TextUtils.isEmpty(prefix)) {
         this.tagPrefix = "DrariRoLog_";
      } else {
         this.tagPrefix = prefix;
      }

   }

   /**
    * Static bridge that the anonymous task calls to reach processLog.
    */
   public static void dispatchLog(AsyncLogger logger, int level, int pid, String tid, String tag, String msg, Throwable throwable, Object[] args) {
      logger.processLog(level, pid, tid, tag, msg, throwable, args);
   }

   public abstract static class LogExecutor {
      /**
       * One core and one maximum thread with an unbounded LinkedBlockingQueue: tasks run strictly
       * one at a time in order, and the named thread is reused.
       */
      private static final Executor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
         public Thread newThread(Runnable r) {
            return new Thread(r, "ml-log-thread");
         }
      });

      public static Executor getExecutor() {
         return executor;
      }
   }
}
