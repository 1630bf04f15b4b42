// Stand-in for a Pangle overseas device-value holder (a_2): singleton whose b() gives an empty string.
package com.com.bytedance.overseas.sdk.b;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public String b() {
        return "";
    }
}
