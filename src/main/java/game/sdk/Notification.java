/*
 * Runs a repeating one-minute timer on a Handler and shows a local push notification while the app
 * is in the background. The runnable adds one to count each tick, and when count reaches finalTime
 * with notifications open it resets count and calls showNotification. onAppBackground opens
 * notifications, resets the counter and shows one at once. onForeground closes them and clears
 * what LocalPushManager holds. init must run first, because showNotification and clearNotification
 * pass app to LocalPushManager and read its text.
 */
package game.sdk;

import android.content.Context;
import android.os.Handler;

import com.cocos.adsdk.push.LocalPushManager;

import game.BaseAppActivity;

import org.cocos2dx.javascript.service.SDKClass;

public class Notification extends SDKClass{
    BaseAppActivity app = null;
    static Notification instance;

    int count = 0;
    /**
     * Counted in one-minute ticks of the runnable (2880 = 48 × 60), and also passed as the time
     * argument to LocalPushManager.
     */
    int finalTime = 2880; //2 days
    boolean openNotifice = false;
    Handler notificeHandler = new Handler();
    Runnable notificeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            count++;
            if (count>=finalTime && openNotifice)
            {
                count = 0;
                showNotification();
            }
            // The runnable re-posts itself every 60000 ms whatever the state, so the ticks never
            // stop once started, and each register call starts a separate chain.
            notificeHandler.postDelayed(notificeRunnable, 60000);
        }
    };

    public static Notification getInstance()
    {
        if(instance == null)instance = new Notification();
        return instance;
    }

    @Override
    public void init(Context context)
    {
        app = (BaseAppActivity)context;
    }

    public void register()
    {
        BaseAppActivity.onPrint("[Notification]register");
        // A delay of 0 makes the first tick run as soon as the Handler's looper is free.
        notificeHandler.postDelayed(notificeRunnable, 0);
    }

    public void showNotification()
    {
        if(!openNotifice)return;
        try{
            int time = finalTime;
            String text = "Block Blast can save you from boredom and keep your brain young!";
            // A non-empty text from the activity replaces the default; a null app throws here and
            // ends in the catch below.
            if(!app.notificationText.equals(""))text=app.notificationText;
            BaseAppActivity.onPrint("[Notification]showNotification " + text);
            BaseAppActivity.onPrint("[Notification]time = "+time);
            LocalPushManager.INSTANCE.showNotification(app, time, "Block Blast", "Block Blast", text);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void clearNotification()
    {
        try{
            BaseAppActivity.onPrint("[Notification]clearNotification");
            LocalPushManager.INSTANCE.clearNotification(app);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onAppBackground() {
        if(!openNotifice)
        {
            //notify=true count=0
            BaseAppActivity.onPrint("[Notification] openNotification= onAppBackground");
            openNotifice = true;
            // Resetting count makes the next periodic notification wait a full finalTime of ticks
            // after entering the background.
            count = 0;
            showNotification();
        }
    }


    @Override
    public void onForeground() {
        if(openNotifice)
        {
            //notify = false
            BaseAppActivity.onPrint("[Notification] openNotification= onForeground");
            openNotifice = false;
            clearNotification();
        }
    }
    public void setDelayTime(int delayTime)
    {
        // Read at the next tick; since the test is count >= finalTime, a value below the current
        // count fires on that tick.
        finalTime = delayTime;
        BaseAppActivity.onPrint("[Notification] setDelayTime  minute = "+finalTime);
    }
}
