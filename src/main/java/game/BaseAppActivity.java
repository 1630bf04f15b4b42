/*
 * Hosts the Cocos2d-x game activity and exposes static entry points that forward ad, analytics,
 * remote-config, notification and display requests to a replaceable BaseSDKManager. Lifecycle
 * callbacks are relayed to the SDKWrapper singleton and to CustomAudioManager, while a
 * process-level observer reports when the whole app moves to the foreground or background. Only
 * the task-root instance sets the static app reference, initializes the SDKs and tears them down
 * on destroy; any other instance skips that work. Splash image, JS callbacks, timers and notch
 * handling are utility services built on the same instance.
 */
package game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.RomUtil;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The latest task-root instance is kept in the static app field. Every static helper below
 * dereferences app, so none may be called before onCreate has set it.
 */
public class BaseAppActivity extends Cocos2dxActivity {
    // function
    public BaseSDKManager getSDKMgr() {
        // Null until setSDKManager receives a non-null manager; every static ad and config helper
        // below checks this before delegating.
        return sdkMgr;
    }

    // lifecyle
    public void onForeground() {
        // Reached from the process lifecycle observer when the app as a whole resumes, not on each
        // activity resume.
        onPrint("[BaseApp]onForeground");
        SDKWrapper.getInstance().onForeground();
    }

    public void onAppBackground() {
        // Reached from the observer's ON_PAUSE handler when the whole process leaves the
        // foreground.
        onPrint("[BaseApp]onAppBackground");
        SDKWrapper.getInstance().onAppBackground();
    }

    /**
     * Main-looper handler, so setTimeout callbacks run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds every Timer created by setInterval so that clearInterval and onDestroy can cancel
     * them.
     */
    ArrayList<Timer> timers = new ArrayList<>();
    private final LifecycleObserver lifecycleObserver = new MyLifecycleObserver();
    public BaseSDKManager sdkMgr = null;

    public void setSDKManager(BaseSDKManager mgr) {
        // A null argument is ignored, so an installed manager cannot be cleared through this
        // method.
        if (mgr == null) {
            return;
        }
        sdkMgr = mgr;
    }

