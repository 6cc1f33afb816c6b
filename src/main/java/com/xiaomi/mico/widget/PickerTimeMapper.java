package com.xiaomi.mico.widget;

import kotlin.ranges.RangesKt;

/**
 * Converts between 24-hour clock values and time picker column indices.
 */
public final class PickerTimeMapper {

    /**
     * The mapper holds no state, so this one shared object serves all callers.
     */
    public static final PickerTimeMapper INSTANCE;

    static {
        PickerTimeMapper pickerTimeMapper = new PickerTimeMapper();
        INSTANCE = pickerTimeMapper;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private PickerTimeMapper() {
    }

    /**
     * Maps 12-hour clock column indices to a 24-hour clock value.
     *
     * @param periodIndex AM/PM column index, where 0 is AM and 1 is PM.
     * @param hourIndex 12-hour column index, where 0 is 1 o'clock and 11 is 12 o'clock.
     * @param minuteIndex minute column index, where 0 is minute 0.
     * @return a normalized 24-hour clock value.
     */
    public final TimeValue toTimeValue12(int periodIndex, int hourIndex, int minuteIndex) {
        // Out-of-range indices are clamped, not wrapped, so minute 75 becomes 59. Adding 1 and
        // taking %12 turns hour index 11 (12 o'clock) into 0. AM index 11 gives 0 and PM index 11
        // gives 12; PM index 2 gives 12 + 3 = 15.
        return new TimeValue(RangesKt.coerceIn(periodIndex, 0, 1)*12 + (RangesKt.coerceIn(hourIndex, 0, 11) + 1)%12, RangesKt.coerceIn(minuteIndex, 0, 59));
    }

    /**
     * Clamps a direct 24-hour clock value into the valid picker range.
     *
     * @param hourOfDay hour using the 24-hour clock, where 0 is midnight and 23 is 11 PM.
     * @param minute minute column index, where 0 is minute 0.
     * @return a normalized 24-hour clock value.
     */
    public final TimeValue toClampedTimeValue(int hourOfDay, int minute) {
        // Each field is clamped on its own, so 24:30 becomes 23:30, not 00:30.
        return new TimeValue(RangesKt.coerceIn(hourOfDay, 0, 23), RangesKt.coerceIn(minute, 0, 59));
    }

    /**
     * Maps a 24-hour clock value to 12-hour clock column indices.
     */
    public final TimeColumns toTimeColumns(int hourOfDay, int minute) {
        // Clamped, not wrapped: 24 becomes 23 and -1 becomes 0.
        int clampedHour = RangesKt.coerceIn(hourOfDay, 0, 23);
        int displayHour = clampedHour % 12;
        // Hours 0 and 12 both show as 12 on a 12-hour face.
        if (displayHour == 0) {
            displayHour = 12;
        }

        // Hours 0 to 11 are AM (index 0); hours 12 to 23 are PM (index 1).
        int periodIndex = clampedHour < 12 ? 0 : 1;
        int hourColumn = 0;
        // This is the inverse of toTimeValue12. Hour 15 gives display 3, column 2, period 1; hour
        // 0 gives column 11, period 0.
        hourColumn += displayHour - 1;
        return new TimeColumns(periodIndex, hourColumn, RangesKt.coerceIn(minute, 0, 59));
    }
    /**
     * Maps a 24-hour clock value to 24-hour picker column indices.
     *
     * @param hourOfDay hour using the 24-hour clock, where 0 is 00:00 and 23 is 23:00.
     * @param minute minute, where 0 is minute 0.
     * @return the clamped column indices.
     */
    public final TwentyFourHourColumns toTwentyFourHourColumns(int hourOfDay, int minute) {
        return new TwentyFourHourColumns(RangesKt.coerceIn(hourOfDay, 0, 23), RangesKt.coerceIn(minute, 0, 59));
    }


    /**
     * The constructor does not clamp. Only instances from the mapper methods are guaranteed in
     * range.
     */
    public static final class TimeColumns {
        private final int periodIndex;
        private final int hourIndex;
        private final int minuteIndex;

        public TimeColumns(int periodIndex, int hourIndex, int minuteIndex) {
            this.periodIndex = periodIndex;
            this.hourIndex = hourIndex;
            this.minuteIndex = minuteIndex;
        }


        public final int getHourIndex() {
            return hourIndex;
        }


        public final int getMinuteIndex() {
            return minuteIndex;
        }


        public final int getPeriodIndex() {
            return periodIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TimeColumns)) return false;

            TimeColumns timeColumns = (TimeColumns) o;
            if (periodIndex != timeColumns.periodIndex) return false;
            if (hourIndex != timeColumns.hourIndex) return false;
            if (minuteIndex != timeColumns.minuteIndex) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = periodIndex;
            result = 31 * result + hourIndex;
            result = 31 * result + minuteIndex;
            return result;
        }

        @Override
        public String toString() {
            return "TimeColumns(periodIndex=" + periodIndex + ", hourIndex=" + hourIndex + ", minuteIndex=" + minuteIndex + ")";
        }
    }

    /**
     * The constructor does not clamp. Only instances from the mapper methods are guaranteed in
     * range.
     */
    public static final class TimeValue {
        private final int hourOfDay;
        private final int minute;

        public TimeValue(int hourOfDay, int minute) {
            this.hourOfDay = hourOfDay;
            this.minute = minute;
        }

        public final int getHourOfDay() {
            return hourOfDay;
        }

        public final int getMinute() {
            return minute;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TimeValue)) return false;

            TimeValue timeValue = (TimeValue) o;
            if (hourOfDay != timeValue.hourOfDay) return false;
            if (minute != timeValue.minute) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = hourOfDay;
            result = 31 * result + minute;
            return result;
        }

        @Override
        public String toString() {
            return "TimeValue(hourOfDay=" + hourOfDay + ", minute=" + minute + ")";
        }
    }


    /**
     * The constructor does not clamp. Only instances from the mapper methods are guaranteed in
     * range.
     */
    public static final class TwentyFourHourColumns {
        private final int hourIndex;
        private final int minuteIndex;

        public TwentyFourHourColumns(int hourIndex, int minuteIndex) {
            this.hourIndex = hourIndex;
            this.minuteIndex = minuteIndex;
        }

        public final int getHourIndex() {
            return hourIndex;
        }

        public final int getMinuteIndex() {
            return minuteIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TwentyFourHourColumns)) return false;

            TwentyFourHourColumns twentyFourHourColumns = (TwentyFourHourColumns) o;
            if (hourIndex != twentyFourHourColumns.hourIndex) return false;
            if (minuteIndex != twentyFourHourColumns.minuteIndex) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = hourIndex;
            result = 31 * result + minuteIndex;
            return result;
        }

        @Override
        public String toString() {
            return "TwentyFourHourColumns(hourIndex=" + hourIndex + ", minuteIndex=" + minuteIndex + ")";
        }
    }
}
