/*
 * Shares one Gson that writes null fields as explicit JSON nulls, and turns empty input or any
 * parse failure into a null result.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public static Gson gson = new GsonBuilder().serializeNulls().create();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json,Class<T> clazz){
        try{
            if (TextUtils.isEmpty(json)){
                return null;
            }
            return getGson().fromJson(json,clazz);
        }catch (Exception e){
            // Any exception, not only bad syntax, becomes null, so callers cannot tell malformed
            // input from empty input.
            return null;
        }
    }

    public static <T> String toJson(T t){
        return getGson().toJson(t);
    }


}