    public static void showSplash() {
        // Does nothing when needSplash is false; the view is built only once, so repeated calls
        // before hideSplash add no second image.
        if (!app.needSplash) {
            return;
        }
        app.runOnUiThread(() -> {
            if (sSplashBgImageView == null) {
                // getImageResource returns -1 here, so no splash appears unless a subclass
                // supplies a drawable id.
                int ImageID = app.getImageResource();
                PrintLog("showSplash getImageResource id = " + ImageID);
                if (ImageID != -1) {
                    sSplashBgImageView = new ImageView(app);
                    sSplashBgImageView.setImageResource(ImageID);
                    sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Added as an extra full-window layer over the game view and stretched with
                    // FIT_XY.
                    app.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    public static void hideSplash() {
        // Removal is posted to the UI thread, where the splash view was added.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doHideSplash();
            }
        });
    }

    public static void doHideSplash() {
        // A second call finds the field null and does nothing; clearing it lets a later showSplash
        // create a fresh view.
        if (sSplashBgImageView != null) {
            PrintLog("hideSplash getImageResource");
            sSplashBgImageView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) sSplashBgImageView.getParent();
            parent.removeView(sSplashBgImageView);
            sSplashBgImageView = null;
        }
    }

    public int getImageResource() {
        return -1;
    }

    public String getMetaData(String key) {
        ApplicationInfo appInfo = null;
        try {
            // A missing key returns "", and a failed package lookup or a missing meta-data bundle
            // throws inside the try and also returns "".
            appInfo = getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(key);
            if(value == null) {
                return "";
            }
            return value;

        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //ad
    public static void analyticsLogEvent(final String name) {

        // The name is logged on the calling thread, while the SDK call is posted to the UI thread,
        // where null or empty names are dropped.
        PrintLog("[BaseApp]analyticsEvent===:" + name);

        try {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (name != null && name.length() > 0)
                        app._analyticsLogEvent(name);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean interShowing = false;

    public static boolean isMusicActive() {

        return CustomAudioManager.isMusicActive();
    }

    public void _analyticsLogEvent(String name) {
        // The manager fans the event out to every loaded SDK class; without a manager the event is
        // only logged.
        if (getSDKMgr() != null)
            getSDKMgr().analyticsLogEvent(name);
        else {
            PrintLog("[analyticsLogEvent]sdkMgr is null");
        }
    }

    // static

    public static Cocos2dxGLSurfaceView mySurfaceView = null;
    /**
     * Non-null only while a splash is on screen; showSplash and doHideSplash use it as their
     * guard.
     */
    public static ImageView sSplashBgImageView;
    public static BaseAppActivity app;
    public static final String TAG = "VarBlock";
    /**
     * Read by showSplash, so a false value has to be set before onCreate calls it.
     */
    public boolean needSplash = true;

    // setTimeout
    public void setTimeout(Runnable runnable, long time) {
        // time is a delay in milliseconds; the runnable runs once on the main thread.
        mainHandler.postDelayed(runnable, time);
    }

    // setinterval
    public int setInterval(Runnable runnable, final long time) {
        // Each interval gets its own Timer thread, so the runnable runs off the UI thread.
        Timer timer = new java.util.Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        // A delay of 0 makes the first run happen immediately, then again every time milliseconds.
        timer.schedule(timerTask, 0, time);
        timers.add(timer);
        // The Timer's hash code is the id the caller later passes to clearInterval.
        return timer.hashCode();
    }

    // clearinterval
    public void clearInterval(int id) {
        // 遍历timers
        for (Timer timer : timers) {
            // 判断id是否相等
            if (timer.hashCode() == id) {
                // Only the first timer with a matching hash is cancelled and removed; breaking
                // right after removal stops the for-each loop from continuing over the modified
                // list. An unknown id leaves every timer running.
                timer.cancel();
                timers.remove(timer);
                break;
            }
        }
    }

    /**
     * @return the language of the device locale.
     */
    public static String getLanguage() {
        // Returns the language code of the configuration's primary locale, such as en for an
        // English locale.
        return app.getResources().getConfiguration().locale.getLanguage();
    }

    public static void praise() {
        // Like the other forwarding helpers, this does nothing when no manager is installed.
        if (app.getSDKMgr() != null)
            app.getSDKMgr().praise();
    }

    public static void gotoShop() {
        if (app.getSDKMgr() != null)
            app.getSDKMgr().gotoShop();
    }

    public static void showBanner() {
        // Exceptions from the manager are caught and printed so they never reach the caller; the
        // same guard wraps the other ad, notification and config helpers.
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().showBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideBanner() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().hideBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitial() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().showInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadInterstitial() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasInterstitial() {
        try {
            // Reports false both when no manager is installed and when the manager throws.
            if (app.getSDKMgr() != null)
                return app.getSDKMgr().hasInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void loadRewardVideo() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().loadRewardVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRewardVideo() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().showRewardVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasRewardVideo() {
        try {
            if (app.getSDKMgr() != null)
                return app.getSDKMgr().hasRewardVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCacheDirPath() {
        // Absolute path of the app-specific external cache directory.
        return app.getExternalCacheDir().getAbsolutePath();
    }

    public String notificationText = "";

    public static void setNotificationText(String text) {
        // The text is stored on the current app instance, so a new task-root instance starts again
        // with an empty string.
        app.notificationText = text;
    }

    public static String getNotificationText() {
        return app.notificationText;
    }

    public static void setNotificationDelayTime(int second) {
        try {
            // The delay in seconds is passed to the manager unchanged.
            if (app.getSDKMgr() != null)
                app.getSDKMgr().setNotificationDelayTime(second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerNotification() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().registerNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean copyStr(String content) {
        try {
            // Returns true as soon as the copy is posted to the UI thread, before the clipboard is
            // written; it returns false only when posting throws, for example while app is still
            // null.
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxHelper.copyTextToClipboard(content);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    /**
     * 设置页面全屏显示
     */
    public void fitNotch() {
        try {
            // On API 28 and later, SHORT_EDGES lets the window draw into the cutout on the short
            // screen edges; older releases fall back to ROM-specific reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } else {
                // The two ROM checks run independently; each applies its flags only when the
                // matching ROM reports a notch.
                if (RomUtil.isEmui() && hwHasNotch(this)) {
                    setHuaweiFullScreenWindowLayoutInDisplayCutout(getWindow());
                }
                if (RomUtil.isMiui() && xiaomiHasNotch(this)) {
                    setXiaomiFullScreenWindowLayoutInDisplayCutout(getWindow());
                }
            }

        } catch (Exception e) {
            // Any reflection or window failure is printed rather than thrown, leaving the default
            // layout.
            e.printStackTrace();
        }
    }

    /**
     * 是否小米带刘海屏幕
     */
    public static boolean xiaomiHasNotch(Context context) {
        // Calls the hidden SystemProperties.getInt through reflection with a default of 0; the
        // result is true only when ro.miui.notch equals 1 and false on any reflection failure.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Class[] paramTypes = {String.class, int.class};
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);
            Object[] params = {"ro.miui.notch", 0};
            // getInt is static, so the receiver passed to invoke is ignored.
            ret = (Integer) getInt.invoke(SystemProperties, params) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 小米手机设置全屏显示
     */
    public static void setXiaomiFullScreenWindowLayoutInDisplayCutout(Window window) {
        try {
            // addExtraFlags is not public API, so it is looked up by reflection; when absent, only
            // an error is logged.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // 刘海区域全屏显示FLAG
            method.invoke(window, 0x00000100 | 0x00000200);
        } catch (Exception e) {
            Log.e("test", "addExtraFlags not found.");
        }
    }

    /**
     * 华为是否带"刘海屏"机型
     */
    public static boolean hwHasNotch(Context context) {
        // Invokes the static hasNotchInScreen through reflection; a missing class or method, or
        // any other failure, logs and leaves the result false.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 华为手机设置全屏显示
     */
    public static void setHuaweiFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        // Wraps the window's current attributes in the vendor LayoutParamsEx and adds
        // FLAG_NOTCH_SUPPORT through its addHwFlags method; each reflection failure is logged and
        // swallowed.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InstantiationException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (InvocationTargetException e) {
            Log.e("test", "hw add notch screen flag api error");
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    public static void changeOrientation(int ori) {
        // 1 selects sensor landscape; any other value, including 0, selects sensor portrait, and
        // both still let the sensor choose between the two opposite rotations.
        if (ori == 1) {
            app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public static boolean isTablet() {
        // 屏幕尺寸为大屏及以上视为平板
        boolean isTablet = (app.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // SCREENLAYOUT_SIZE_LARGE and XLARGE count as tablets, while SMALL and NORMAL do not.
        onPrint("isTablet = " + isTablet);
        return isTablet;
    }

    public static int getBannerHeight() {
        // 获取当前设备的像素密度
        float scale = app.getResources().getDisplayMetrics().density;
        // 将dp转换为像素
        return (int) (51 * scale + 0.5f);
    }

    /**
     * Static orientation value returned by getComputeOrientation; it reads 0 until assigned.
     */
    public static int deviceComputeOrient;

    public static int getComputeOrientation() {
        onPrint("getComputeOrientation = %s", deviceComputeOrient);
        return deviceComputeOrient;
    }

    public static boolean checkLandscapeLeft() {
        // Any nonzero landscapeLeft counts, so both 1 and -1 return true.
        return landscapeLeft != 0;
    }

    public static int landscapeLeft = 0;

    public static void loadRemoteConfig() {
        try {
            if (app.getSDKMgr() != null)
                app.getSDKMgr().loadRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRemoteGameConfig() {
        try {
            if (app.getSDKMgr() != null)
                return app.getSDKMgr().getRemoteGameConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string covers both a missing manager and a failed manager call, the same
        // fallback the other config getters use.
        return "";
    }

    public static String getRemoteAdConfig() {
        try {
            if (app.getSDKMgr() != null)
                return app.getSDKMgr().getRemoteAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFirstLaunchPlayMode() {
        try {
            if (app.getSDKMgr() != null)
                return app.getSDKMgr().getFirstLaunchPlayMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void PrintLog(String log) {
        // Every log line from this class goes out at debug level under TAG.
        Log.d(TAG, log);
    }

    public static void PrintLog(String format, Object... args) {
        // The args fill the format string's placeholders through String.format, which throws on a
        // malformed format.
        Log.d(TAG, String.format(format, args));
    }

    public static void onPrint(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        PrintLog("[BaseApp]" + "life-onRestoreInstanceState");
        // SDKs see the restored state before the superclass handles it.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PrintLog("[BaseApp]" + "life-onSaveInstanceState");
        // Each SDK writes into outState before the superclass saves it.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        PrintLog("[BaseApp]" + "life-onStart");
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The audio manager is told each time the window gains or loses focus.
        CustomAudioManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Non-root instances return right after super.onCreate, so they never set app, show a
        // splash, register the observer or initialize SDKs.
        if (!isTaskRoot()) {
            PrintLog("[BaseApp]life-onCreate !isTaskRoot");
            return;
        }

        // showSplash reads app, so the assignment below has to come before it.
        PrintLog("[BaseApp]life-onCreate");

        // The newest root instance replaces app, so a relaunch in a live process is not left
        // pointing at the destroyed one.
        BaseAppActivity.app = this;

        // 显示启动界面
        showSplash();

        try {
            // Only logs the package name and version; a failed lookup is printed and startup
            // continues.
            PackageInfo packageInfo = BaseAppActivity.app.getPackageManager().getPackageInfo(BaseAppActivity.app.getPackageName(), 0);
            PrintLog("[BaseApp][%s], versionCode[%s], versionName[%s]", packageInfo.packageName,
                    packageInfo.versionCode, packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 注册生命周期观察者
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        CustomAudioManager.init(this);


        PrintLog("[BaseApp][onCreate] sdk length = %s", SDKWrapper.getInstance().sdkClasses.size());
        // SDK initialization comes last, after the process observer and the audio manager are in
        // place.
        SDKWrapper.getInstance().init(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        PrintLog("[BaseApp]life-onCreateView");

        Cocos2dxGLSurfaceView c2view = new Cocos2dxGLSurfaceView(this);

        // RGB565, depth -> 16 stencil -> 8
        c2view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // The wrapper gets the view before the manager loads its SDK classes.
        SDKWrapper.getInstance().setGLSurfaceView(c2view, this);

        if (getSDKMgr() != null) {
            // loadSDKClass is expected to fill SDKWrapper's class list; each listed class then
            // receives this same view, and without a manager no class gets it here.
            getSDKMgr().loadSDKClass();
            if (SDKWrapper.getInstance().sdkClasses != null) {
                PrintLog("[BaseApp][onCreateView] sdk length = %s", SDKWrapper.getInstance().sdkClasses.size());
                for (SDKClass sdkClass : SDKWrapper.getInstance().sdkClasses) {
                    sdkClass.setGLSurfaceView(c2view);
                }
            }
        } else {
            PrintLog("[BaseApp]sdkMgr is null");
        }

        // Only the first view created is kept; views from later instances do not replace it.
        if (BaseAppActivity.mySurfaceView == null) {
            BaseAppActivity.mySurfaceView = c2view;
        }
        return c2view;
    }

    @Override
    protected void onResume() {
        PrintLog("[BaseApp]life-onresume");
        super.onResume();

        SDKWrapper.getInstance().onResume();
        CustomAudioManager.onResume();
    }

    @Override
    protected void onPause() {
        PrintLog("[BaseApp]life-onpause");
        super.onPause();
        SDKWrapper.getInstance().onPause();
        CustomAudioManager.onPause();
    }

    @Override
    protected void onDestroy() {

        try {
            PrintLog("[BaseApp]life-destroy");
            // super.onDestroy runs for every instance, but only the task root goes on to shut down
            // SDKs and audio, detach the process observer and cancel the interval timers; any
            // exception is logged and swallowed.
            super.onDestroy();
            if (!isTaskRoot()) {
                PrintLog("[BaseApp]life-destroy !isTaskRoot");
                return;
            }

            SDKWrapper.getInstance().onDestroy();
            CustomAudioManager.onDestroy();
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);

            // Cancelling ends each Timer's thread, and clearing the list drops the stale ids so
            // clearInterval finds nothing afterwards.
            for (Timer timer : timers) {
                timer.cancel();
            }
            timers.clear();
        } catch (Exception e) {
            PrintLog("[BaseApp]destroy exception");
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrintLog("[BaseApp]onActivityResult  requestCode =" + requestCode + " resultCode =" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // SDKs receive the result after the superclass has handled it.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        PrintLog("[BaseApp]" + "life-restart");
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        PrintLog("[BaseApp]" + "life-stop");
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        PrintLog("[BaseApp]" + "life-onBackPressed");
        // super.onBackPressed is not called, so back does not finish the activity by default; only
        // the SDK wrapper handles the key.
        SDKWrapper.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PrintLog("[BaseApp]" + "life-onConfigurationChanged");
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public static void callJS(final String script) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Evaluated later on the Cocos GL thread, so callJS can be called from any thread
                // and returns before the script runs.
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Registered with ProcessLifecycleOwner, whose ON_RESUME and ON_PAUSE describe the whole
     * process rather than one activity; the null checks cover events that arrive before a root
     * instance has set app.
     */
    private class MyLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onForeground() {
            if (app != null) {
                app.onForeground();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onAppBackground() {
            if (app != null) {
                app.onAppBackground();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to DetectTouchUtils under a fixed key before normal dispatch,
        // whose result is returned unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }
}
