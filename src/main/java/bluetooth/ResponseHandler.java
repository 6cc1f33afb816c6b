/*
 * Moves onResponse results onto the Looper thread that built the handler, then calls the
 * subclass's dispatchResult there with the same code and Bundle.
 */
package bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import N5.EmptyDevicesBinding.BaseCallback;

public abstract class ResponseHandler extends BaseCallback implements Handler.Callback {
   private Handler handler;

   protected ResponseHandler() {
      // Construction requires a thread with a Looper, such as the main thread; otherwise it throws
      // before any handler exists.
      if (Looper.myLooper() == null) throw new RuntimeException();
      handler = new Handler(Looper.myLooper(), this);
   }

   @Override
   public boolean handleMessage(Message message) {
      // Only message code 1 is posted by onResponse; any other message is consumed (true is
      // returned) without dispatch.
      if (message.what == 1) {
         dispatchResult(message.arg1, (Bundle)message.obj);
      }
      return true;
   }

   @Override
   public void onResponse(int i, Bundle bundle) {
      // Packs the result code into arg1 and the bundle into obj, so it can be called from any
      // thread.
      handler.obtainMessage(1, i, 0, bundle).sendToTarget();
   }

   protected abstract void dispatchResult(int i, Bundle bundle);
}
