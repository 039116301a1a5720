/*
 * Process and window helpers for the app. exitGameProcess finishes the given activity, kills each
 * listed process whose name equals the package name and then calls System.exit.
 * getCurrentProcessName tries several sources in order. isGameForeground and isMainProcess compare
 * against its result, so they share its fallbacks and its null result. Process lists come from
 * getRunningAppProcessInfos, which returns null for both a missing and an empty list.
 */
package com.belnotra.core.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppTool {
    /**
     * 退出游戏进程
     */
    public static void exitGameProcess(Context activity) {
        try {
            // Gathered before the activity is finished; only processes named exactly as the
            // package are listed, so one such as "<package>:remote" is not killed here, though
            // System.exit still ends the calling process.
            List<Integer> pidList = getGameProcessId(activity);
            if (activity instanceof Activity) {
                Activity act = (Activity) activity;
                if (!act.isFinishing()) {
                    act.finish();
                }
            }
            for (int pid : pidList) {
                // A pid of 0 is skipped rather than passed to killProcess.
                if (pid != 0) {
                    Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception e) {
            // Any failure is only printed, so the process may keep running.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的进程名
     *
     * @param context 上下文
     * @return 返回进程名
     */
    public static String getCurrentProcessName(Context context) {
        // On API 28 and up the platform call answers directly; older versions fall through three
        // sources, each returning "" on failure so that the next one is tried.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        //1)通过文件获取
        String processName = getCurrentProcessNameByFile();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        //2)通过反射获取
        processName = getCurrentProcessNameByReflect(context);
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        //3)通过ActivityManager获取
        Iterator<RunningAppProcessInfo> appProcessInfoIter = getRunningAppProcessInfos(context);
        if (appProcessInfoIter != null) {
            while (appProcessInfoIter.hasNext()) {
                RunningAppProcessInfo appProcessInfo = appProcessInfoIter.next();
                int pid = android.os.Process.myPid();
                if (appProcessInfo.pid == pid) {
                    return appProcessInfo.processName;
                }
            }
        }
        // Null when no source gave a name; isMainProcess then returns false.
        return null;
    }

    /**
     * 获取当前进程名
     * 通过文件获取
     */
    private static String getCurrentProcessNameByFile() {
        try {
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String line;
            // cmdline holds NUL-separated arguments; trim also strips the trailing NUL, since it
            // drops every char up to U+0020. An empty file makes readLine return null, and the
            // exception that follows yields "".
            line = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return line;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前进程名
     * 通过反射获取
     */
    private static String getCurrentProcessNameByReflect(Context context) {
        String currentProcName = "";
        try {
            // Reads the mLoadedApk field, then its mActivityThread, then calls getProcessName on
            // that by reflection; any missing field or method lands in the catch and gives "".
            Field loadedApkField = context.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(context);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            currentProcName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return currentProcName;
    }

    /**
     * 获取游戏所有进程ID
     */
    private static List<Integer> getGameProcessId(Context context) {
        List<Integer> pidArray = new ArrayList<Integer>();
        Iterator<RunningAppProcessInfo> appProcessInfoIter = getRunningAppProcessInfos(context);
        if (appProcessInfoIter == null) {
            return pidArray;
        }
        String pkgName = context.getPackageName();
        while (appProcessInfoIter.hasNext()) {
            RunningAppProcessInfo appProcessInfo = appProcessInfoIter.next();
            if (appProcessInfo.processName.equals(pkgName)) {
                pidArray.add(appProcessInfo.pid);
            }
        }
        return pidArray;
    }

    /**
     * 获取父进程id
     *
     * @param pid 进程id
     */
    public static int getPPid(int pid) {

        try {
            // Calls Process.getParentPid(int) by reflection; any failure, including the method
            // being absent, gives -1.
            Method getPPid = Process.class.getDeclaredMethod("getParentPid", new Class[]{Integer.TYPE});
            int ppid = (Integer) getPPid.invoke(null, new Object[]{pid});
            return ppid;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static Iterator<RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // Null and empty lists both become null, so callers test only one case.
        if (list == null || list.isEmpty()) {
            return null;
        }
        Iterator<RunningAppProcessInfo> iterator = list.iterator();
        return iterator;
    }

    /**
     * 隐藏虚拟按键
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void hideVirtualButton(Activity activity) {
        //获取Activity窗口的DecorView
        View decorView = activity.getWindow().getDecorView();
        //底部虚拟按钮隐藏+全屏效果
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 获取游戏前台状态
     */

    public static boolean isGameForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo running : list) {
                    // Matches with contains, so when the current process is the main one, a
                    // foreground "<package>:remote" process also counts. A null current name makes
                    // contains throw, and the empty catch turns that into false.
                    if (running.processName.contains(getCurrentProcessName(context))) {
                        // Foreground-service importance counts as foreground too.
                        if (running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        // Compares the package name with the current process name; false when that name can't be
        // found.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so the answer is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
