package app.bus;

/**
 * Bus event holding a start and end value. No ordering between them is checked.
 */
public class TimeRangeEvent {
    private long start;
    private long end;

    public TimeRangeEvent(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
