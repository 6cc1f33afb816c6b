/*
 * Callback taking an integer result code plus an untyped payload that the receiver must cast.
 */
package bluetooth;

public interface ObjectResponseCallback {

   void onResponse(int code, Object data);
}
