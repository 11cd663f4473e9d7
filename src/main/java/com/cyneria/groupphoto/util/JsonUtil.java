/*
 * Wraps one shared Jackson ObjectMapper for turning JSON text into objects and objects back into
 * JSON. The readValue and writeValueAsString methods pass Jackson's exceptions on to the caller.
 * The deserialize and serialize methods catch them, log the error and return null instead. Every
 * reading method first turns off FAIL_ON_UNKNOWN_PROPERTIES on the shared mapper. The
 * three-argument overloads build a parameterized type through getCollectionType before reading.
 */
package com.cyneria.groupphoto.util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class JsonUtil {

    // Created once and used by every method, so the configure calls below change this one instance
    // for all callers, not only the current read.
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static <T> T readValue(String content, Class<T> valueType) throws IOException {
        // Set again on every read, so even the first read through this class ignores JSON keys the
        // target class lacks; the setting then stays on the shared mapper.
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 键不存在不报错;
        return OBJECT_MAPPER.readValue(content, valueType);
    }

    public static <T> T readValue(String content, TypeReference<T> typeRef) throws IOException {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 键不存在不报错;
        return OBJECT_MAPPER.readValue(content, typeRef);
    }

    // Reads generic containers without a TypeReference: List.class with PhotoInfo.class yields
    // List<PhotoInfo>, so each array element is bound to PhotoInfo instead of a generic map.
    public static <T> T readValue(String content, Class<?> parentClass, Class<?>... elementClass) throws IOException {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 键不存在不报错;
        JavaType javaType = getCollectionType(parentClass, elementClass);
        return OBJECT_MAPPER.readValue(content, javaType);
    }

    // Throws JsonProcessingException when the object cannot be written; serialize below returns
    // null in that case instead.
    public static String writeValueAsString(Object o) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(o);
    }

    /**
     * 获取泛型的Collection Type
     *
     * @param collectionClass 泛型的Collection
     * @param elementClasses  元素类
     * @return JavaType Java类型
     */
    public static JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        // constructParametricType binds the element classes, in order, to the type parameters of
        // collectionClass, so their number must match; Map.class, for example, takes a key class
        // and a value class.
        return OBJECT_MAPPER.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }


    /**
     * json 转指定类型对象
     *
     * @param content   json字符串
     * @param valueType 对象类型
     * @param <T>       对应对象类型
     * @return json对应的对象t
     */
    public static <T> T deserialize(String content, Class<T> valueType) {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 键不存在不报错;
        // Any failure, such as malformed JSON or a type mismatch, is logged and becomes null, so
        // callers must check the result for null rather than catch.
        try {
            return OBJECT_MAPPER.readValue(content, valueType);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
            return null;
        }
    }

    /**
     * json 转指定类型对象
     *
     * @param content json字符串
     * @param typeRef 对应对象类型的引用
     * @param <T>     对应对象类型
     * @return json对应的对象t
     */
    public static <T> T deserialize(String content, TypeReference<T> typeRef) {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 键不存在不报错;
        try {
            return OBJECT_MAPPER.readValue(content, typeRef);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
            return null;
        }
    }


    public static <T> T deserialize(String content, Class<?> parentClass, Class<?>... elementClass) {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);// 键不存在不报错;
        // The type is built before the try block, so an error from a wrong number of element
        // classes escapes this method instead of becoming null.
        JavaType javaType = getCollectionType(parentClass, elementClass);
        try {
            return OBJECT_MAPPER.readValue(content, javaType);
        } catch (Exception e) {
            Log.e(" json反序列化错误", e.toString());
            return null;
        }
    }


    /**
     * 序列化对象为字符串
     *
     * @param object 要序列化的对象
     * @return json 字符串
     */
    public static String serialize(Object object) {
        // Only JsonProcessingException can arise here; it is logged and null is returned.
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Log.e(" json序列化错误", e.toString());
            return null;
        }
    }
}
