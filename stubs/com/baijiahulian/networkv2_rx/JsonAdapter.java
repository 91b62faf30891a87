/* Stand-in for the vendor's Rx networking library (networkv2_rx): the JSON adapter a request
   layer reads and writes models with. Only PBJsonUtils implements it. */
package com.baijiahulian.networkv2_rx;

public interface JsonAdapter {
    <T> T jsonStringToModel(Class<T> tClass, String jsonString);

    String modelToJsonString(Object object);
}
