/*
 * Builds one JSON event record for upload. Fluent setters store optional values and return the
 * instance as its own generic type, so chains keep a subclass's type. `a()` then assembles the
 * record. Some keys are always written: a constant, a timestamp taken when the instance was
 * created, network and device details, and a nested device object. Other keys are added only when
 * the stored value is non-empty, or positive for the int set by `a(int)`. The value from `d()` is
 * parsed as JSON, extended with the OS API level and stored as a string, or stored raw if it does
 * not parse.
 */
package com.bytedance.sdk.openadsdk.j.a;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.f.c.d;
import com.bytedance.sdk.component.f.c.e;
import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.core.h;
import com.bytedance.sdk.openadsdk.core.model.j;
import com.bytedance.sdk.openadsdk.core.model.k;
import com.bytedance.sdk.openadsdk.core.o;
import com.bytedance.sdk.openadsdk.utils.ac;
import com.safedk.android.internal.partials.PangleVideoBridge;

import org.json.JSONObject;

/**
 * T is the concrete builder type that each setter returns through `p()`, so `b<b>` from `b()` is
 * the plain, unsubclassed form.
 */
public class b<T extends b> implements a_2 {
    private String a;
    private String b;
    private String i;
    private String j_3;
    private String k_3;
    private String l_3;
    private final String d_3 = k.k1699434667889dc("");

    // seconds since the epoch, taken when the instance is created
    private long e_3 = System.currentTimeMillis() / 1000;

    /**
     * Defaults to 0, and `a()` writes it only when it is above 0.
     */
    private int f = 0;
    /**
     * Unlike `f`, this value is always written by `a()`, even when it is still 0.
     */
    private int h_3 = 0;
    private String g;

    private String c;

    public static b<b> b() {
        return new b<>();
    }

    // device description: platform flag, model, manufacturer and further device values
    @JProtect()
    private JSONObject o() {
        // Every put shares one catch, so a failure keeps the entries added before it and skips the
        // rest.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(d.d1699434667873dc(""), 1);
            deviceInfo.put(d.d1699434667873dc(""), Build.MODEL);
            deviceInfo.put(d.d1699434667873dc(""), Build.MANUFACTURER);
            deviceInfo.put(d.d1699434667873dc(""), ac.e());
            deviceInfo.put(d.d1699434667873dc(""), ac.c());
            deviceInfo.put(d.d1699434667873dc(""), com.com.bytedance.overseas.sdk.b.a_2.a().b());
        } catch (Throwable tr) {
        }
        return deviceInfo;
    }

    /**
     * The cast goes unchecked at runtime; it holds only when the instance really is a T, otherwise
     * the caller's use of the result throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private T p() {
        return (T) this;
    }

    public T a(int value) {
        this.f = value;
        return p();
    }

    /**
     * Setter and getter letters do not match: `a(String)` feeds `c()`, `b(String)` feeds `d()`,
     * `c(String)` feeds `e()`, `d(String)` feeds `f()`, `e(String)` feeds `j()`, `f(String)` feeds
     * `l()`, `g(String)` feeds `m()`, `h(String)` feeds `n()`, `a(int)` feeds `i()` and `b(int)`
     * feeds `k()`.
     */
    public T a(String value) {
        this.a = value;
        return p();
    }

    @JProtect
    @Override
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            json.put(k.k1699434667889dc(""), g());
            json.put(k.k1699434667889dc(""), ac.g());
            json.put(k.k1699434667889dc(""), h());
            json.put(k.k1699434667889dc(""), com.bytedance.sdk.component.utils.o.b(o.a()));
            // A null or empty id becomes "", so this key is present in every record.
            json.put(k.k1699434667889dc(""), TextUtils.isEmpty(h.b().d()) ? "" : h.b().d());
            json.put(k.k1699434667889dc(""), o());
            if (!TextUtils.isEmpty(c())) {
                json.put(j.j1699434667891dc(""), c());
            }

            json.put(k.k1699434667889dc(""), k());

            if (!TextUtils.isEmpty(l())) {
                json.put(j.j1699434667891dc(""), l());
            }

            if (!TextUtils.isEmpty(e())) {
                json.put(j.j1699434667891dc(""), e());
            }

            if (!TextUtils.isEmpty(f())) {
                json.put(j.j1699434667891dc(""), f());
            }

            // For example `a(0)` or `a(-3)` leaves this key out, while `a(5)` writes 5.
            if (i() > 0) {
                json.put(j.j1699434667891dc(""), i());
            }
            if (!TextUtils.isEmpty(j())) {
                json.put(j.j1699434667891dc(""), j());
            }

            if (!TextUtils.isEmpty(m())) {
                json.put(k.k1699434667889dc(""), m());
            }
            final String payload = d();
            JSONObject jo = null;
            // With no payload the nested object still gets created, so the record carries an
            // object holding only the API level.
            if (TextUtils.isEmpty(payload)) {
                jo = new JSONObject();
            } else {
                try {
                    // A parse failure leaves `jo` null, which sends control to the raw-string
                    // branch below.
                    jo = PangleVideoBridge.jsonObjectInit(payload);
                } catch (Exception e) {
                    //ignore
                }
            }
            if (jo != null) {
                // `put` replaces any payload key of the same name, so the API level always wins;
                // for example, `{"x":1}` becomes `{"x":1,<level key>:<SDK_INT>}`.
                jo.put(k.k1699434667889dc(""), Build.VERSION.SDK_INT);
                json.put(k.k1699434667889dc(""), jo.toString());
            } else if (!TextUtils.isEmpty(payload)) {
                // not valid JSON: sent as the raw string
                json.put(k.k1699434667889dc(""), payload);
            }
            if (!TextUtils.isEmpty(n())) {
                json.put(k.k1699434667889dc(""), n());
            }
        } catch (Throwable e) {
            // The partly filled object is still returned after logging.
            l.e(j.j1699434667891dc(""), e.getMessage());
        }
        return json;
    }

    public T b(int value) {
        this.h_3 = value;
        return p();
    }

    public T b(String value) {
        this.k_3 = value;
        return p();
    }

    public T c(String value) {
        this.b = value;
        return p();
    }

    public String c() {
        return a;
    }

    public T d(String value) {
        this.c = value;
        return p();
    }

    public String d() {
        return k_3;
    }

    public T e(String value) {
        this.g = value;
        return p();
    }

    public String e() {
        return b;
    }

    public T f(String value) {
        this.i = value;
        return p();
    }

    public String f() {
        return c;
    }

    public T g(String value) {
        this.j_3 = value;
        return p();
    }

    /**
     * The source is read twice, once for the empty check and once for the value returned.
     */
    public String g() {
        return TextUtils.isEmpty(e.e1699434667871dc("")) ? "" : e.e1699434667871dc("");
    }

    /**
     * Returns the creation time, not the time `a()` runs, so a record built later keeps its
     * original timestamp.
     */
    public long h() {
        return e_3;
    }

    public T h(String value) {
        this.l_3 = value;
        return p();
    }

    public int i() {
        return f;
    }

    public String j() {
        return g;
    }

    public int k() {
        return h_3;
    }

    public String l() {
        return i;
    }

    public String m() {
        return j_3;
    }

    public String n() {
        return l_3;
    }
}
