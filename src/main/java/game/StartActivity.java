/*
 * Acts as a launch step that, when it is the task root, waits 500 ms, starts whatever activity
 * answers the custom action and category, and then finishes itself.
 */
package game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.safedk.android.utils.Logger;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When another activity already sits below this one in the task, it closes at once without
        // starting anything.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        new Handler().postDelayed(() -> {
            Intent intent = new Intent();
            intent.addCategory("intent.game.category");
            intent.setAction("intent.game.action.start");
            safedk_StartActivity_startActivity_8c73a404dc4fee082443314a987c51b5(this, intent);
            finish();
        }, 500);

    }

    /**
     * Logs the call, then starts the intent; a null intent returns after the log without starting
     * anything.
     */
    public static void safedk_StartActivity_startActivity_8c73a404dc4fee082443314a987c51b5(StartActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lgame/StartActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
