package camera.util;

/**
 * The camera code's small lookups.
 */
public final class AppLogger {

   private AppLogger() {
   }

   /** Whether the array holds the value (null matches null). */
   public static boolean contains(String[] array, String value) {
      if (array == null) return false;
      for (String item : array) {
         if (item == null ? value == null : item.equals(value)) return true;
      }
      return false;
   }
}
