/*
 * Maps Java classes and fields to Parse names. A class uses the name from its ParseClass
 * annotation when that name is non-empty, and otherwise its simple name. A field uses its own name
 * unless it is marked ParseIgnore, in which case it yields null, so callers must skip null names.
 */
package app.parse;

import android.text.TextUtils;

import com.talvenor.callshow.parsesvr.annotation.ParseClass;
import com.talvenor.callshow.parsesvr.annotation.ParseIgnore;

import java.lang.reflect.Field;

public class ParseNames {

    public static String getParseClassName(Class<?> cls) {
        String clsName = cls.getSimpleName();
        if (cls.isAnnotationPresent(ParseClass.class)) {
            ParseClass annotation = cls.getAnnotation(ParseClass.class);
            clsName = annotation != null && !TextUtils.isEmpty(annotation.name()) ? annotation.name() : clsName;
        }
        return clsName;
    }

    public static String getParseFieldName(Field field) {
        return field.isAnnotationPresent(ParseIgnore.class) ? null : field.getName();
    }
}
