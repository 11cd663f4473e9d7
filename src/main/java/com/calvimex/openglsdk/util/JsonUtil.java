/*
 * Wraps one shared static Jackson ObjectMapper to convert between JSON strings and Java objects.
 * The readValue and writeValueAsString methods pass errors to the caller, while deserialize,
 * serialize, parseObject and parseList catch them and return null. Every reading method first
 * turns off failure on unknown properties, so JSON fields with no matching Java property are
 * skipped. The setting stays on the shared mapper for all later calls.
 */
package com.calvimex.openglsdk.util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class JsonUtil {


    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();


    public static <T> T readValue(String content, Class<T> valueType) throws IOException {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        return OBJECT_MAPPER.readValue(content, valueType);
    }

    public static <T> T readValue(String content, TypeReference<T> valueTypeRef) throws IOException {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return OBJECT_MAPPER.readValue(content, valueTypeRef);
    }

    /**
     * Builds a parametric type such as ArrayList<Custom>, so list elements bind to Custom instead
     * of Jackson's default maps. The result is cast unchecked to whatever T the caller expects.
     */
    public static <T> T readValue(String content, Class<?> collectionClass, Class<?>... elementClasses) throws IOException {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JavaType javaType = OBJECT_MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClasses);//Json包含数组，需要使用它来将JSON转换对象
        return OBJECT_MAPPER.readValue(content, javaType);
    }

    public static String writeValueAsString(Object value) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(value);
    }

    /**
     * Builds the same kind of type as the three-argument readValue but reads nothing; for example,
     * List.class with Custom.class gives List<Custom>.
     */
    public static JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        return OBJECT_MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }

    /**
     * 将json字符串反序列化成对象
     */
    public static <T> T deserialize(String json, Class<T> valueType) {

        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Stays null when parsing throws, so a null result means either a logged failure or JSON
        // whose content is the literal null.
        T readValue = null;
        try {
            readValue = OBJECT_MAPPER.readValue(json, valueType);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());

        }
        return readValue;
    }

    /**
     * 将json字符串反序列化成对象
     * 例： deserialize(str, ArrayList.class, Custom.class);
     */
    public static <T> T deserialize(String json, Class<?> collectionClass, Class<?>... elementClasses) {

        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JavaType javaType = OBJECT_MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClasses);//Json包含数组，需要使用它来将JSON转换对象
        T readValue = null;
        try {
            readValue = OBJECT_MAPPER.readValue(json, javaType);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
        }
        return readValue;
    }


    /**
     * 将对象序列化成json字符串
     */

    public static String serialize(Object value) {
        // Null is returned only when Jackson cannot write the value; the error is logged rather
        // than thrown.
        String json = null;
        try {
            json = OBJECT_MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            Log.e(" json序列化错误", e.toString());
        }
        return json;
    }


    /**
     * Package-private twin of deserialize that prints the stack trace instead of logging through
     * Log.
     */
    static <T> T parseObject(String content, Class<T> tClass) {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        T object = null;
        try {
            object = OBJECT_MAPPER.readValue(content, tClass);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return object;
    }


    public static <T> List<T> parseList(String content, Class<T> clazz) {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        List<T> list = null;
        try {
            // Equivalent to the three-argument deserialize with List.class, giving a List of clazz
            // instances; any failure yields null.
            JavaType javaType = OBJECT_MAPPER.getTypeFactory().constructParametricType(List.class, clazz);
            list = OBJECT_MAPPER.readValue(content, javaType);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

}
