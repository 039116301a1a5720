/*
 * Holds a single list, created empty and never replaced after construction.
 */
package app.core;

import java.util.ArrayList;

public final class EntryList {
    public final ArrayList items;

    public EntryList() {
        items = new ArrayList();
    }
}
