package zj.health.patient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds models from JSON arrays.
 */
public final class ParseUtil {

    private ParseUtil() {
    }

    /**
     * Adds one clazz per element of array, each built with clazz's public (JSONObject) constructor,
     * to list and returns list. A null list becomes a new ArrayList; a null array adds nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T, L extends List<T>> L parseList(L list, JSONArray array, Class<T> clazz) {
        if (list == null) {
            list = (L) new ArrayList<T>();
        }
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                list.add(clazz.getConstructor(JSONObject.class).newInstance(array.optJSONObject(i)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " can't be built from JSON", e);
        }
        return list;
    }
}
