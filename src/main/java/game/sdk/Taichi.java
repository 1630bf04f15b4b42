/*
 * Reports ad revenue to Firebase Analytics. Each impression is logged with its dollar value and
 * precision type. The value is also added to a running total kept in SharedPreferences. Once that
 * total reaches 0.01 USD, a total-revenue event is sent and the total goes back to zero. init must
 * be called before logTaichi, because the preferences and the editor are only set there.
 */
package game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Taichi
{
    private static final String TAG = "Taichi";
    private static Taichi instance;
    /**
     * Guards init so the preferences and the editor are fetched only once.
     */
    Boolean inited = false;

    public static Taichi getInstance()
    {
        if (instance == null)
            instance = new Taichi();
        return instance;
    }

    private SharedPreferences taichiPref;
    private SharedPreferences.Editor taichiSharedPreferencesEditor;

    public Taichi(){}
    /**
     * 初始化
     */
    public Boolean init(Activity activity)
    {
        if (!inited)
        {
            inited = true;
            taichiPref = activity.getApplicationContext().
                    getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
            taichiSharedPreferencesEditor = taichiPref.edit();
            return true;
        }
        // Both branches return true, so the result carries no information about a repeat call.
        return true;
    }

    /**
     * 广告收入上传至firebase
     */
    public void logTaichi(AdValue value)
    {
        Bundle bundle = new Bundle();
        // AdValue reports micro-units, so for example 2500 micros becomes 0.0025 dollars.
        double onceValueDollar = (double) value.getValueMicros() / 1000000;
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, onceValueDollar);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        int precisionType = value.getPrecisionType();
        // Maps the SDK precision constant to a readable name; any other value is logged as
        // "Invalid".
        switch (precisionType)
        {
            case AdValue.PrecisionType.ESTIMATED:
                bundle.putString("precisionType", "ESTIMATED");
                break;
            case AdValue.PrecisionType.PRECISE:
                bundle.putString("precisionType", "PRECISE");
                break;
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                bundle.putString("precisionType", "PUBLISHER_PROVIDED");
                break;
            case AdValue.PrecisionType.UNKNOWN:
                bundle.putString("precisionType", "UNKNOWN");
                break;
            default:
                bundle.putString("precisionType", "Invalid");
                break;
        }
        Firebase.logEvent("Ad_Impression_Revenue", bundle);
        Log.i(TAG, "Ad_Impression_Revenue_"+onceValueDollar);
        //累计收入，达到阈值后上报
        float currentTaichiTroasCache = (float) (taichiPref.getFloat("TaichiTroasCache", 0) + onceValueDollar);
        Log.i(TAG, "currentTaichiTroasCache = "+currentTaichiTroasCache);
        if (currentTaichiTroasCache >= 0.01)
        {
            Bundle troasBundle = new Bundle();
            troasBundle.putDouble(FirebaseAnalytics.Param.VALUE, currentTaichiTroasCache);
            troasBundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            Firebase.logEvent("Total_Ads_Revenue_001", troasBundle);
            Log.i(TAG, "Total_Ads_Revenue_001");
            taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", 0);
        }
        else
        {
            // Below the threshold, the new total is kept for the next impression.
            taichiSharedPreferencesEditor.putFloat("TaichiTroasCache", currentTaichiTroasCache);
        }
        // commit writes synchronously, so the total is on disk before the method returns.
        taichiSharedPreferencesEditor.commit();
    }


}
