/*
 * Describes List<elementType> at runtime: raw type List, exactly one type argument, and no owner
 * because List is a top-level interface; Gson reads these to build the list and convert each
 * element.
 */
package com.ralvevex.app6424.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;elementType&gt; for Gson, which cannot take a generic class literal.
 */
public class ListParameterizedType implements ParameterizedType {

    private final Type mElementType;

    public ListParameterizedType(Type elementType) {
        mElementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{mElementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
