package app.adlist;

import java.util.List;

import app.collections.ItemCollection;

/**
 * Raw List type, so elements are untyped and readers must cast them.
 */
public interface AdItemList extends List, ItemCollection {}
