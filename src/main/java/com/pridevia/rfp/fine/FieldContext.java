/*
 * Stores the binder, operator and current value for a field, and lets values be scoped by a parent
 * field's value. A root context keeps one lazily created value holder. A child context's holder is
 * looked up inside its parent's holder under the parent's current value, so each distinct parent
 * value gets its own set of child values. Children must be attached with addChild before any value
 * is read or written on the parent, because the holder's map is created only if children already
 * exist.
 */
package com.pridevia.rfp.fine;

import com.pridevia.rfp.fine.operator.Operator;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldContext {
    private FieldBinder binder;
    private Operator operator;
    private FieldContext parent;

    /**
     * Position among the parent's children, counting from 0; -1 until addChild runs.
     */
    private int index = -1;

    private int children = 0;
    private ContextValue contextValue;

    public FieldBinder getBinder() {
        return binder;
    }

    public void setBinder(FieldBinder binder) {
        this.binder = binder;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    void addChild(FieldContext child) {
        child.index = children++;
        child.parent = this;
    }

    public Object getValue() {
        return getCurrentContext(null).getValue();
    }

    public Object setValue(Object value) {
        return getCurrentContext(null).setValue(value);
    }

    /**
     * Walks up to the root, then back down one level at a time. Each parent's holder yields this
     * child's slot keyed by the parent's current value. For example, with the parent set to "A",
     * the child reads slot index 0 under key "A"; after the parent changes to "B", the child sees
     * a fresh slot holding void.class.
     */
    private ContextValue getCurrentContext(FieldContext child) {
        ContextValue current;
        if (parent == null) {
            current = contextValue;
            if (current == null) {
                current = new ContextValue();
                contextValue = current;
            }
        } else {
            current = parent.getCurrentContext(this);
        }
        
        if (child == null) {
            return current;
        }
        return current.getMap(child);
    }

    private class ContextValue {
        private final Map<Object, ContextValue[]> map;
        /**
         * void.class marks a value that was never set, which keeps it distinct from a stored null.
         */
        private Object value = void.class;

        ContextValue() {
            // Sized from the owning context's child count at construction, which is why children
            // must be added first.
            map = children > 0 ? new LinkedHashMap<Object, ContextValue[]>() : null;
        }

        ContextValue getMap(FieldContext forContext) {
            Object key = getValue();
            ContextValue[] childs = map.get(key);
            if (childs == null) {
                childs = new ContextValue[children];
                map.put(key, childs);
            }
            if (childs[forContext.index] == null) {
                // Created as an inner instance of the child context, so the child's own child
                // count decides whether the new holder gets a map.
                childs[forContext.index] = forContext.new ContextValue();
            }
            return childs[forContext.index];
        }

        public Object getValue() {
            return value;
        }

        public Object setValue(Object value) {
            Object prev = this.value;
            this.value = value;
            return prev;
        }
    }


}
