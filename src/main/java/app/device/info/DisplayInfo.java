package app.device.info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.StringDecryptor;

public class DisplayInfo {

    private static WindowManager windowManager;

    private static String[] sizeKeys = new String[] {
            StringDecryptor.decryptString("b66b4575259435ca8e60f99d767ecd58"),
            StringDecryptor.decryptString("31e80fa399ff91acda1f24ce66b4d2db"),
            StringDecryptor.decryptString("f25fd896abf76af2ce5f14f52164171c"),
            StringDecryptor.decryptString("52ad97cb6a09ac20cb9c25c818f8fbcf")
    };

    /**
     * This starts from the system density and is replaced once initDisplay gets a non-null
     * context.
     */
    static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * For example, 300 px at density 2.0 gives 150.0 dp.
     */
    static float pxToDp(int px) {
        return px / density;
    }

    public static JSONObject buildRectJson(int left, int top, int right, int bottom) {
        JSONObject r = new JSONObject();
        try {
            r.put(StringDecryptor.decryptString("b66b4575259435ca8e60f99d767ecd58"), pxToDp(left));
            r.put(StringDecryptor.decryptString("31e80fa399ff91acda1f24ce66b4d2db"), pxToDp(top));
            r.put(StringDecryptor.decryptString("f25fd896abf76af2ce5f14f52164171c"), pxToDp(right));
            r.put(StringDecryptor.decryptString("52ad97cb6a09ac20cb9c25c818f8fbcf"), pxToDp(bottom));
        } catch (JSONException e) {
            // If put throws, for example on a non-finite value, the keys added so far are kept and
            // the object is still returned.
            Logger.logError(StringDecryptor.decryptString("cbd3696ab57005f56ad3ad3d5e505232aadb39488bb6c105c643d656ff1f495c080668cfe7b2a31235a2127fd81495ea"), e);
        }
        return r;
    }

    public static void initDisplay(Context context) {
        // A null context keeps the previous density and window manager. On API 17 and up, a null
        // window manager leaves measured sizes at 0.
        if (context != null) {

            // res pixel size * 1/density

            density = context.getResources().getDisplayMetrics().density;

            // windowManager needs context
            windowManager = (WindowManager) context.getSystemService(StringDecryptor.decryptString("08fd9b2edb7270345cf1790e230b8805"));
        }
    }

