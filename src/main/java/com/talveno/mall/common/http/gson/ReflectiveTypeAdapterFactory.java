/*
 * Answers Gson's create call for bean classes with an Adapter that maps JSON names to BoundFields,
 * and returns null for every other type so Gson uses its own adapter. create walks the class and
 * its superclasses once, resolves each field's generic type, and takes the field's adapter from
 * the same Gson, so nested beans come back through this factory. When a bean is read, each
 * BoundField's expected token decides whether its value is read or skipped.
 */
package com.talveno.mall.common.http.gson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the app's beans field by field, leniently: where the backend sends another kind of value
 * than a field expects (an empty string or array for an object, a string for a list), the field
 * keeps its default instead of failing the whole answer.
 */
public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy fieldNamingPolicy;
    private final Excluder excluder;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // Null tells Gson to ask its next factory.
        if (!isBean(raw) || excluder.excludeClass(raw, false)) {
            return null;
        }
        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        Map<String, BoundField> fields = new LinkedHashMap<>();
        Type declared = type.getType();
        // Starts at the class itself, so a subclass field claims a name before a superclass field
        // with the same name.
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // A field is dropped only when it is excluded for both writing and reading; a
                // field excluded in just one direction is kept.
                if (excluder.excludeField(field, false) && excluder.excludeField(field, true)) {
                    continue;
                }
                field.setAccessible(true);
                // Resolves type variables against the declared type, so the data field of a
                // BaseBean<String> is read with the String adapter rather than Object's.
                Type fieldType = $Gson$Types.resolve(declared, raw, field.getGenericType());
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                // An @SerializedName value takes precedence over the naming strategy.
                String name = serializedName != null ? serializedName.value() : fieldNamingPolicy.translateName(field);
                // Keeps the first field found for each name, which is the one nearest the class
                // itself.
                if (!fields.containsKey(name)) {
                    fields.put(name, new BoundField(field, gson.getAdapter(TypeToken.get(fieldType))));
                }
            }
        }
        return new Adapter<>(constructor, fields);
    }

    /**
     * The app's own classes and those of other libraries; the JDK's and Android's types, enums,
     * arrays, collections and maps are left to Gson's own adapters.
     */
    private static boolean isBean(Class<?> raw) {
        // Abstract classes and interfaces have no instance of their own to construct field by
        // field.
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                || Modifier.isAbstract(raw.getModifiers())) {
            return false;
        }
        // Decides by package prefix, so a concrete class such as java.util.ArrayList still goes to
        // Gson's own adapters.
        String name = raw.getName();
        return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("com.google.gson."));
    }

    /**
     * Gives the token a field's value must start with; null means any token is passed to the
     * field's adapter. A List field expects BEGIN_ARRAY, while a String field accepts anything.
     */
    private static JsonToken expectedToken(Class<?> raw) {
        if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
            return JsonToken.BEGIN_ARRAY;
        }
        if (Map.class.isAssignableFrom(raw) || isBean(raw)) {
            return JsonToken.BEGIN_OBJECT;
        }
        return null;
    }

    private static final class BoundField {
        final Field field;
        final TypeAdapter<Object> adapter;
        final JsonToken expected;

        @SuppressWarnings("unchecked")
        BoundField(Field field, TypeAdapter<?> adapter) {
            this.field = field;
            this.adapter = (TypeAdapter<Object>) adapter;
            // Uses the declared raw type, so a field typed by a type variable has the raw type
            // Object, which is not a bean, and gets no check.
            this.expected = expectedToken(field.getType());
        }
    }

    private static final class Adapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> fields;

        Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> fields) {
            this.constructor = constructor;
            this.fields = fields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // A null or any non-object value for the whole bean gives null; a non-object value is
            // skipped so that the reader stands at the next value.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token != JsonToken.BEGIN_OBJECT) {
                in.skipValue();
                return null;
            }
            // The instance is built before reading, so fields absent from the JSON keep what the
            // constructor left in them.
            T instance = constructor.construct();
            in.beginObject();
            while (in.hasNext()) {
                BoundField bound = fields.get(in.nextName());
                JsonToken next = in.peek();
                // Skips unknown names and values of the wrong kind, while a null still goes to the
                // adapter. "" for a List field is a STRING token rather than BEGIN_ARRAY, so it is
                // skipped and the list stays as it was built.
                if (bound == null || (bound.expected != null && next != bound.expected && next != JsonToken.NULL)) {
                    in.skipValue();
                    continue;
                }
                Object value = bound.adapter.read(in);
                // A null read for a primitive field is not set, because Field.set throws on null
                // for a primitive; the field keeps its default.
                if (value != null || !bound.field.getType().isPrimitive()) {
                    try {
                        bound.field.set(instance, value);
                    } catch (IllegalAccessException e) {
                        // Not expected, since create called setAccessible(true) on every bound
                        // field.
                        throw new AssertionError(e);
                    }
                }
            }
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // Writes fields in map order, the class's own fields before its superclasses' fields,
            // and leaves out null fields instead of writing null.
            for (Map.Entry<String, BoundField> entry : fields.entrySet()) {
                try {
                    Object fieldValue = entry.getValue().field.get(value);
                    if (fieldValue != null) {
                        out.name(entry.getKey());
                        entry.getValue().adapter.write(out, fieldValue);
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            out.endObject();
        }
    }
}
