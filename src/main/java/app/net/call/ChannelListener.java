/*
 * Callback for a channel that has failed, receiving the error that ended it.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

/**
 * channel 监听
 *
 */
public interface ChannelListener {
    void onChannelDead(CoreException error);
}
