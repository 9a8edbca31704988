/*
 * Contract for turning one value of type R into a value of type T.
 */
package com.ralvevex.app6424.model.adapter;

public interface ConvertAdapter<T, R> {
    T convert(R toConvert);
}
