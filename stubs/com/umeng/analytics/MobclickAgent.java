/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served
 * here. A small working replacement: it keeps every event it is given, with its label or
 * parameters, and every page resume/pause, in a static list that can be read back, and logs each
 * one with android.util.Log. Only the members the project calls, plus the read-back.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** How pages are collected; the project sets AUTO. */
    public enum PageMode {
        AUTO
    }

    /** One recorded call: an event (with label or parameters), or a page resume / pause. */
    public static final class Event {
        public final String id;
        public final String label;
        public final Map<String, Object> params;

        Event(String id, String label, Map<String, Object> params) {
            this.id = id;
            this.label = label;
            this.params = params;
        }

        @Override
        public String toString() {
            return id + (label != null ? " label=" + label : "") + (params != null ? " " + params : "");
        }
    }

    /** Page resume / pause are recorded under these ids with the page (activity class) as label. */
    public static final String PAGE_RESUME = "page_resume";
    public static final String PAGE_PAUSE = "page_pause";

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private static volatile PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        record(new Event(eventId, null, null));
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(new Event(eventId, label, null));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record(new Event(eventId, null, params == null ? null : new HashMap<>(params)));
    }

    public static void onResume(Context context) {
        record(new Event(PAGE_RESUME, context.getClass().getName(), null));
    }

    public static void onPause(Context context) {
        record(new Event(PAGE_PAUSE, context.getClass().getName(), null));
    }

    private static void record(Event event) {
        events.add(event);
        Log.i(TAG, "event " + event);
    }

    /** A copy of every call recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    /** Forgets the recorded calls. */
    public static void clear() {
        events.clear();
    }
}
