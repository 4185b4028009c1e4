/*
 * Optional.java wraps a value that may be null, where a null value means "absent". Instances are
 * made only through fromNullable and read back through orNull. TYPE_ADAPTER_FACTORY gives Gson an
 * adapter for any Optional type. That adapter does no JSON work of its own. It hands each value to
 * Gson's adapter for the type argument, unwrapping on write and wrapping on read.
 */
package com.obsalio.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A value that may be absent. With {@link #TYPE_ADAPTER_FACTORY} Gson writes a present value as
 * the value itself and leaves an absent one out.
 */
public final class Optional<T> {

    /**
     * Null here stands for an absent value; no separate empty flag is kept.
     */
    private final T value;

    /**
     * Private, so fromNullable is the one way to build an instance.
     */
    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> fromNullable(T value) {
        return new Optional<>(value);
    }

    public T orNull() {
        return value;
    }

    public static final TypeAdapterFactory TYPE_ADAPTER_FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type, so Gson asks its
            // other factories.
            if (typeToken.getRawType() != Optional.class) {
                return null;
            }
            // Picks the adapter's element type: for Optional<String> this is String, while a raw
            // Optional falls back to Object.
            Type valueType = typeToken.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) typeToken.getType()).getActualTypeArguments()[0] : Object.class;
            // The cast lets one adapter serve any type argument; the value's real type is fixed by
            // valueType above.
            final TypeAdapter<Object> valueAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType));
            return (TypeAdapter<T>) new TypeAdapter<Optional<Object>>() {
                @Override
                public void write(JsonWriter out, Optional<Object> optional) throws IOException {
                    // A null value with a pending field name drops the name as well.
                    valueAdapter.write(out, optional == null ? null : optional.orNull());
                }

                @Override
                public Optional<Object> read(JsonReader in) throws IOException {
                    // Whatever the value adapter decodes is wrapped as is, so a decoded null
                    // becomes an Optional holding null.
                    return Optional.fromNullable(valueAdapter.read(in));
                }
            };
        }
    };
}
