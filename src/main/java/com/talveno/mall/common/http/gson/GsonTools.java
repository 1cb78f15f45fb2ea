/*
 * Supplies Gson adapters that tolerate the backend's loose typing, each reading one token from the
 * JsonReader. The number adapter parses every number through BigDecimal and then narrows it to the
 * requested Java type in convert, so all number types share one parsing path. Writing passes
 * values straight to the JsonWriter.
 */
package com.talveno.mall.common.http.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient adapters for the backend's loosely typed values: a JSON null becomes "" for a String
 * and 0 for a number, "" becomes 0, and a number given as a string is parsed.
 */
public class GsonTools {
    /**
     * Type codes for numberAdapter and convert; any other code is treated as DOUBLE.
     */
    private static final int INT = 0;
    private static final int SHORT = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int FLOAT = 4;

    public static TypeAdapter<String> stringTypeAdapter() {
        return new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                out.value(value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                // Peeks first so that a null or a boolean is consumed with its own call, since
                // nextString does not accept them.
                JsonToken token = in.peek();
                if (token == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                if (token == JsonToken.BOOLEAN) {
                    return Boolean.toString(in.nextBoolean());
                }
                // Also returns a JSON number as its literal text, so 12.50 becomes "12.50"; an
                // object or an array throws.
                return in.nextString();
            }
        };
    }

    /**
     * An adapter for one number type: 0 int, 1 short, 2 long, 3 double, 4 float.
     */
    public static TypeAdapter<Number> numberAdapter(final int type) {
        return new TypeAdapter<Number>() {
            @Override
            public void write(JsonWriter out, Number value) throws IOException {
                out.value(value);
            }

            @Override
            public Number read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return convert(BigDecimal.ZERO, type);
                }
                // nextString accepts both a bare number and a quoted one, so 5 and " 5 " both give
                // "5" after the trim.
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return convert(BigDecimal.ZERO, type);
                }
                try {
                    // BigDecimal keeps the exact text until the narrowing step: "12.9" gives 12 as
                    // INT or LONG and 12.9 as DOUBLE.
                    return convert(new BigDecimal(text), type);
                } catch (NumberFormatException e) {
                    // Text such as "abc" ends in JsonSyntaxException, Gson's usual parse failure.
                    throw new JsonSyntaxException("not a number: " + text, e);
                }
            }
        };
    }

    /**
     * The narrowing calls drop the fraction toward zero, and an int or short that is out of range
     * keeps only its low bits instead of failing.
     */
    private static Number convert(BigDecimal value, int type) {
        switch (type) {
            case INT:
                return value.intValue();
            case SHORT:
                return value.shortValue();
            case LONG:
                return value.longValue();
            case FLOAT:
                return value.floatValue();
            case DOUBLE:
            default:
                return value.doubleValue();
        }
    }
}
