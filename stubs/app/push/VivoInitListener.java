/* Stand-in for the vivo push SDK's start listener (see VivoPushClient): 0 is success. */
package app.push;

public interface VivoInitListener {
    void onResult(int result);
}
