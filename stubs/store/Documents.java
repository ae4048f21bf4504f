// Stand-in for Cloud Firestore's storage (not served here): collections of documents kept in memory, seeded
// from store/seed.json on the class path, with Firestore's value rules (integers as long, type order,
// ordering by fields then document id) and the bean <-> fields mapping.
package store;

import android.annotation.SuppressLint;
import app.store.Timestamp;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import query.FilterOp;

public final class Documents {
    private static final Pattern DAY = Pattern.compile("\\$\\{day:([-+]?\\d+)}");
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    /**
     * Loads store/seed.json: {collection: {docId: {field: value}}}. In strings, "${packs}" becomes the pack
     * server's base URL (the server starts then), and a whole value "${day:N}" becomes today+N days as yyyyMMdd.
     */
    public synchronized void seed() {
        try (InputStream in = Documents.class.getResourceAsStream("/store/seed.json")) {
            if (in == null) return;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject root = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (Iterator<String> c = root.keys(); c.hasNext(); ) {
                String coll = c.next();
                JSONObject docs = root.getJSONObject(coll);
                for (Iterator<String> d = docs.keys(); d.hasNext(); ) {
                    String id = d.next();
                    write(coll, id, (Map<String, Object>) fromJson(docs.get(id)), false);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad store seed", e);
        }
    }

    private static Object fromJson(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, fromJson(o.get(key)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) l.add(fromJson(a.get(i)));
            return l;
        }
        if (v == JSONObject.NULL) return null;
        if (v instanceof String) {
            String s = (String) v;
            Matcher day = DAY.matcher(s);
            if (day.matches()) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(day.group(1)));
                @SuppressLint("SimpleDateFormat") SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
                return Long.parseLong(f.format(cal.getTime()));
            }
            if (s.contains("${packs}")) return s.replace("${packs}", PackServer.baseUrl());
            return s;
        }
        return normalize(v);
    }

    synchronized void write(String coll, String id, Map<String, Object> data, boolean merge) {
        TreeMap<String, Map<String, Object>> docs = collections.computeIfAbsent(coll, k -> new TreeMap<>());
        Map<String, Object> old = docs.get(id);
        // A merge copies top-level fields over the old ones, so a nested map in the new data
        // replaces the stored map whole; Firestore's merge goes into nested maps and keeps their
        // other keys.
        if (merge && old != null) old.putAll(data);
        else docs.put(id, data);
    }

    synchronized void update(String coll, String id, String field, Object value) {
        TreeMap<String, Map<String, Object>> docs = collections.get(coll);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        if (data == null) throw new IllegalStateException("NOT_FOUND: no document to update: " + coll + "/" + id);
        if (value instanceof IncrementValue) {
            Number by = ((IncrementValue) value).by;
            Object old = data.get(field);
            // A long field plus an integer increment wraps around on overflow here, whereas
            // Firestore caps the sum at the bounds of a long.
            if (!(old instanceof Number)) value = normalize(by);
            else if (old instanceof Long && !(by instanceof Double || by instanceof Float)) value = (Long) old + by.longValue();
            else value = ((Number) old).doubleValue() + by.doubleValue();
        }
        data.put(field, normalize(value));
    }

    synchronized List<DocumentSnapshot> run(Query q) {
        TreeMap<String, Map<String, Object>> docs = collections.get(q.collection);
        List<DocumentSnapshot> hits = new ArrayList<>();
        if (docs == null) return hits;
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (matches(q, e.getValue())) hits.add(new DocumentSnapshot(e.getKey(), (Map<String, Object>) copy(e.getValue())));
        }
        Comparator<DocumentSnapshot> order = (a, b) -> {
            for (int i = 0; i < q.orderFields.size(); i++) {
                String f = q.orderFields.get(i).toString();
                int c = compare(fieldValue(a.data, f), fieldValue(b.data, f));
                if (c != 0) return q.ascending.get(i) ? c : -c;
            }
            return a.id.compareTo(b.id);
        };
        hits.sort(order);
        if (q.after != null) hits.removeIf(d -> order.compare(d, q.after) <= 0);
        if (q.limit >= 0 && hits.size() > q.limit) hits = new ArrayList<>(hits.subList(0, (int) q.limit));
        return hits;
    }

    private static boolean matches(Query q, Map<String, Object> data) {
        for (Object f : q.orderFields) {
            if (!hasField(data, f.toString())) return false;
        }
        for (FieldConstraint c : q.filters) {
            String name = c.field.toString();
            if (!hasField(data, name)) return false;
            Object v = fieldValue(data, name);
            Object want = normalize(c.value);
            if (c.op == FilterOp.EQUAL && !same(v, want)) return false;
            if (c.op == FilterOp.LESS_THAN_OR_EQUAL && (rank(v) != rank(want) || compare(v, want) > 0)) return false;
            if (c.op == FilterOp.ARRAY_CONTAINS && !contains(v, want)) return false;
            if (c.op == FilterOp.ARRAY_CONTAINS_ANY) {
                boolean any = false;
                if (want instanceof List) for (Object w : (List<?>) want) any |= contains(v, w);
                if (!any) return false;
            }
        }
        return true;
    }

    private static boolean contains(Object list, Object want) {
        if (!(list instanceof List)) return false;
        for (Object item : (List<?>) list) if (same(item, want)) return true;
        return false;
    }

    private static boolean same(Object a, Object b) {
        return rank(a) == rank(b) && compare(a, b) == 0 && (rank(a) < 7 || a.equals(b));
    }

    private static boolean hasField(Map<String, Object> data, String path) {
        String[] parts = path.split("\\.");
        Object cur = data;
        for (String p : parts) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(p)) return false;
            cur = ((Map<?, ?>) cur).get(p);
        }
        return true;
    }

    static Object fieldValue(Map<String, Object> data, String path) {
        Object cur = data;
        for (String p : path.split("\\.")) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<?, ?>) cur).get(p);
        }
        return cur;
    }

    /** Firestore's type order: null, boolean, number, timestamp, string, (other), array, map. */
    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 6;
        if (v instanceof Map) return 7;
        return 5;
    }

    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((Date) a).compareTo((Date) b);
            case 4: return ((String) a).compareTo((String) b);
            case 6: {
                List<?> la = (List<?>) a, lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            // Maps and values of rank 5 compare as equal, so they never decide an order here;
            // Firestore orders maps key by key and gives those other types an order of their own.
            default: return 0;
        }
    }

    /** Integers become Long, other numbers Double; lists and maps are copied; other objects are beans. */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Date) return v;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) v) l.add(normalize(o));
            return l;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return m;
        }
        return fromBean(v);
    }

    private static Object copy(Object v) {
        return v instanceof Date ? new Date(((Date) v).getTime()) : normalize(v);
    }

    static Map<String, Object> fromBean(Object bean) {
        if (bean instanceof Map) return (Map<String, Object>) normalize(bean);
        Map<String, Object> m = new LinkedHashMap<>();
        // Only public fields are read, inherited ones included; Firestore's bean mapper also reads
        // public getters.
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object value = f.get(bean);
                // A null field marked with the app's Timestamp takes this device's clock when the
                // bean is read; Firestore's ServerTimestamp takes the server's time when the write
                // commits.
                if (value == null && f.isAnnotationPresent(Timestamp.class)) value = new Date();
                m.put(f.getName(), normalize(value));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            T obj = c.newInstance();
            // Only public non-final fields are filled; Firestore's bean mapper also calls public
            // setters.
            for (Field f : cls.getFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !data.containsKey(f.getName())) continue;
                f.set(obj, convert(data.get(f.getName()), f.getType(), f.getGenericType()));
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not map a document onto " + cls.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type, Type generic) {
        if (v == null) {
            if (!type.isPrimitive()) return null;
            return type == boolean.class ? (Object) false : convert(0L, type, type);
        }
        if (type == long.class || type == Long.class) return ((Number) v).longValue();
        if (type == int.class || type == Integer.class) return ((Number) v).intValue();
        if (type == double.class || type == Double.class) return ((Number) v).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) v).floatValue();
        if (type == short.class || type == Short.class) return ((Number) v).shortValue();
        if (type == boolean.class || type == Boolean.class) return v;
        if (type == String.class) return String.valueOf(v);
        if (type == Date.class) return v instanceof Date ? v : new Date(((Number) v).longValue());
        if (List.class.isAssignableFrom(type) || type == Collection.class) {
            Type item = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            Class<?> itemClass = item instanceof Class ? (Class<?>) item : Object.class;
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(convert(o, itemClass, item));
            return l;
        }
        if (type == Object.class || Map.class.isAssignableFrom(type)) return v;
        if (v instanceof Map) return toObject((Map<String, Object>) v, type);
        return v;
    }
}
