/*
 * Decides whether two values carry the same JSON content by serializing them with one shared Gson
 * instance and comparing the text. The object and list overloads turn their arguments into JSON
 * strings and hand both to the string overload. That overload accepts identical text at once;
 * otherwise it parses both strings and serializes them again, so that layout differences drop out
 * before the final string comparison.
 */
package com.jaltavia.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jaltavia.library.model.GameBean;

import java.util.List;
import java.util.Set;

public class JsonUtil {

    private static final Gson gson = new Gson();
    private static final JsonParser parser = new JsonParser();

    /**
     * Only a null first argument is handled here; a null b is serialized by Gson as the literal
     * null and compared like any other text.
     */
    public static boolean same(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        String json1 = gson.toJson(a);
        String json2 = gson.toJson(b);
        return same(json1, json2);
    }

    /**
     * Two null lists both serialize to null and count as the same; element order matters because
     * arrays are compared position by position.
     */
    public static boolean same(List<GameBean> a, List<GameBean> b) {
        String json1 = gson.toJson(a);
        String json2 = gson.toJson(b);
        return same(json1, json2);
    }

    public static boolean same(String json1, String json2) {
        if (null == json1) {
            return null == json2;
        }
        try {
            if (json1.equals(json2)) {
                return true;
            }
            // Parsing and re-serializing normalizes whitespace, so { "a" : 1 } and {"a":1} both
            // become {"a":1}. Object keys keep their written order, so the same members in a
            // different order still compare unequal.
            JsonElement e1 = parser.parse(json1);
            JsonElement e2 = parser.parse(json2);
            String s1 = gson.toJson(e1);
            String s2 = gson.toJson(e2);
            return s1.equals(s2);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean same(JsonElement elementA, JsonElement elementB) {
        if (elementA.isJsonObject() && elementB.isJsonObject()) {
            return same((JsonObject) elementA, (JsonObject) elementB);
        }
        if (elementA.isJsonArray() && elementB.isJsonArray()) {
            return same((JsonArray) elementA, (JsonArray) elementB);
        }
        if (elementA.isJsonPrimitive() && elementB.isJsonPrimitive()) {
            return same((JsonPrimitive) elementA, (JsonPrimitive) elementB);
        }
        if (elementA.isJsonNull() && elementB.isJsonNull()) {
            return same((JsonNull) elementA, (JsonNull) elementB);
        }
        return false;
    }

    private static boolean same(JsonObject jsonObjA, JsonObject jsonObjB) {
        Set<String> keyA = jsonObjA.keySet();
        Set<String> keyB = jsonObjB.keySet();
        if (!keyA.equals(keyB)) {
            return false;
        }
        for (String aKeyA : keyA) {
            if (!same(jsonObjA.get(aKeyA), jsonObjB.get(aKeyA))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(JsonArray jsonArrA, JsonArray jsonArrB) {
        if (jsonArrA.size() != jsonArrB.size()) {
            return false;
        }
        for (int i = 0; i < jsonArrA.size(); i++) {
            if (!same(jsonArrA.get(i), jsonArrB.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(JsonPrimitive primitiveA, JsonPrimitive primitiveB) {
        return primitiveA.equals(primitiveB);
    }

    private static boolean same(JsonNull jsonNullA, JsonNull jsonNullB) {
        return true;
    }
}
