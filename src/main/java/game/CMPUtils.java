/*
 * Runs the consent flow with Google's User Messaging Platform and then starts the game's ad
 * networks, with one shared CMPUtils instance holding the state. start fetches remote config, and
 * onInitCMPView passes the phase values to setIsOpen. setIsOpen compares the days since first
 * open, and since the time stored in last_open.txt, against those phases to choose setGameCmpView,
 * initCMP or a direct ad start. setGameCmpView asks for the consent status and retries every 30
 * seconds while it is unknown, and initCMP shows the form and reads the stored purpose 1 answer.
 * Small text files in app storage keep the first open, last open, first answer and agreement marks
 * across launches, and both ad start paths share one atomic flag so only the first call starts
 * anything.
 */
package game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.unity3d.ads.metadata.MetaData;

import game.sdk.Admob;
import game.sdk.Applovin;
import game.sdk.Firebase;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CMPUtils {
    /**
     * When set, start begins the ad SDK before the config fetch, so the shared flag skips any
     * later start request from the consent flow.
     */
    static boolean SkipCMP;
    /**
     * When true, getDebugSetting forces the EEA debug geography and registers this device's hashed
     * id as a UMP test device.
     */
    static boolean isTest = false;
    private static final String TAG = "CMPUTILS_TAG";
    private static CMPUtils instance;
    private AppActivity activity = null;
    /**
     * True from a successful consent info update until the form callback ends. initCMP returns at
     * once while it is set, so a second form is not started on top of the first.
     */
    private boolean isCmpShowing = false;
    /**
     * Master switch that setIsOpen overwrites. While it is false, isAgree_CMP reports agreement
     * and setIsOpen starts ads with no form.
     */
    private boolean cmp_switch = true;
    private boolean cmp_reset_2_switch = true; // CMP phase2 是否开启
    private boolean cmp_reset_1_switch = true; // CMP phase1
    /**
     * Phase lengths in days, overwritten from remote config and then by setIsOpen, which shows how
     * each one is used.
     */
    private double CMP_phase_1 = 2;
    private double CMP_phase_2 = 7;
    private double CMP_phase_3 = 7;
    /**
     * Delay in milliseconds before setTimeLoopStatus retries setGameCmpView.
     */
    private int cmpInterval = 30000; // 页面30秒后刷新

    /**
     * Shared by initializeMobileAdsSdk and initMax. getAndSet lets only the first of them, from
     * any thread, go on.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false); // 多次call init

    /**
     * Main-thread handler created in init. setTimeLoopStatus and requestGoogle post to it, so init
     * must run before them.
     */
    private Handler mainHandler;
    /**
     * Pending retry posted by setTimeLoopStatus, or null. It is kept so both ad start paths can
     * cancel it.
     */
    private Runnable cmpRunnable;
    /**
     * Reassigned from the platform on every consent call and read back inside their callbacks.
     */
    private ConsentInformation consentInformation;

    /**
     * Creates the instance lazily on the first call. read, save and GetDeviceId go through this
     * static field, so getInstance and init must both have run before they are used.
     */
    public static CMPUtils getInstance() {
        if (instance == null) {
            instance = new CMPUtils();
        }
        return instance;
    }

    /**
     * Must be called before any consent or file method, since they all use the activity and the
     * handler set here.
     */
    public void init(AppActivity activity) {
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        Log.i(TAG, "init");

    }

    /**
     * Set by onAppBackground and cleared by the next onForeground, so each trip to the background
     * allows at most one re-check.
     */
    boolean appBackground = false; // 在后台过了
    /**
     * True while initCMP is asking for or showing the form. It also stays true after a failed
     * consent info update, which keeps onForeground from opening the form again.
     */
    boolean cmpContentShown = false; // 已经监测到cmp content出现
    boolean isStarted = false;
    /**
     * Epoch milliseconds of the last foreground check, 0 until the first onForeground.
     */
    long lastCheckTime = 0;

    /**
     * The first call only stamps the time. Later calls re-check only after a trip to the
     * background, when no form is in progress and at least 10 seconds have passed since the stamp.
     * For example, coming back after 25 s with status REQUIRED resets consent and shows the form
     * again, while coming back after 6 s leaves the stamp as it was.
     */
    public void onForeground() {
        if (lastCheckTime <= 0) {
            lastCheckTime = System.currentTimeMillis();
            return;
        }
        long cmpNow = System.currentTimeMillis();
        long diffSecond = Math.abs((cmpNow - lastCheckTime)) / 1000;

        Log.i(TAG, String.format("onForeground[%s] back?[%s] cmpContentShown?[%s]", diffSecond, appBackground, cmpContentShown));
        if(appBackground){
            appBackground = false;
            // The stamp moves only when the check runs, so short trips are measured against the
            // old stamp.
            if(!cmpContentShown && diffSecond >= 10) {
                lastCheckTime = cmpNow;
                // getConsentStatus returns the status the platform holds at call time and does not
                // wait for its own update request.
                if (getInstance().getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) { // 需要同意但尚未同意的，回来弹重置CMP
                    getInstance().initCMP(true, false);
                }
            }
        }
    }
    public void onAppBackground(){
        appBackground = true;
    }

    /**
     * Runs once per launch after init. The config result, or its failure, decides what shows next.
     */
    public void start(){
        Log.i(TAG, "start");
        if(SkipCMP){
            Log.i(TAG, "skip cmp");
            initializeMobileAdsSdk();
        }
        isStarted = true;
        fetchConfigAndStart();
    }

    /**
     * On success the JSON value cmp_android_reset_new sets the switches and phases, and an empty
     * string keeps the current ones. On failure the consent logic is skipped and only MAX starts,
     * through processFetchFailure.
     */
    public void fetchConfigAndStart() {
        Log.i(TAG,"fetchConfigAndStart");
        // A parse or apply failure in the success callback is logged, and onInitCMPView still
        // runs with the values held before.
        Firebase.getInstance().fetchConfig(() -> {
            try {
                String cmpResetConfig = FirebaseRemoteConfig.getInstance().getString("cmp_android_reset_new");
                Log.i(TAG, String.format("[loadConfig]fetch cmp_android_reset_new=[%s]", cmpResetConfig));
                if(cmpResetConfig.length()>0) {
                    Gson gson = new Gson();
                    // Gson fills missing keys with false or 0, and the int phases widen into the
                    // double fields.
                    Ccmp_android_reset_new c = gson.fromJson(cmpResetConfig, Ccmp_android_reset_new.class);
                    this.cmp_reset_1_switch = c.phase1_switch;
                    this.cmp_reset_2_switch = c.phase2_switch;
                    this.CMP_phase_1 = c.phase1;
                    this.CMP_phase_2 = c.phase2;
                    this.CMP_phase_3 = c.phase3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onInitCMPView();
        }, () -> {
            Log.i(TAG, "[loadConfig]fetch fail");
            processFetchFailure();
        }, "cmp");
    }


    /**
     * Re-runs setIsOpen with the fields as they stand, so the remote values take effect and
     * cmp_switch keeps its value.
     */
    public void onInitCMPView(){
        Log.i(TAG, String.format("onInitCMPView isFirstOpen=%s", IsFirstClickView()));
        setIsOpen(this.cmp_switch, this.cmp_reset_1_switch, this.cmp_reset_2_switch, this.CMP_phase_1, this.CMP_phase_2, this.CMP_phase_3);
    }

    /**
     * @info SetResetCMPView Game CMP EEA重置装入
     */
    public void setIsOpen(boolean isOpen, boolean cmp_reset_1_switch, boolean cmp_reset_2_switch, double phase1, double phase2, double phase3) {
        //初始化参数
        this.cmp_switch = isOpen;
        this.cmp_reset_1_switch = cmp_reset_1_switch;
        this.cmp_reset_2_switch = cmp_reset_2_switch;
        this.CMP_phase_1 = phase1;
        this.CMP_phase_2 = phase2;
        this.CMP_phase_3 = phase3;

        Log.i(TAG, "setIsOpen---: " + isOpen + "--" + cmp_reset_1_switch + "--" + cmp_reset_2_switch + "--" + phase1 + "--" + phase2 + "--" + phase3);
        // Reads agree_cmp.txt, which is written once purpose 1 was answered with consent. It must
        // come after cmp_switch is set above, since isAgree_CMP reads that switch.
        boolean isAgree = isAgree_CMP(); //CMP签署协议
        Log.i(TAG, "isAgree---: " + isAgree);
        if (isOpen && !isAgree) {  //带CMP
            // The first call in the app's life writes first_open.txt and gets 0.
            double subDay = getSubDay();
            Log.i(TAG, "subDay-----: " + subDay + "---" + IsFitstClickView());
            // On day 0 the status is checked without a reset.
            if (subDay == 0) {   // 第一次打开游戏
                getInstance().setGameCmpView(false);
            } else if (subDay <= this.CMP_phase_3) {   // subDay≤ 第三阶段
                double last_subDay = getLastOpenDay();
                Log.i(TAG, "last_subDay00---: " + last_subDay);
                if (cmp_reset_1_switch)  // cmp_reset_1_switch
                {
                    boolean isNeedOpen = (last_subDay / this.CMP_phase_1) >= 1;
                    getInstance().setGameCmpView(isNeedOpen);
                }
            } else {
                if (cmp_reset_2_switch)  //cmp_reset_2_switch
                {
                    double last_subDay = getLastOpenDay();
                    Log.i(TAG, "last_subDay11---: " + last_subDay);
                    // Past phase 3, no reset happens before phase 2 + phase 3 days (14 by default)
                    // since first open. After that it needs phase 2 days since last_open.txt. For
                    // example, day 20 with 8 days since the stamp gives 8/7 and a reset, while day
                    // 10 forces 0 and no reset.
                    last_subDay = (subDay < (this.CMP_phase_2 + this.CMP_phase_3)) ? (0) : (last_subDay);
                    boolean isNeedOpen = (last_subDay / this.CMP_phase_2) >= 1;
                    Log.i(TAG, "isNeedOpen---: " + isNeedOpen);
                    getInstance().setGameCmpView(isNeedOpen);
                }
            }
        } else if (!isOpen) {   // 不带CMP
            // With the CMP off, the ad networks start at once.
            initializeMobileAdsSdk();
        } else { // 已同意，重新弹cmp
            // Already agreed, so the form is requested without a reset and the platform shows it
            // only if it still requires one.
            initCMP(false, false); // 重试
        }

    }


    //------------------- CMP --------
    /**
     * @info isAgree_CMP CMP签署协议
     */
    public boolean isAgree_CMP() {
        // read returns "" when the file is missing, so no file means not agreed.
        String cmpString = read("agree_cmp.txt");
        Log.i(TAG, "isAgreeCMP:" + cmpString);
        boolean hasAgreed = cmpString != null && !cmpString.isEmpty();
        // 关闭CMP时视为已同意
        boolean isAgree = true;
        if (this.cmp_switch) {
            isAgree = hasAgreed;
        }
        Log.i(TAG, "isAgree:" + isAgree);
        return isAgree;
    }


    /**
     * isReset first clears the platform's stored consent, so the form is asked again.
     * isFirstSetting marks a call made while consent was REQUIRED, which makes a refusal stamp
     * last_open.txt. The callbacks run later, so the code after the request runs first, on the
     * state stored before this update.
     */
    public void initCMP(Boolean isReset, Boolean isFirstSetting) {
        if(isCmpShowing){
            Log.i(TAG,"cmp is showing");
            return;
        }

        ConsentDebugSettings debugSettings = getDebugSetting();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
        if (isReset) {
            consentInformation.reset();
        }
        Log.i(TAG, "needReset---- " + isReset);

        // Set before the request so onForeground will not start another form while this one is
        // pending.
        cmpContentShown = true;
        consentInformation.requestConsentInfoUpdate(
            this.activity,
            params,
            () -> {
                Log.i(TAG, "requestConsentInfoUpdate--success--");
                isCmpShowing = true;

                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this.activity,
                    loadAndShowError -> {
                        cmpContentShown = false;

                        // Consent gathered or consent form not required to show.
                        if (loadAndShowError != null) {
                            // Consent has not been gathered.
                            Log.w(TAG, String.format(
                                "%s: %s",
                                loadAndShowError.getErrorCode(),
                                loadAndShowError.getMessage()
                            ));
                        }
                        Log.i(TAG, "canRequestAds11--" + consentInformation.canRequestAds());
                        Log.i(TAG, "requestConsentInfoUpdate11--getConsentStatus--" + consentInformation.getConsentStatus());

                        // The answer is read from the IAB TCF string the platform stores in the
                        // default shared preferences. Its first character is purpose 1, '1' for
                        // consent and '0' for refusal.
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                        String purpose = sp.getString("IABTCF_PurposeConsents", "");
                        updateTheConsentStatusToFirebase(false);

                        // An empty string starts the ad networks. A first character other than '0'
                        // or '1' starts nothing.
                        if(!purpose.isEmpty()){
                            char purposeOneChar = purpose.charAt(0);

                            Log.i(TAG,"purposeOneString---"+purposeOneChar);
                            if(purposeOneChar == '0'){
                                Log.i(TAG, "purposeOneString--用户拒绝存储--");

                                // A refusal stamps last_open.txt, which starts the phase count in
                                // setIsOpen, on the first answer, on a REQUIRED call or on a
                                // reset.
                                if(IsFitstClickView()||isFirstSetting)
                                {
                                    sendLastOpenDay();
                                }
                                if(isReset){
                                    AppActivity.analyticsLogEvent("CMP_purpose_1_Off");// 签署协议（按purpose_1来）--签署后检查-OFF
                                    sendLastOpenDay();
                                }

                                // Marks the first answer, then starts MAX with the refusal passed
                                // on as no consent.
                                setFirstClickView();
                                initMax();
                            }else if(purposeOneChar == '1'){
                                Log.i(TAG, "purposeOneString--用户同意存储--");
                                // Saves the agreement mark that isAgree_CMP checks on later
                                // launches.
                                save("user_agree_cmp", "agree_cmp.txt");
                                if(isReset)
                                {
                                    AppActivity.analyticsLogEvent("CMP_purpose_1_On");// 重置cmp（按purpose_1来）--签署后检查-ON
                                    // Checked before setFirstClickView below, so the OffToOn event
                                    // fires only when an earlier answer was already stored.
                                    if(!IsFitstClickView())
                                    {
                                        AppActivity.analyticsLogEvent("CMP_purpose_1_OffToOn");//重置cmp（按purpose_1来）--本地数据为OFF,-change成ON
                                    }
                                }

                                setFirstClickView();

                                // Ads start only if the platform allows requests; otherwise
                                // nothing starts here.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                        }else{
                            initializeMobileAdsSdk();
                        }

                        // Cleared last, after any ad start, so a new initCMP can run.
                        isCmpShowing = false;
                    }
                );
            },
            requestConsentError -> {
                // No form is shown and no ad start happens in this callback. Ads may still start
                // from the check after the request.
                cmpContentShown = true;
                isCmpShowing = false;

                Log.i(TAG, "requestConsentInfoUpdate--failed--");
                Log.w(TAG, String.format(
                    "%s: %s",
                    requestConsentError.getErrorCode(),
                    requestConsentError.getMessage()
                ));

            }
        );
        // Runs right after the request, before its callbacks. If the status already stored allows
        // ad requests, ads start now: the full set when agree_cmp.txt exists, MAX otherwise. The
        // shared flag then skips the callback's later start.
        getInstance().getConsentStatus();
        if (consentInformation.canRequestAds()) {
            if(isAgree_CMP())
            {
                initializeMobileAdsSdk();
            }
            else
            {
                initMax();
            }
        }
    }

    /**
     * Decides from a fresh consent status whether to wait, start ads, hand over to the game script
     * or open the form. needReset comes from the phase rules in setIsOpen.
     */
    public void setGameCmpView(Boolean needReset) {
        ConsentDebugSettings debugSettings = getDebugSetting();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);

        consentInformation.requestConsentInfoUpdate(
            this.activity,
            params,
            () -> {
                int contentStatus = consentInformation.getConsentStatus();
                Log.i(TAG, "setGameCmpView----contentStatus----" + contentStatus);
                // Still unknown, so setTimeLoopStatus schedules a retry after cmpInterval.
                if (contentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
                    setTimeLoopStatus(contentStatus, needReset, consentInformation.canRequestAds());
                } else if(contentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED){
                    updateTheConsentStatusToFirebase(true);
                    if(consentInformation.canRequestAds()){
                        initializeMobileAdsSdk();
                    }
                }
                else {
                    Boolean isConsentRequired = contentStatus ==ConsentInformation.ConsentStatus.REQUIRED;  // 需要同意
                    //判断是否弹框
                    if (needReset && !isConsentRequired) {
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "showCmpView---- ");
                                Cocos2dxJavascriptJavaBridge.evalString("window.showCmpView()");
                            }
                        });
                    } else {
                        // For REQUIRED, or OBTAINED with no reset, initCMP opens the form, and
                        // REQUIRED is also marked as a first setting.
                        getInstance().initCMP(needReset, isConsentRequired);
                    }
                }
            },
            requestConsentError -> {
                // A failed update reuses the held status: unknown retries, not required starts
                // ads, and any other status stops here.
                int contentStatus = consentInformation.getConsentStatus();
                Log.i(TAG, "setGameCmpView----requestConsentError----" + contentStatus);
                setTimeLoopStatus(contentStatus, needReset, consentInformation.canRequestAds());
            }
        );
    }

    /**
     * Test mode needs getDeviceId, which reads the activity through the static instance.
     */
    private ConsentDebugSettings getDebugSetting() {
        ConsentDebugSettings debugSettings;
        if (isTest) {
            String deviceId = getDeviceId();
            Log.i(TAG,"deviceId---- "+deviceId);
            // Test Setting
            debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(deviceId)
                .build();
        } else {
             // Live Setting
            debugSettings = new ConsentDebugSettings.Builder(activity).build();
        }
        return debugSettings;
    }

    // 没有结束并且没有同意 : 延迟30秒重新弹出一次了。
    public void setTimeLoopStatus(int status, boolean isNeedReset, boolean canRequestAds) {
        Log.i(TAG, "----setTimeLoopStatus----" + status + isNeedReset + canRequestAds);
        if (status == ConsentInformation.ConsentStatus.UNKNOWN) {
            this.cmpRunnable = new Runnable() {
                @Override
                public void run() {
                    cmpRunnable = null;
                    setGameCmpView(isNeedReset);
                }
            };
            mainHandler.postDelayed(this.cmpRunnable, this.cmpInterval);
        } else if(status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            updateTheConsentStatusToFirebase(true);
            if (canRequestAds) {
                initializeMobileAdsSdk();
            }
        }
    }


    /**
     * @info 获取CMPStatus Consent status constant indicating user consent status is unknown.
     * 默认状态,这表示我们尚不知道用户是否是受同意约束的地区的一部分
     * UNKNOWN = 0;
     * Consent status constant indicating user consent is not required. User is not in a consent region.
     * 不在需要征得同意的地区NOT_REQUIRED = 1;
     * Consent status constant indicating user consent is required but not yet obtained.
     * 未存储同意 REQUIRED = 2;
     * Consent status constant indicating user consent has been collected.
     * 用户已经表明同意或者之前已经同意 OBTAINED = 3;
     */
    public int getConsentStatus() {
        // The update request has empty callbacks and the status is read right away, so the result
        // is what the platform already holds. The request only refreshes that status for later
        // calls.
        ConsentDebugSettings debugSettings = getDebugSetting();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
        consentInformation.requestConsentInfoUpdate(
            this.activity,
            params,
            () -> {
            },
            requestConsentError -> {
            }
        );
        Log.i(TAG, "getConsentStatus----" + consentInformation.getConsentStatus());
        return consentInformation.getConsentStatus();
    }


    /**
     * Static entry point that resets consent and shows the form again. It is ignored while a form
     * is showing.
     */
    public static void resetCmpView() {
        Log.i(TAG, "resetCmpView----");
        getInstance().initCMP(true, false);
    }
    /**
     * Static entry point that only stamps last_open.txt, which restarts the phase count.
     */
    public static void setShowCmpView(){
        Log.i(TAG,"setShowCmpView----");
        getInstance().sendLastOpenDay();
    }

    /**
     * Static entry point. With consent still REQUIRED it resets and asks again instead of starting
     * MAX.
     */
    public static void initMaxSdk() {
        Log.i(TAG, "initMaxSdk----");
        if(getInstance().getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED){
            getInstance().initCMP(true, false); //重置CMP，重新答题
        }else{
            getInstance().initMax();
        }
    }

    /**
     * Starts at most once, sharing its flag with initMax. It reports consent as given to AppLovin,
     * cancels any pending status retry and then picks one network.
     */
    private void initializeMobileAdsSdk() {
        boolean calledAleady = isMobileAdsInitializeCalled.getAndSet(true);
        if(calledAleady){
            Log.i(TAG,"MobileAdsInitializeCalled SKIP");
            return;
        }
        Log.i(TAG, "initializeMobileAdsSdk---");

        AppLovinPrivacySettings.setHasUserConsent(true,this.activity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false,this.activity);

        // If we are using timeLoop to loop CMP, we need to stop it once Mobile Ads SDK is initializing.
        if(this.cmpRunnable !=null){
            this.mainHandler.removeCallbacks(this.cmpRunnable);
        }

        // The checks run in order, with the RU selectors for RU users. A remote AdMob choice wins
        // over remote MAX, then default MAX. AdMob is the fallback.
        if (CheckRegion.getRuResult()) {
            if (CheckAD.ruRemoteAdmob()) {
                // Each SDK start is posted to the UI thread, while its analytics event is logged
                // on the calling thread.
                activity.runOnUiThread(() -> {
                    Admob.getInstance().delayInit();
                });
                AppActivity.analyticsLogEvent("ru_remote_admob");
            } else if (CheckAD.ruRemoteMax()) {
                activity.runOnUiThread(() -> {
                    Applovin.getInstance().initMax();
                });
                AppActivity.analyticsLogEvent("ru_remote_max");
            } else if (CheckAD.ruMax()) {
                activity.runOnUiThread(() -> {
                    Applovin.getInstance().initMax();
                });
                AppActivity.analyticsLogEvent("ru_default_max");
            } else {
                activity.runOnUiThread(() -> {
                    Admob.getInstance().delayInit();
                });
                AppActivity.analyticsLogEvent("ru_default_admob");
            }
        } else if(CheckAD.normalRemoteAdmob()){
            activity.runOnUiThread(() -> {
                Admob.getInstance().delayInit();
            });
            AppActivity.analyticsLogEvent("normal_remote_admob");
        }else if(CheckAD.normalRemoteMax()){
            activity.runOnUiThread(() -> {
                Applovin.getInstance().initMax();
            });
            AppActivity.analyticsLogEvent("normal_remote_max");
        }
        else if(CheckAD.normalMax()){
            activity.runOnUiThread(() -> {
                Applovin.getInstance().initMax();
            });
            AppActivity.analyticsLogEvent("normal_default_max");
        }
        else {
            activity.runOnUiThread(() -> {
                Admob.getInstance().delayInit();
            });
            AppActivity.analyticsLogEvent("normal_default_admob");
        }

    }


    /**
     * Starts only MAX, and also passes the consent answer to Unity Ads. It shares the single-start
     * guard with initializeMobileAdsSdk.
     */
    public void initMax(){
        // The flag is set when this call goes ahead, so a later initializeMobileAdsSdk is skipped
        // too.
        boolean calledAleady = isMobileAdsInitializeCalled.getAndSet(true);
        if(calledAleady){
            return;
        }

        Log.i(TAG, "initMax----");
        // The SDKs get the user's storage answer (purpose 1), so a refused or never asked
        // consent is passed on as no consent.
        boolean consent = getPurpose(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("IABTCF_PurposeConsents", ""), 1);
        AppLovinPrivacySettings.setHasUserConsent(consent,this.activity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false,this.activity);
        // Unity Ads gets the same answer through the metadata key privacy.consent, committed
        // before MAX starts.
        MetaData tempMetaData = new MetaData(this.activity);
        tempMetaData.set("privacy.consent", consent);
        tempMetaData.commit();

        if(this.cmpRunnable !=null){
            this.mainHandler.removeCallbacks(this.cmpRunnable);
        }

        activity.runOnUiThread(() -> {
            Applovin.getInstance().initMax();
        });
    }

    /**
     * @info IsFitstClickView 第一次点击CMP
     */
    public boolean IsFitstClickView() {
        // Same result as IsFirstClickView.
        return IsFirstClickView();
    }
    /**
     * True until first_click.txt holds something, and setFirstClickView writes it after the first
     * form answer.
     */
    public boolean IsFirstClickView() {
        String first_click = read("first_click.txt");
        if (first_click == null || first_click.equals("")) {
            return true;
        }
        return false;
    }

    public void setFirstClickView() {
        // Stored as decimal epoch milliseconds, though only its presence is checked.
        String first_click = "" + new Date(System.currentTimeMillis()).getTime();
        save(first_click, "first_click.txt");
    }


    /**
     * @info IsFitstOpen 第一次首次打开
     */
    public boolean IsFitstOpen() {
        // Reads last_open.txt, so it stays true until sendLastOpenDay first stamps that file.
        String lastOpenTime = read("last_open.txt");
        Log.i(TAG, "--IsFitstOpen: " + lastOpenTime);
        if (lastOpenTime == null || lastOpenTime.equals("")) {
            return true;
        }
        return false;
    }


    /**
     * Whole days since the last_open.txt stamp, or 0 while the file is missing or empty.
     */
    public long getLastOpenDay() {
        String lastOpenTime = read("last_open.txt");
        Log.i(TAG, "lastOpenTime: " + lastOpenTime);
        long last_subDay = 0;
        if (lastOpenTime != null && !lastOpenTime.equals("")) {
            try {
                last_subDay = getSubDay(lastOpenTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "last_subDay: " + last_subDay);
        return last_subDay;
    }

    public void setLastOpenDay() {
        String lastOpenTime = "" + new Date(System.currentTimeMillis()).getTime();
        save(lastOpenTime, "last_open.txt");
    }

    //CMP 刷新推用户开始时间
    public void sendLastOpenDay() {
        setLastOpenDay();
    }


    /**
     * @info getSubDay 第一次时间与现在时间 天数
     */
    public double getSubDay() {
        // The first call ever writes the current time and returns 0, so day 0 lasts until a full
        // 24 hours have passed. Later calls floor the elapsed days; for example, 50 hours after
        // the stamp gives 2.
        String firstOpenTime = read("first_open.txt");
        Log.i(TAG, "firstOpenTime: " + firstOpenTime);
        long subDay = 0;
        if (firstOpenTime == null || firstOpenTime.equals("")) {
            //第一次
            String openTime = "" + new Date(System.currentTimeMillis()).getTime();
            save(openTime, "first_open.txt");
        } else {
            try {
                subDay = getSubDay(firstOpenTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "距离第一次打开app的天数 subDay: " + subDay);
        }
        return subDay;
    }

    /**
     * dayTime must be decimal epoch milliseconds, as written by save in this class.
     */
    public static long getSubDay(String dayTime) throws ParseException {
        // 开始时间
        // 结束时间为当前时间
        Log.v(TAG,"getSubDay---"+dayTime);
        Date endDate = new Date(System.currentTimeMillis());
        long start =Long.valueOf(dayTime);
        // Example: 1.5 days of difference is 129600000 ms, divided by 86400000 that gives 1. A
        // future start gives 0.
        // 获得两个时间的毫秒时间差异
        long diff = endDate.getTime() - start;
        Log.v(TAG,String.format("getSubDay(dayTime)--yy---[%s]--[%s]",diff,endDate.getTime()));
        if(diff<0){
            return 0;
        }
        long nd = 1000 * 24 * 60 * 60;
        // 计算差多少天 ，
        long day = diff / nd;
        Log.v(TAG,String.format("getSubDay(dayTime) -> [%s]",day));
        return day;
    }

    /**
     * Returns the given moment with the hour, minute and second set to zero in the default time
     * zone.
     */
    public static Date getStartTime(Date date) {
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTime(date);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTime();
    }


    /**
     * @info CMP配置 json
     */
    public class Ccmp_android_reset_new {
        /**
         * Gson maps JSON keys to these field names. phase1_switch and phase2_switch feed the reset
         * switches, and phase1 to phase3 feed the day counts.
         */
        public boolean phase1_switch;
        public boolean phase2_switch;
        public int phase1;
        public int phase2;
        public int phase3;
    }


    //---- data store
    // read
    public static String read(String filename) {
        // Needs getInstance and init to have run. Lines are joined without separators, and any
        // exception, including a missing file, gives "".
        try {
            Context context = instance.activity.getApplicationContext();
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            String result = buffer.toString();
            Log.i(TAG,String.format("read file:[%s] content:[%s]",filename,result));
            return result;
        } catch (Exception e) {

        }
        return "";
    }

    // file
    public static void save(String content, String filename) {
        try {
            // MODE_PRIVATE replaces the file's content. Any exception is caught and ignored, so a
            // failed save reads back later as no value.
            FileOutputStream fos = instance.activity.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
            Log.i(TAG,String.format("save file:[%s] content:[%s]",filename,content));
        } catch (Exception e) {

        }
    }

    //--------------------- analytics
    public static void logEvent(final String eventName) {
        // Does nothing until getInstance and init have set the activity.
        if (instance == null || instance.activity == null) {
            return;
        }
        instance.activity._analyticsLogEvent(eventName);
    }

    //------- device id
    public static String getDeviceId() {
        // getDebugSetting passes this uppercase MD5 hex of the device id to addTestDeviceHashedId.
        return md5(GetDeviceId()).toUpperCase();
    }
    public static String GetDeviceId() {
        try {
            Context context = instance.activity.getApplicationContext();
            String deviceId = "";
            // From Android 10 (Q) on, the Android ID is used. Before that, the telephony id is
            // used, falling back to the Android ID when it is null. Any exception gives "".
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }else{
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if(null == imei){
                    imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                deviceId = imei;
            }
            return deviceId;
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Each of the 16 digest bytes becomes two lowercase hex characters, with a leading zero where
     * needed (0x0a gives "0a"), for 32 characters in all. The input is encoded with the platform's
     * default charset, and the result is "" if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Checks reachability on a background thread with a 10 second connect timeout and sends the
     * result back to the main thread. If the site is reached, or fails for any reason other than a
     * timeout, the consent flow runs with fixed defaults (phases 2, 7, 7). A connect timeout skips
     * consent and starts the ad networks.
     */
    public void requestGoogle(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String urlString = "https://www.google.com/";
                    HttpURLConnection openConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(urlString).openConnection());
                    openConnection.setConnectTimeout(10000);
                    openConnection.connect();
                    Log.i(TAG, "request google result : "+openConnection.getResponseCode());
                    openConnection.disconnect();
                    // setIsOpen is moved to the main thread with fixed defaults, not the remote
                    // values.
                    mainHandler.post(() -> CMPUtils.getInstance().setIsOpen(true,true,true,2.0,7.0,7.0));
                }catch (SocketTimeoutException e){
                    Log.i(TAG, "request google timeout:"+e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppActivity.analyticsLogEvent("request_gg_timeout");
                            CMPUtils.getInstance().initializeMobileAdsSdk();
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                    Log.i(TAG,"request google failed:"+ e.hashCode()+",message:"+e.getMessage());
                    mainHandler.post(() -> CMPUtils.getInstance().setIsOpen(true,true,true,2.0,7.0,7.0));
                }
            }
        }).start();
    }

    /**
     * digit is 1-based. For example, "0110" with digit 2 reads charAt(1), which is '1', and gives
     * true, while digit 1 gives false. An empty string, a string shorter than digit, or a digit
     * below 1 gives false.
     */
    public boolean getPurpose(String purposeString, int digit) {
        if(purposeString.isEmpty()) return false;
        if(purposeString.length() < digit) return false;
        if(digit < 1) return false;
        return purposeString.charAt(digit-1) == '1';
    }

    /**
     * Logs the default MAX event and starts MAX alone, with consent taken from any stored TCF
     * answer.
     */
    public void processFetchFailure(){
        AppActivity.analyticsLogEvent("normal_default_max");
        initMax();
    }

    public void updateTheConsentStatusToFirebase(boolean isAgreeCMP){

    }

}
