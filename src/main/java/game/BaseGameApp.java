package game;

public class BaseGameApp {
    public static void setGameAppChannel(BaseAppActivity app, String gameChannel) {
    }

    /**
     * Emits str as an event name to the JS director through callJS.
     */
    public static void notify(BaseAppActivity app, String str) {
        String script = "cc.director.emit('" + escapeJs(str) + "')";
        app.callJS(script);
    }

    public static void notify1(BaseAppActivity app, String str, String str1) {
        String script = "cc.director.emit('" + escapeJs(str) + "', '" + escapeJs(str1) + "')";
        app.callJS(script);
    }

    // 转义后可安全放入单引号JS字符串
    private static String escapeJs(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
