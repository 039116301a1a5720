package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * OptionalRef's call forms: of / empty, equality by value, ifPresent, toString.
 */
public class OptionalRefTest {

    @Test
    public void emptyAndPresentHolders() {
        OptionalRef none = OptionalRef.of(null);
        assertFalse(none.isPresent());
        assertEquals(OptionalRef.empty(), none);
        assertEquals(0, none.hashCode());
        assertEquals("Optional.empty", none.toString());
        // Each empty() is its own holder, so filling one leaves the others empty.
        assertNotSame(OptionalRef.empty(), OptionalRef.empty());

        OptionalRef a = OptionalRef.of("a");
        assertTrue(a.isPresent());
        assertEquals(OptionalRef.of(new String("a")), a);
        assertEquals("a".hashCode(), a.hashCode());
        assertNotEquals(none, a);
        assertNotEquals("a", a);
        assertEquals("Optional[a]", a.toString());

        List<Object> seen = new ArrayList<>();
        none.ifPresent(seen::add);
        a.ifPresent(seen::add);
        none.value = "b";
        none.ifPresent(seen::add);
        assertEquals(List.of("a", "b"), seen);
    }
}
