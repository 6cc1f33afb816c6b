/*
 * Callback pair for a link channel: startListen receives its input and output streams, and
 * stopListen reports its end, including write failures.
 */
package app.channel;

import com.mi.drariro.core.exception.CoreException;

import java.io.InputStream;
import java.io.OutputStream;

import app.net.call.AbstractLinkChannel;

public interface ChannelListener {
    void startListen(AbstractLinkChannel channel, InputStream inputStream, OutputStream outputStream);

    void stopListen(AbstractLinkChannel channel, boolean isWriteFail, CoreException exception);
}
