/*
 * Converts bean objects to JSON text and back by reflection over their instance fields, walking
 * each class up to Object. getExtra returns a stored value directly when it already has the
 * requested class; a String value is parsed instead, through fromJson and fromJsonValue, which
 * rebuild fields by their declared types and recurse into lists and nested objects. toJson goes
 * the other way through toJsonValue. Rebuilding needs a no-argument constructor on the requested
 * class and on every nested bean class.
 */
package bundle;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Route extras. The beans are neither Serializable nor Parcelable, so RouteBuilder stores them as
 * JSON of their instance fields and getExtra turns the JSON back into the requested class.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** The value under key as clazz: itself when it already is one, else parsed from its JSON. */
    @SuppressWarnings("unchecked")
    public static <T> T getExtra(Bundle bundle, String key, Class<T> clazz) {
        // A null bundle or key yields null instead of an exception.
        if (bundle == null || key == null) {
            return null;
        }
        Object value = bundle.get(key);
        // A missing key also returns null here, since null passes this branch.
        if (value == null || clazz.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof String) {
            // Any parse failure, such as bad JSON, no usable constructor or a value of the wrong
            // type, is caught and turned into null.
            try {
                return (T) fromJson(new JSONObject((String) value), clazz);
            } catch (Exception e) {
                return null;
            }
        }
        // A stored value that is neither the requested class nor a String cannot be converted.
        return null;
    }

    public static <T> T getValue(Bundle bundle, String key, Class<T> clazz) {
        return getExtra(bundle, key, clazz);
    }

    public static String toJson(Object obj) {
        try {
            // Only bean objects give JSON text: a String, Number, Boolean, Date, List or null
            // makes this cast fail, so toJson returns null.
            return ((JSONObject) toJsonValue(obj)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static Object toJsonValue(Object value) throws Exception {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // Dates are stored as epoch milliseconds, which fromJsonValue turns back into a Date.
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        // Subclass fields are visited first, so when a superclass declares a field of the same
        // name, the json.has check keeps the subclass value.
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                // Needed to read private fields.
                field.setAccessible(true);
                json.put(field.getName(), toJsonValue(field.get(value)));
            }
        }
        return json;
    }

    private static Object fromJson(JSONObject json, Class<?> clazz) throws Exception {
        // Field values not present in the JSON keep whatever this constructor sets.
        Object obj = clazz.getDeclaredConstructor().newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Final fields, absent keys and JSON nulls are skipped, leaving the constructor's
                // value.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(obj, fromJsonValue(json.get(field.getName()), field.getType(), field.getGenericType()));
            }
        }
        return obj;
    }

    private static Object fromJsonValue(Object value, Class<?> type, Type generic) throws Exception {
        if (type == int.class || type == Integer.class) {
            // The JSON may hold any Number subtype, so narrowing is explicit; for example 3.7 read
            // into an int field becomes 3.
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == boolean.class || type == Boolean.class || type == String.class) {
            return value;
        } else if (type == Date.class) {
            return new Date(((Number) value).longValue());
        } else if (List.class.isAssignableFrom(type)) {
            // Element type falls back to String when the list is raw or its type argument is not a
            // plain class, such as List<List<X>>.
            Class<?> itemType = String.class;
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    itemType = (Class<?>) arg;
                }
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Null array entries stay null in the list.
                list.add(array.isNull(i) ? null : fromJsonValue(array.get(i), itemType, itemType));
            }
            return list;
        } else if (value instanceof JSONObject) {
            return fromJson((JSONObject) value, type);
        }
        // Any other value passes through unchanged, and field.set in fromJson throws if it does
        // not fit the field.
        return value;
    }
}
