/*
 * Records which ad SDK key serves Russia and which serves other regions; two remote-override
 * strings start empty.
 */
package game;

class ADUsed {
    public static final String Max = "max";
    public static final String Admob = "admob";

    public String ru = Max;             // 俄罗斯使用什么广告sdk
    public String normal = Admob;           // 其它地区使用什么广告sdk
    public String ru_remote = "";
    public String normal_remote = "";
}
