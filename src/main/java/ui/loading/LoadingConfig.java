/*
 * Settings for a LoadingDialog, filled once by the constructor and never changed afterwards, since
 * no method writes the fields; createDefault supplies the standard values.
 */
package ui.loading;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

/**
 * 加载对话框配置
 */
public class LoadingConfig {

    private boolean cancelable = true;
    private int width;
    private int height;
    private LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_ONE;
    private int repeatCount;
    private boolean withIcon;
    private long duration;
    /**
     * Neither the constructor nor any method sets style, so getStyle returns 0 for every instance.
     */
    private int style = 0;
    private String loadingText;
    private String successText;
    private String failedText;

    /**
     * Argument order differs from field order (width, speed, repeatCount, height), so check
     * positions when adding a call; the field initializers for cancelable and speed are always
     * overwritten here.
     */
    public LoadingConfig(boolean cancelable, int width, LoadingDialog.Speed speed, int repeatCount, int height, long duration, boolean withIcon, String loadingText, String successText, String failedText) {
        this.cancelable = cancelable;
        this.width = width;
        this.speed = speed;
        this.repeatCount = repeatCount;
        this.height = height;
        this.duration = duration;
        this.withIcon = withIcon;
        this.loadingText = loadingText;
        this.successText = successText;
        this.failedText = failedText;
    }

    /**
     * Yields cancelable true, width 0, SPEED_TWO, repeatCount -1, height -1, duration 1000, with
     * icon, plus the texts "Loading...", "Loading succeeded" and "Loading failed" in Chinese.
     */
    public static LoadingConfig createDefault() {
        return new LoadingConfig(
                true,
                0,
                LoadingDialog.Speed.SPEED_TWO,
                -1,
                -1,
                1 * 1000,
                true,
                "加载中...",
                "加载成功",
                "加载失败"
        );
    }


    public int getRepeatCount() {
        return repeatCount;
    }

    public String getFailedText() {
        return failedText;
    }

    public int getStyle() {
        return style;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public int getWidth() {
        return width;
    }

    public long getDuration() {
        return duration;
    }

    public String getSuccessText() {
        return successText;
    }

    public int getHeight() {
        return height;
    }

    public boolean isWithIcon() {
        return withIcon;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
