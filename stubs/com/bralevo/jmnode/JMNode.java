// Stand-in for the maker's jmnode library (not available): a node of a JSON document, backed by
// Gson's tree.
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class JMNode {
    protected final JsonElement json;

    public JMNode(JsonElement json) {
        this.json = json;
    }

    public static JMObject<JMNode> parse(Reader reader) {
        return new JMObject<>(JsonParser.parseReader(reader));
    }

    public JMObject<JMNode> asObject() {
        return new JMObject<>(json);
    }

    public List<JMNode> asList() {
        List<JMNode> list = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            list.add(new JMNode(element));
        }
        return list;
    }

    public boolean isList() {
        return json.isJsonArray();
    }

    public String asString() {
        return json.getAsString();
    }

    public boolean asBoolean() {
        return json.getAsBoolean();
    }

    public float asFloat() {
        return json.getAsFloat();
    }

    public int asInt() {
        return json.getAsInt();
    }
}
