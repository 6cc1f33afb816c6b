/*
 * Reports the status of a push message by wrapping it in a single-element MessageStat list. That
 * list goes to StatUploader, whose boolean result is returned unchanged.
 */
package push.stats;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;

import java.util.ArrayList;
import java.util.List;

import push.upload.StatUploader;

/**
 * 消息数据上传
 */
public abstract class PushStatsReporter {

    /**
     * 上报消息统计结果
     */
    public static boolean reportMessageStat(final Context context,String status,DataMessage dataMessage) {
        List<MessageStat> stats = new ArrayList<>();
        String packageName = context.getPackageName();
        // Without a message, the stat carries only the package name and status; otherwise the
        // message's type, ids and extras are copied in.
        if (dataMessage == null) {
            stats.add(new MessageStat(packageName, status));
        } else {
            stats.add(new MessageStat(
                    dataMessage.getMessageType(),
                    packageName,
                    dataMessage.getGlobalId(),
                    dataMessage.getTaskID(),
                    status,
                    null,
                    dataMessage.getStatisticsExtra(),
                    dataMessage.getDataExtra()));
        }

        // context must not be null, as its package name is read above.
        return StatUploader.upload(context, stats);
    }
}
