package app.adlist;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Raw List type, so elements are untyped and readers must cast them.
 */
public interface AdItemList extends List, KMappedMarker {}
