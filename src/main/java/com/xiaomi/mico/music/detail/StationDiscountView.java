/*
 * Shows a discounted station's sale and original prices with a countdown to the end of its
 * promotion, and hides itself in every other case. bindStation decides visibility, fills the price
 * views and starts a nested CountdownTimer. The timer's listener writes hours, minutes and seconds
 * to three text views on the main thread. The timer ticks each second through an RxJava interval,
 * turns each tick into milliseconds left, and lets CountdownTime split that into two-digit text
 * fields. When the countdown ends, or cannot run, the container is hidden and the optional finish
 * listener is told.
 */
package com.xiaomi.mico.music.detail;

import com.elvishew.xlog.XLog;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.tool.embedded.activity.oauth.MiAudioBookApi;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class StationDiscountView {

    private View container;
    private TextView hoursView, minutesView, secondsView, salePriceView, originalPriceView;
    private CountdownTimer countdownTimer;
    /**
     * Called after the countdown's finish has hidden the container; may stay null.
     */
    private OnFinishListener finishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Leaves every view null, so bindStation needs an instance built with the View constructor.
     */
    public StationDiscountView() {
    }

    public StationDiscountView(View view) {
        container = view;
        hoursView = view.findViewById(R.id.hours);
        minutesView = view.findViewById(R.id.minutes);
        secondsView = view.findViewById(R.id.seconds);
        salePriceView = view.findViewById(R.id.sale_price);
        originalPriceView = view.findViewById(R.id.original_price);
    }

    /**
     * Prices are in hundredths, so 1990 gives "19.90"; the default locale picks the decimal mark,
     * so some locales print "19,90".
     */
    private String formatPrice(long price) {
        return String.format(Locale.getDefault(), "%.2f", (float) (price / 100.0));
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public void setFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void bindStation(Music.Station station) {
        // Stops any earlier timer first, so a countdown for a previously bound station cannot keep
        // writing to these views or hide the container later.
        cancelCountdown();
        if (!station.bought && station.isDiscounted()) {
            boolean isXimalayaVipFree = XimalayaAuthManager.getInstance().isXimalayaCustomVipFree(station);
            boolean isMiAudioBookVipFree = MiAudioBookApi.getInstance().isMiAudioBookVipFree(station);
            // A discounted, unbought station still stays hidden when either VIP check reports it
            // free.
            if (!isXimalayaVipFree && !isMiAudioBookVipFree) {
                container.setVisibility(View.VISIBLE);

                salePriceView.setText(formatPrice(station.salesPrice));
                originalPriceView.setText(String.format("￥%s", formatPrice(station.purchasePrice)));

                // The end time is read as epoch milliseconds, since the timer subtracts
                // System.currentTimeMillis() from it.
                countdownTimer = new CountdownTimer(station.cpPromotionEndTime);
                countdownTimer.start(new CountdownTimer.CountdownListener() {
                    @Override
                    public void onSeconds(String seconds) {
                        secondsView.setText(seconds);
                    }

                    @Override
                    public void onMinutes(String minutes) {
                        minutesView.setText(minutes);
                    }

                    @Override
                    public void onHours(String hours) {
                        hoursView.setText(hours);
                    }

                    // Runs when the interval completes, and also straight from start when no
                    // countdown is shown, so the container is hidden in both cases.
                    @Override
                    public void onFinish() {
                        container.setVisibility(View.GONE);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
            } else {
                XLog.tag(StationDiscountView.class.getSimpleName()).build().w("setStation, ximalayaCustomVipFree: %b, miAudioBookVipFree: %b", isXimalayaVipFree, isMiAudioBookVipFree);
                container.setVisibility(View.GONE);
            }
        } else {
            XLog.tag(StationDiscountView.class.getSimpleName()).build().v("!station.isDiscounted()");
            container.setVisibility(View.GONE);
        }
    }

    private static class CountdownTimer {
        /**
         * Fixed when the timer is built; ticks count down from this value rather than reading the
         * clock again, so time spent before start is not subtracted.
         */
        private final long remainingMillis;
        /**
         * Stays null when start returns early, which cancel allows for.
         */
        private Subscription subscription;

        /**
         * Last texts sent to the listener; they are null at first, so the first tick reports all
         * three fields.
         */
        private String lastHours;
        private String lastMinutes;
        private String lastSeconds;

        public CountdownTimer(long startTime) {
            this.remainingMillis = startTime - System.currentTimeMillis();
            if (remainingMillis <= 0) {
                XLog.tag(StationDiscountView.class.getSimpleName()).build().e("lastTime <= 0");
            }
        }

        /**
         * Turns a tick count into milliseconds left: with 90500 remaining, tick 0 gives 90500 and
         * tick 1 gives 89500.
         */
        private Long remainingAfter (Long interval) {
            return this.remainingMillis - TimeUnit.SECONDS.toMillis(interval);
        }

        public void start(final CountdownListener listener) {
            // An end time already passed finishes at once, without subscribing.
            if (remainingMillis <= 0) {
                listener.onFinish();
                return;
            }
            // only promotions ending within a day get a countdown
            if (remainingMillis > TimeUnit.HOURS.toMillis(24)) {
                listener.onFinish();
                return;
            }
            // The interval emits 0, 1, 2 and so on, the first value immediately; take ends the
            // stream after remainingMillis, which completes it and calls onFinish. Values are
            // observed on the Android main thread so the listener can touch views. An error is
            // only printed and does not call onFinish.
            subscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(remainingMillis, TimeUnit.MILLISECONDS)
                    .map(this::remainingAfter)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(time -> publishTime(listener, time),
                            Throwable::printStackTrace, listener::onFinish);
        }

        /**
         * Each field is passed on only when its text differs from the last one sent, so seconds
         * change every tick while minutes and hours callbacks fire only when those values change.
         */
        private void publishTime(CountdownListener listener, Long interval) {
            CountdownTime countdownTime = new CountdownTime(interval).computeFields();
            String hours = countdownTime.getHours();

            if (!hours.equals(lastHours)) {
                lastHours = hours;
                listener.onHours(hours);
            }
            String minutes = countdownTime.getMinutes();

            if (!minutes.equals(lastMinutes)) {
                lastMinutes = minutes;
                listener.onMinutes(minutes);
            }
            String seconds = countdownTime.getSeconds();
            if (!seconds.equals(lastSeconds)) {
                lastSeconds = seconds;
                listener.onSeconds(seconds);
            }
        }

        /**
         * Unsubscribing stops the ticks without calling onFinish, so the container keeps its
         * current visibility.
         */
        public void cancel() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        public interface CountdownListener {
            void onFinish();
            void onSeconds(String seconds);
            void onMinutes(String minutes);
            void onHours(String hours);
        }

        public static class CountdownTime {
            private String hours;
            private String minutes;
            private String seconds;

            private long millis;

            public CountdownTime(long millis) {
                this.millis = millis;
            }

            public String getHours() {
                return hours;
            }

            public String getMinutes() {
                return minutes;
            }

            public String getSeconds() {
                return seconds;
            }

            /**
             * Rounds to whole seconds first, so 89500 becomes 90000, an hour count of 0 and
             * "01:30". Hours above 99 are shown as "99". Minutes and seconds come from formatting
             * the millis as a date with "mm:ss" in UTC, which drops whole hours; using UTC stops a
             * local offset such as half an hour from shifting the minutes. For 3725000 ms the hour
             * count is 1 and the format gives "02:05".
             */
            public CountdownTime computeFields() {
                hours = "00";
                minutes = "00";
                seconds = "00";
                millis = TimeUnit.SECONDS.toMillis(Math.round(millis / 1000.0));

                long hour = TimeUnit.MILLISECONDS.toHours(millis);
                if (hour > 99) {
                    hours = "99";
                } else {
                    hours = ObjectUtils.padTwoDigits((int) hour);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = sdf.format(new Date(millis));
                String[] times = time.split(":");
                minutes = times[0];
                seconds = times[1];
                return this;
            }
        }
    }

}
