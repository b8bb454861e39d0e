// Stand-in for the maker's jmnode library (not available): a JSON object node; a missing key
// reads as null, 0 or the given default.
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

public class JMObject<T extends JMNode> extends JMNode {

    public JMObject(JsonElement json) {
        super(json);
    }

    public JMNode get(String key) {
        JsonElement element = json.getAsJsonObject().get(key);
        return element == null || element.isJsonNull() ? null : new JMNode(element);
    }

    public JMObject<JMNode> getObject(String key) {
        JMNode node = get(key);
        return node == null ? null : node.asObject();
    }

    public List<JMNode> getList(String key) {
        JMNode node = get(key);
        return node == null ? Collections.<JMNode>emptyList() : node.asList();
    }

    public String getString(String key, String defaultValue) {
        JMNode node = get(key);
        return node == null ? defaultValue : node.asString();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        JMNode node = get(key);
        return node == null ? defaultValue : node.asBoolean();
    }

    public int getInt(String key) {
        JMNode node = get(key);
        return node == null ? 0 : node.asInt();
    }

    public float getFloat(String key) {
        JMNode node = get(key);
        return node == null ? 0 : node.asFloat();
    }
}
