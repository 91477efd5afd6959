package app.parse;

import android.text.TextUtils;

import com.talvenor.callshow.parsesvr.annotation.ParseClass;
import com.talvenor.callshow.parsesvr.annotation.ParseIgnore;

import java.lang.reflect.Field;

public class ParseNames {

    public static String getParseClassName(Class<?> cls) {
        String clsName = cls.getSimpleName();
        if (cls.isAnnotationPresent(ParseClass.class)) {
            ParseClass pcAnno = cls.getAnnotation(ParseClass.class);
            clsName = pcAnno != null && !TextUtils.isEmpty(pcAnno.name()) ? pcAnno.name() : clsName;
        }
        return clsName;
    }

    public static String getParseFieldName(Field field) {
        return field.isAnnotationPresent(ParseIgnore.class) ? null : field.getName();
    }
}
