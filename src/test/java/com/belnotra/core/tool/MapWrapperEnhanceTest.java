/*
 * Checks MapWrapper's default-returning lookups, removal and merging, then Enhance's filters over
 * arrays, lists and maps, its contains check, its forEach overloads, its guarded runs and its
 * random picks. Each filter's predicate is fed from an iterator of booleans, so the answers line
 * up with the elements in iteration order, and an extra or missing call would shift the answers or
 * exhaust the iterator.
 */
package com.belnotra.core.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.Executable;
import app.core.ValueSupplier;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MapWrapper's lookups and removal, and Enhance's filters, loops and guarded runs.
 */
public class MapWrapperEnhanceTest {

    @Test
    public void mapWrapperOptRemoveAndPutAll() {
        // opt returns the stored value when the key maps to non-null, and the default both for a
        // key mapped to null and for a missing key, as the next three asserts show.
        MapWrapper map = MapWrapper.create().put("n", 3).put("none", null);
        assertEquals(Integer.valueOf(3), map.opt("n", 0));
        assertEquals("d", map.opt("none", "d"));
        assertEquals("d", map.opt("missing", "d"));
        // A key mapped to null is removed but reports false; an absent key reports false.
        assertFalse(map.remove("none"));
        assertFalse(map.getAll().containsKey("none"));
        assertFalse(map.remove("missing"));
        assertTrue(map.remove("n"));

        MapWrapper other = MapWrapper.create().put("a", "1");
        // putAll lets the entries of other win: "a" goes from "0" to "1", while "b", which is
        // absent from other, keeps "2".
        map.put("a", "0").put("b", "2").putAll(other);
        assertEquals("1", map.opt("a", ""));
        assertEquals("2", map.opt("b", ""));
        map.clean();
        assertTrue(map.getAll().isEmpty());
        // empty() returns the same instance on every call.
        assertSame(MapWrapper.empty(), MapWrapper.empty());
    }

    @Test
    public void enhanceFiltersAskOncePerElement() {
        // The availability answers in turn, one answer per element.
        Iterator<Boolean> answers = Arrays.asList(true, false, true).iterator();
        String[] array = {"a", "b", "c"};
        // With the answers true, false, true, only "b" is dropped. The source array still has
        // three slots, so filter builds a new list for arrays.
        List<String> kept = Enhance.filter(array, answers::next);
        assertEquals(Arrays.asList("a", "c"), kept);
        assertEquals(3, array.length);

        List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        Iterator<Boolean> no = Arrays.asList(false, true).iterator();
        // For a list, filter works in place and returns the same list. The false for "a" removes
        // it, which leaves ["b"].
        assertSame(list, Enhance.filter(list, no::next));
        assertEquals(Arrays.asList("b"), list);

        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("x", 1);
        map.put("y", 2);
        map.put("z", 3);
        Iterator<Boolean> checks = Arrays.asList(true, false, true).iterator();
        // The LinkedHashMap keeps insertion order, so the checks pair up as x true, y false and z
        // true, and the result keeps x and z in that order.
        assertEquals(Arrays.asList("x", "z"), new ArrayList<>(Enhance.mapFilter(map, checks::next).keySet()));

        int[] asked = {0};
        // An empty list answers false without asking the check even once.
        assertFalse(Enhance.contains(new ArrayList<String>(), () -> { asked[0]++; return true; }));
        assertEquals(0, asked[0]);
        Iterator<Boolean> found = Arrays.asList(false, true, true).iterator();
        assertTrue(Enhance.contains(Arrays.asList(1, 2, 3), found::next));
        // contains stops at the first true. Of false, true, true only two answers are read, so one
        // is left in the iterator.
        assertTrue(found.hasNext());

        StringBuilder seen = new StringBuilder();
        // By now map has lost y to mapFilter, so forEach sees only x=1 and z=3; the array overload
        // then appends "!".
        Enhance.forEach(map, (k, v) -> seen.append(k).append(v));
        Enhance.forEach(new String[]{"!"}, seen::append);
        assertEquals("x1z3!", seen.toString());
    }

    @Test
    public void enhanceGuardedRunsAndRandom() {
        int[] released = {0};
        // The second lambda runs only when the body throws: it does nothing after the empty body
        // and runs once after the IllegalStateException.
        Enhance.tryCatchRun((Executable) () -> { }, () -> released[0]++);
        assertEquals(0, released[0]);
        Enhance.tryCatchRun((Executable) () -> { throw new IllegalStateException(); }, () -> released[0]++);
        assertEquals(1, released[0]);
        // An Error thrown by the body is caught as well; otherwise the test would fail on this
        // line.
        Enhance.tryCatchRun(() -> { throw new Error(); });
        // The value form returns the default when the supplier throws, and the supplier's own
        // value otherwise.
        assertEquals("d", Enhance.tryCatchRun((ValueSupplier<String>) () -> { throw new IllegalStateException(); }, "d"));
        assertEquals("v", Enhance.tryCatchRun(() -> "v", "d"));

        // random returns null for no arguments and for an empty list, and returns the single
        // element when there is only one.
        assertNull(Enhance.random());
        assertNull(Enhance.random(new ArrayList<String>()));
        assertEquals("only", Enhance.random("only"));
        assertEquals("one", Enhance.random(Arrays.asList("one")));
        // Twenty draws only check that each pick is one of the two inputs; how the picks are
        // spread is not checked.
        for (int i = 0; i < 20; i++) {
            assertTrue(Arrays.asList("p", "q").contains(Enhance.random("p", "q")));
        }
    }
}