    /**
     * The size is measured before anything is written, because the pre-17 path reads children from
     * this same object.
     */
    public static void putSizeInfo(JSONObject contextJson) {
        SizeInfo sizeInfo = measureSize(contextJson);
        try {
            contextJson.put(StringDecryptor.decryptString("f25fd896abf76af2ce5f14f52164171c"), sizeInfo.width);
            contextJson.put(StringDecryptor.decryptString("52ad97cb6a09ac20cb9c25c818f8fbcf"), sizeInfo.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putId(JSONObject contextJson, String id) {
        try {
            contextJson.put(StringDecryptor.decryptString("45023f9f39996962fba19b5b43e8fddd"), id);
        } catch (JSONException e) {
            Logger.logError(StringDecryptor.decryptString("8e60d7178a92b4b5db1127aa1099670f2c43dbe01e7a945900b2ca520a581ee24c9a67a123c82e8cc8f223a24b030662"), e);
        }
    }

    public static void putValue(JSONObject contextJson, String key, Object value) {
        try {
            contextJson.put(key, value);
        } catch (JSONException e) {
            Logger.logError(StringDecryptor.decryptString("c5ac4a8811edc4822294bca6e6f0d226d1b8c12aba47755025f42cc3e28b62282fba7213268c387723106f3dd75a44fb") + key + StringDecryptor.decryptString("7db1e24ae369b2fb13fe41c83e07c914"), e);
        }
    }

    /**
     * A null list throws NullPointerException. An empty list writes an empty array, which
     * sameNames treats as different from a missing one.
     */
    public static void putStringList(JSONObject contextJson, List<String> list) {
        JSONArray nameArr = new JSONArray();
        for (String name : list) {
            nameArr.put(name);
        }
        try {
            contextJson.put(StringDecryptor.decryptString("d910885702061d063f738ca6451ac99379ad65bf696b1275dc8ea6ff2fda6636"), nameArr);
        } catch (JSONException e) {
            Logger.logError(StringDecryptor.decryptString("8e60d7178a92b4b5db1127aa1099670f2b5f04659b996fb05101c611257528a22a993e1dc9e58b51d371ab4fb140c172"), e);
        }
    }

    /**
     * append child to the parent's children array, creating the array if missing
     */
    public static void appendToArray(JSONObject parent, JSONObject child) {
        try {
            // Later calls reuse the array made by the first call, and children keep insertion
            // order.
            JSONArray arr = parent.optJSONArray(StringDecryptor.decryptString("b3bffe7653c105d2070de92a793cb524"));
            if (arr == null) {
                arr = new JSONArray();
                parent.put(StringDecryptor.decryptString("b3bffe7653c105d2070de92a793cb524"), arr);
            }
            arr.put(child);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * if two JSONArray has same length
     */
    private static boolean sameLength(JSONArray c1, JSONArray c2) {
        // same if both null
        if (c1 == null && c2 == null) {
            return true;
        }
        // not same if only one is null
        if (c1 == null || c2 == null) {
            return false;
        }
        // same if same length
        return c1.length() == c2.length();
    }

    /**
     * when two JSONObject has same size data
     */
    private static boolean sameSizes(JSONObject o1, JSONObject o2) {
        for (String key : sizeKeys) {
            // optDouble gives NaN for a missing key; Double.compare counts two NaNs as equal, so
            // two objects that both lack a size key still match.
            if (Double.compare(o1.optDouble(key), o2.optDouble(key)) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * when the ids of two JSONObject are equal, a missing id counting as empty
     */
    private static boolean sameIds(JSONObject o1, JSONObject o2) {
        return o1.optString(StringDecryptor.decryptString("45023f9f39996962fba19b5b43e8fddd"), "").equals(o2.optString(StringDecryptor.decryptString("45023f9f39996962fba19b5b43e8fddd"), ""));
    }

    /**
     * when two JSONObject no sub view, or both has sub view and sub views are same
     */
    private static boolean sameChildren(JSONObject o1, JSONObject o2) {
        JSONArray c1 = o1.optJSONArray(StringDecryptor.decryptString("b3bffe7653c105d2070de92a793cb524"));
        JSONArray c2 = o2.optJSONArray(StringDecryptor.decryptString("b3bffe7653c105d2070de92a793cb524"));

        // same if neither has children
        if (c1 == null && c2 == null) {
            return true;
        }

        // not same if only one has children or number of children not same
        if (!sameLength(c1, c2)) {
            return false;
        }
        // not same if two sub-child are not same
        for (int i = 0; i < c1.length(); i ++) {
            // A non-object element yields null, and two nulls at the same index count as equal.
            if (!sameDisplayInfo(c1.optJSONObject(i), c2.optJSONObject(i))) {
                return false;
            }
        }

        return true;
    }

    private static SizeInfo measureSize(JSONObject contextJson) {
        float width = 0, height = 0;
        // getRealSize exists only from API 17 on. Older versions estimate the size from the
        // children's boxes instead.
        if (Build.VERSION.SDK_INT >= 17) {
            if (windowManager != null) {
                Point size = new Point(0, 0);
                windowManager.getDefaultDisplay().getRealSize(size);
                width += DisplayInfo.pxToDp(size.x);
                height += DisplayInfo.pxToDp(size.y);
            }
        } else {
            JSONArray children = contextJson.optJSONArray(StringDecryptor.decryptString("b3bffe7653c105d2070de92a793cb524"));
            if (children != null) {
                for (int i = 0, n = children.length(); i < n; i ++) {
                    JSONObject info = children.optJSONObject(i);
                    if (info != null) {
                        double left = info.optDouble(StringDecryptor.decryptString("b66b4575259435ca8e60f99d767ecd58"));
                        double top = info.optDouble(StringDecryptor.decryptString("31e80fa399ff91acda1f24ce66b4d2db"));
                        double right = info.optDouble(StringDecryptor.decryptString("f25fd896abf76af2ce5f14f52164171c"));
                        double bottom = info.optDouble(StringDecryptor.decryptString("52ad97cb6a09ac20cb9c25c818f8fbcf"));
                        // A child lacking any of these keys makes optDouble return NaN, and
                        // Math.max then returns NaN for the result. For example, children (10, 20,
                        // 100, 50) and (0, 0, 80, 200) give width max(110, 80) = 110 and height
                        // max(70, 200) = 200.
                        width = Math.max(width, (float) (left + right));
                        height = Math.max(height, (float) (top + bottom));
                    }
                }
            }
        }
        return new SizeInfo(width, height);
    }

    /**
     * when two JSONObject has same size, same id, same names and same children
     */
    public static boolean sameDisplayInfo(@NonNull JSONObject contextObj, @Nullable JSONObject contextObj1) {
        // same if both null
        if (contextObj == null && contextObj1 == null) {
            return true;
        }
        // not same if only one is null
        if (contextObj == null || contextObj1 == null) {
            return false;
        }
        // The flat checks run before the recursive children check, and && stops at the first
        // mismatch.
        return sameSizes(contextObj, contextObj1)
                && sameIds(contextObj, contextObj1)
                && sameNames(contextObj, contextObj1)
                && sameChildren(contextObj, contextObj1);
    }

    /**
     * when two JSONObject has same number and names of components
     */
    private static boolean sameNames(JSONObject o1, JSONObject o2) {
        JSONArray c1 = o1.optJSONArray(StringDecryptor.decryptString("d910885702061d063f738ca6451ac99379ad65bf696b1275dc8ea6ff2fda6636"));
        JSONArray c2 = o2.optJSONArray(StringDecryptor.decryptString("d910885702061d063f738ca6451ac99379ad65bf696b1275dc8ea6ff2fda6636"));
        // same if neither has names
        if (c1 == null && c2 == null) {
            return true;
        }

        // not same if only one has names or number of names not same
        if (!sameLength(c1, c2)) {
            return false;
        }
        // not same if two names are not same
        for (int i = 0; i < c1.length(); i ++) {
            // Order matters, and optString turns non-string elements into text before comparing
            // them.
            if (!c1.optString(i, "").equals(c2.optString(i, ""))) {
                return false;
            }
        }

        return true;
    }
}
