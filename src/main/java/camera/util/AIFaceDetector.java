/*
 * Empty detector type with an empty nested Listener, used as the argument and return type of
 * DeviceApi2.createAIFaceDetect.
 */
package camera.util;

public interface AIFaceDetector {

   interface Listener {

   }
}
