/*
 * Checks how GsonProvider reads loose or broken JSON: numbers and flags given as strings fill
 * typed fields, and a null string becomes empty. Unreadable text gives empty collections or a null
 * object, and convertToList rebuilds objects of the class it is given.
 */
package B9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class GsonProviderTest {

    static class Item {
        int count;
        long id;
        boolean vip;
        String name;
    }

    /** Cached server JSON sends numbers and flags as strings and leaves fields null. */
    @Test
    public void looseServerValuesReadIntoTypedFields() {
        Item item = (Item) GsonProvider.INSTANCE.fromJsonObject(
                "{\"count\":\"12.0\",\"id\":\"9007199254740993\",\"vip\":\"true\",\"name\":null}", Item.class);

        assertEquals(12, item.count);
        // 9007199254740993 is 2^53 + 1, which a double cannot hold, so the id must be read as an
        // exact long.
        assertEquals(9007199254740993L, item.id);
        assertTrue(item.vip);
        assertEquals("", item.name);
    }

    @Test
    public void unreadableTextGivesEmptyResultsNotNull() {
        assertTrue(GsonProvider.INSTANCE.fromJsonList("not json", Item.class).isEmpty());
        assertTrue(GsonProvider.INSTANCE.fromJsonList(null, Item.class).isEmpty());
        // A JSON array where a map is asked for also gives an empty map.
        assertTrue(GsonProvider.INSTANCE.fromJsonMap("[1,2]", Item.class).isEmpty());
        assertNull(GsonProvider.INSTANCE.fromJsonObject("{", Item.class));
    }

    @Test
    public void convertToListRebuildsElementsOfTheGivenClass() {
        Item first = new Item();
        first.count = 3;
        first.name = "a";

        List<?> copy = GsonProvider.INSTANCE.convertToList(java.util.Collections.singletonList(first), Item.class);

        Item item = (Item) copy.get(0);
        assertEquals(3, item.count);
        assertEquals("a", item.name);
        // vip was never set on the source, so it stays false in the copy.
        assertFalse(item.vip);
    }
}
