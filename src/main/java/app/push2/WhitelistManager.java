/*
 * Singleton that keeps a list of registered items: getInstance returns the one instance, which the
 * nested holder creates when it is first initialized; getItems hands out a new list so callers
 * cannot alter the internal one, and hasItems reports whether any item exists.
 */
package app.push2;

import java.util.ArrayList;

public final class WhitelistManager {
   private static String[] whitelistedPackages = new String[]{"com.vivo.pushservice", "com.vivo.pushdemo.test", "com.vivo.sdk.test", "com.vivo.hybrid"};
   private ArrayList registeredItems;

   private WhitelistManager() {
      this.registeredItems = null;
      this.registeredItems = new ArrayList();
   }

   /**
    * The nested holder creates the instance through this constructor; the byte argument is ignored
    * and construction delegates to the private constructor.
    */
   WhitelistManager(byte ignored) {
      this();
   }

   public static WhitelistManager getInstance() {
      return WhitelistManager.SingletonHolder.instance;
   }

   public final ArrayList getItems() {
      return new ArrayList(this.registeredItems);
   }

   public final boolean hasItems() {
      return this.registeredItems != null && this.registeredItems.size() != 0;
   }

   private abstract static class SingletonHolder {
      private static WhitelistManager instance = new WhitelistManager((byte) 0);
   }
}
