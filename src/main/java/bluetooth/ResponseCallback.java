/*
 * Minimal callback reporting only an integer result code; CharacteristicCallback and
 * SimpleResponseCallback extend it.
 */
package bluetooth;

public interface ResponseCallback {

   void onResponse(int code);
}
