/*
 * Checks the key-value store the game reads and writes: item set, get, remove and clear, length,
 * key lookup by index in insertion order, and a SpUtil string read and overwrite. Each test first
 * runs GameHost.reset and a full start, then empties the store.
 */
package game;

import static org.junit.Assert.*;

import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.util.SpUtil;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLocalStorageTest {
    private MyLocalStorage store;

    @Before
    public void setUp() throws Exception {
        GameHost.reset();
        GameHost.start();
        store = new MyLocalStorage();
        // Cleared after the start so anything the start saved leaves getLength at zero for the
        // counts below.
        store.clear();
    }

    @Test
    public void storesReadsRemovesAndClearsItems() {
        store.setItem("level", "12");
        store.setItem("coins", "300");
        assertEquals("12", store.getItem("level"));
        assertEquals(2, store.getLength());
        assertEquals("coins", store.getKey(1));
        store.removeItem("level");
        assertNull(store.getItem("level"));
        assertEquals(1, store.getLength());
        store.clear();
        assertEquals(0, store.getLength());

        assertEquals("admob", SpUtil.getString("ad_used"));
        SpUtil.putString("ad_used", "max");
        assertEquals("max", SpUtil.getString("ad_used"));
    }

    @Test
    public void keysKeepInsertionOrderAndAnUpdateMovesAKeyLast() {
        store.setItem("a", "1");
        store.setItem("b", "2");
        store.setItem("c", "3");
        // Setting "a" again moves it behind "b" and "c", giving order b, c, a with the new value,
        // and the length stays 3.
        store.setItem("a", "4");
        assertEquals("b", store.getKey(0));
        assertEquals("c", store.getKey(1));
        assertEquals("a", store.getKey(2));
        assertEquals("4", store.getItem("a"));
        assertEquals(3, store.getLength());
        // Indexes past the end or below zero give null rather than throwing.
        assertNull(store.getKey(3));
        assertNull(store.getKey(-1));
    }
}
