/*
 * Tests for how Logger.format builds a line and how Logger.throwableOf picks out a throwable.
 * Placeholders are filled when the message has them; otherwise the values are appended after a
 * space. A trailing throwable is returned by throwableOf instead of being printed into the line.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LoggerTest {

    @Test
    public void fillsPlaceholdersOrAppendsTheValues() {
        assertEquals("code 3 for a", Logger.format("code %d for %s", new Object[]{3, "a"}));
        assertEquals("onCreate main 2", Logger.format("onCreate", new Object[]{"main", 2}));
        // A lone percent sign with no values is kept as text; an unknown conversion such as %q is
        // kept, and its value is appended.
        assertEquals("100% done", Logger.format("100% done", new Object[0]));
        assertEquals("bad %q 1", Logger.format("bad %q", new Object[]{1}));
    }

    @Test
    public void aTrailingThrowableIsLoggedWithTheLineNotPrinted() {
        IllegalStateException failure = new IllegalStateException("x");
        assertEquals("upload failed", Logger.format("upload failed", new Object[]{failure}));
        assertSame(failure, Logger.throwableOf("upload failed", new Object[]{failure}));
        assertSame(failure, Logger.throwableOf(failure, new Object[0]));
        // A throwable given as the message formats to an empty line, and throwableOf returns it.
        assertEquals("", Logger.format(failure, new Object[0]));
        assertNull(Logger.throwableOf("plain", new Object[]{"value"}));
    }
}
