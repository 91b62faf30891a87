package com.baijiayun.livecore;

/**
 * json解析工具
 */

public interface JsonConverter {
    /**
     * 将json字符串转换为对象
     *
     * @param clazz     解析成的类
     * @param jsonStr   json字符串
     * @param <T>       返回类型
     * @return          对象
     */
    <T> T jsonStringToModel(Class<T> clazz, String jsonStr);

    /**
     * 将对象转换为json字符串
     *
     * @param object    对象
     *
     * @return          json字符串
     */
    String modelToJsonString(Object object);
}
