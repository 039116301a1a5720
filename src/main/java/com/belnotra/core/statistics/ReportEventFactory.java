/*
 * Builds one IAnalyticsReporter and caches it in an atomic reference. The first make call reads
 * the "ly_statistics_name" manifest meta-data and matches it against the known type names. It then
 * returns either the EventDispatcher singleton, with a reporter registered as its listener, or a
 * proxy backed by ReportEventHandler. Any exception on that path also yields the proxy.
 * setReportEvent replaces the cache, and later make calls return any non-null cached value without
 * reading meta-data.
 */
package com.belnotra.core.statistics;

import stats.IAnalyticsReporter;
import stats.ReportEventHandler;

import com.belnotra.user.UmengAndTrackingEventReport;

import events.EventDispatcher;

import mapping.StatisticsTypes;

import kotlin.Lazy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnotra.core.AndroidApplication;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

public class ReportEventFactory {

    /**
     * Cached reporter; null until the first make or setReportEvent call.
     */
    private static final AtomicReference<IAnalyticsReporter> mReportEventRef = new AtomicReference<>();

    private static Object failedInvoke(Object proxy, Method method, Object[] args) throws Throwable {
        return null;
    }

    public static Object invokeProxy(Object proxy, Method method, Object[] args) {
        try {
            return failedInvoke(proxy, method, args);
        } catch (Throwable p) {
            throw ReportEventFactory.rethrow(p);
        }
    }

    /**
     * Throws the given Throwable as is, checked or not, because the cast to the type variable is
     * unchecked; the RuntimeException return type lets callers write throw rethrow(p).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static IAnalyticsReporter doMake() throws Throwable {
        IAnalyticsReporter iAnalyticsReporter = mReportEventRef.get();
        if (iAnalyticsReporter == null) {
            Context context = AndroidApplication.getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // If the app has no meta-data bundle, or the value isn't a String, this line throws
            // and make falls back to the proxy reporter.
            String statName = (String) metaData.get("ly_statistics_name");
            boolean empty = TextUtils.isEmpty(statName);
            // statistics type: 1 = "umeng", 2 = "nothing" (default)
            int type = 2;
            if (!empty) {
                for (int candidate : StatisticsTypes.values(2)) {
                    String name;
                    if (candidate != 1) {
                        if (candidate != 2) {
                            // A candidate other than 1 or 2 throws a NullPointerException here,
                            // which also ends in the proxy fallback.
                            throw null;
                        }
                        name = "nothing";
                    } else {
                        name = "umeng";
                    }
                    if (name.equals(statName)) {
                        type = candidate;
                        break;
                    }
                }
            }
            // Example: meta-data naming "nothing" sets type to 2; the dispatcher path is taken
            // only when StatisticsTypes.indexOf(type) returns 0.
            if (StatisticsTypes.indexOf(type) != 0) {
                mReportEventRef.set(initFailReportEvent());
            } else {
                mReportEventRef.set(initReportManager());
            }
            iAnalyticsReporter = mReportEventRef.get();
        }
        return iAnalyticsReporter;
    }

    private static IAnalyticsReporter initFailReportEvent() {
        return (IAnalyticsReporter) Proxy.newProxyInstance(ReportEventFactory.class.getClassLoader(), new Class[]{IAnalyticsReporter.class}, new ReportEventHandler());
    }

    /**
     * Registers the reporter from initUmengReportEvent under a fixed listener key, then returns
     * the lazily created EventDispatcher itself as the reporter.
     */
    private static IAnalyticsReporter initReportManager() {
        ((EventDispatcher) ((Lazy) EventDispatcher.instance).getValue()).getListeners().put("umeng", initUmengReportEvent());
        return (EventDispatcher) ((Lazy) EventDispatcher.instance).getValue();
    }

    private static IAnalyticsReporter initUmengReportEvent() {
        return new UmengAndTrackingEventReport();
    }

    public static IAnalyticsReporter make() {
        IAnalyticsReporter iAnalyticsReporter;
        try {
            iAnalyticsReporter = doMake();
        } catch (Throwable p) {
            iAnalyticsReporter = initFailReportEvent();
            mReportEventRef.set(iAnalyticsReporter);
        }
        return iAnalyticsReporter;
    }

    public static void setReportEvent(IAnalyticsReporter iAnalyticsReporter) {
        mReportEventRef.set(iAnalyticsReporter);
    }
}
