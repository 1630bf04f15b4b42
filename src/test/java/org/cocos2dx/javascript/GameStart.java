package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): launches the game as Android would and runs the main looper on
 * for game.run.seconds (default 60), printing the log and each script sent to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        // Sends the log to standard output so a run shows it.
        ShadowLog.stream = System.out;
        GameHost.start();
        // Long.getLong reads the system property, in seconds. The default of 60 idles 60_000 ms.
        GameHost.idle(Long.getLong("game.run.seconds", 60) * 1000);
    }
}
