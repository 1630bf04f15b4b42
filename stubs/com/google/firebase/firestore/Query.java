// Stand-in for Cloud Firestore (Query): greater-than filter, ascending order and limit over a collection read from stub.firestore.file.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Query {
    final String path;
    private String field, order;
    private Object min;
    private long limit = Long.MAX_VALUE;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(path);
        q.field = field;
        q.min = min;
        q.order = order;
        q.limit = limit;
        return q;
    }

    public Query whereGreaterThan(String field, Object value) {
        Query q = copy();
        q.field = field;
        q.min = value;
        return q;
    }

    public Query orderBy(String field) {
        Query q = copy();
        q.order = field;
        return q;
    }

    /**
     * Real Firestore throws for a limit below 1; here such a limit is accepted, and the query
     * returns no documents.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    /**
     * The file is read on the calling thread before this returns, unlike Firestore, which reads in
     * the background.
     */
    public Task<QuerySnapshot> get() {
        QuerySnapshot result = null;
        Exception error = null;
        try {
            result = new QuerySnapshot(run());
        } catch (Exception e) {
            error = e;
        }
        QuerySnapshot r = result;
        Exception failure = error;
        Log.d("FirebaseFirestore", "get " + path + " where " + field + " > " + min + " orderBy " + order + " limit " + limit
                + " -> " + (r != null ? r.getDocuments().size() + " documents" : failure));
        TaskCompletionSource<QuerySnapshot> tcs = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) tcs.setException(failure);
            else tcs.setResult(r);
        });
        return tcs.getTask();
    }

    @SuppressWarnings("unchecked")
    private List<DocumentSnapshot> run() throws Exception {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Invalid collection path: empty");
        String file = System.getProperty("stub.firestore.file");
        JSONArray docs = file == null ? null
                : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).optJSONArray(path);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; docs != null && i < docs.length(); i++) rows.add((Map<String, Object>) plain(docs.getJSONObject(i)));
        if (field != null) rows.removeIf(d -> !d.containsKey(field) || rank(d.get(field)) != rank(min) || compare(d.get(field), min) <= 0);
        if (order != null) {
            rows.removeIf(d -> !d.containsKey(order));
            // Ties keep their file order, and so does the whole result when there is no orderBy;
            // Firestore instead orders these cases by document ID, after any inequality field.
            rows.sort((a, b) -> compare(a.get(order), b.get(order)));
        }
        List<DocumentSnapshot> out = new ArrayList<>();
        for (Map<String, Object> d : rows) if (out.size() < limit) out.add(new DocumentSnapshot(d));
        return out;
    }

    private static Object plain(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, plain(((JSONObject) v).get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(plain(((JSONArray) v).get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    // Firestore's cross-type order: null < booleans < numbers < strings < others.
    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 1) return Boolean.compare((Boolean) a, (Boolean) b);
        if (ra == 2) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 3) return ((String) a).compareTo((String) b);
        // Arrays, maps and other values all compare equal here, while Firestore orders them by
        // type and content.
        return 0;
    }
}
