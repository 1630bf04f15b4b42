/*
 * Builds cc.director.emit calls with escaped, single-quoted arguments and runs them through
 * BaseAppActivity.callJS.
 */
package game;

public class BaseGameApp {
    public static void setGameAppChannel(BaseAppActivity app, String gameChannel) {
    }

    /**
     * Emits eventName to the JS director through callJS.
     */
    public static void notify(BaseAppActivity app, String eventName) {
        String script = "cc.director.emit('" + escapeJs(eventName) + "')";
        app.callJS(script);
    }

    public static void notify1(BaseAppActivity app, String eventName, String arg) {
        String script = "cc.director.emit('" + escapeJs(eventName) + "', '" + escapeJs(arg) + "')";
        app.callJS(script);
    }

    // 转义后可安全放入单引号JS字符串
    private static String escapeJs(String str) {
        if (str == null) {
            return null;
        }
        // Backslashes are doubled first so that the escapes added afterwards are not doubled
        // again; for example, a'b becomes a\'b.
        return str.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
