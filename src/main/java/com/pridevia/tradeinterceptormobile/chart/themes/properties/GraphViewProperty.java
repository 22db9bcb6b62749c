/*
 * Describes one editable setting that is bound by field name to an owner object, with range and
 * parent linking these settings into a tree. getValue and setValue reach the owner through
 * reflection. findField walks the class hierarchy for the named field, findGetter and findSetter
 * look up public accessors, and an indexed name such as levels[3] addresses one list element
 * through the getter. Without an owner or a usable accessor, getValue returns the cached value,
 * which setValue always updates first. The find methods search the tree by field name or integer
 * key, and clone copies the whole subtree.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

import com.pridevia.androidlog.Logger;
import com.veldevio.views.ChartView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GraphViewProperty implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    private String displayName;
    private String fieldName;
    private Object value;
    /**
     * Transient, so it is null after deserialization; getValue then returns the cached value, and
     * setValue needs it set whenever fieldName is non-empty.
     */
    private transient Object owner;
    private GraphViewPropertyStyle style;
    private GraphViewPropertyType propertyType;
    /**
     * Child properties in insertion order; the find methods search them depth first.
     */
    private List<GraphViewProperty> range;
    private GraphViewProperty parent;
    private Object tag;
    /**
     * Integer id matched by findStyleProperty and findPropertyAtKey; the constructors that take no
     * key set it to -1.
     */
    private int key;
    private ValueRange<?> valueRange;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public GraphViewProperty getParent() {
        return parent;
    }

    public void setParent(GraphViewProperty parent) {
        this.parent = parent;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public GraphViewPropertyStyle getStyle() {
        return style;
    }

    public void setStyle(GraphViewPropertyStyle style) {
        this.style = style;
    }

    public GraphViewPropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(GraphViewPropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public List<GraphViewProperty> getRange() {
        return range;
    }

    public void setRange(List<GraphViewProperty> range) {
        this.range = range;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public ValueRange<?> getValueRange() {
        return valueRange;
    }

    public void setValueRange(ValueRange<?> valueRange) {
        this.valueRange = valueRange;
    }

    public GraphViewProperty(Object owner, String displayName, String fieldName, Object value, GraphViewPropertyType propertyType) {
        this(owner, displayName, fieldName, value, propertyType, -1, null);
    }

    public GraphViewProperty(Object owner, String displayName, String fieldName, Object value, GraphViewPropertyType propertyType, ValueRange<?> valueRange) {
        this(owner, displayName, fieldName, value, propertyType, -1, valueRange);
    }

    public GraphViewProperty(Object owner, String displayName, String fieldName, Object value, GraphViewPropertyType propertyType, int key) {
        this(owner, displayName, fieldName, value, propertyType, key, null);
    }

    public GraphViewProperty(Object owner, String displayName, String fieldName, Object value, GraphViewPropertyType propertyType, int key, ValueRange<?> valueRange) {
        // The child list always starts empty and the style starts as None, whatever the owner
        // holds.
        range = new ArrayList<GraphViewProperty>();
        this.owner = owner;
        this.displayName = displayName;
        this.fieldName = fieldName;
        this.value = value;
        this.propertyType = propertyType;
        style = GraphViewPropertyStyle.None;
        this.key = key;
        this.valueRange = valueRange;
    }

    public void addPropety(GraphViewProperty toolProp) {
        // Setting the parent lets findFieldName walk upward; the indexed overload below inserts at
        // that position and shifts later children right.
        toolProp.parent = this;
        range.add(toolProp);
    }

    public void addPropety(GraphViewProperty toolProp, int index) {
        toolProp.parent = this;
        range.add(index, toolProp);
    }

    private int isIndexer(String field) {
        // Returns the position of the first [ or -1; for example, levels[3] gives 6.
        return field.indexOf("[");
    }

    public Object getValue() {
        // Without a field name or an owner, the cached value is returned unchanged.
        if (fieldName != null && fieldName.length() != 0 && owner != null) {
            int starti = isIndexer(fieldName);
            if (starti != -1) {
                Method method = null;
                Object obj;
                // For levels[3], realFieldName is levels, and the text between [ and the last
                // character, 3, becomes the index; the name must end with ] and hold an integer,
                // otherwise Integer.valueOf throws.
                String realFieldName = fieldName.substring(0, starti);
                int index = Integer.valueOf(fieldName.substring(starti + 1, fieldName.length() - 1));
                Field field = findField(realFieldName, owner.getClass());
                if (field != null) {
                    method = findGetter(field, owner.getClass());
                    if (method != null) {
                        try {
                            // The getter's result is cast to List and element index is read; a
                            // field with no public getter falls through to the cached value.
                            obj = ((List<?>) method.invoke(owner)).get(index);
                            return obj;
                        } catch (IllegalArgumentException e) {
                            Logger.write(Logger.Condition.ERROR, "Invalid arg type for getter: %s Message: %s", method.getName(), e.getMessage());
                        } catch (IllegalAccessException e) {
                            Logger.write(Logger.Condition.ERROR, "Unaccessable: %s Message: %s", method.getName(), e.getMessage());
                        } catch (InvocationTargetException e) {
                            Logger.write(e);
                        }
                    }
                }
            } else {
                // Plain names are read only through the getter; unlike setValue, this path never
                // reads the field directly.
                Field field = findField(fieldName, owner.getClass());
                if (field != null) {
                    Method method = findGetter(field, owner.getClass());
                    if (method != null) {
                        try {
                            return method.invoke(owner);
                        } catch (IllegalArgumentException e) {
                            Logger.write(Logger.Condition.ERROR, "Invalid arg type for getter: %s Message: %s", method.getName(), e.getMessage());
                        } catch (IllegalAccessException e) {
                            Logger.write(Logger.Condition.ERROR, "Unaccessable: %s Message: %s", method.getName(), e.getMessage());
                        } catch (InvocationTargetException e) {
                            Logger.write(e);
                        }
                    }
                }
            }
        }
        // Also reached when the field lookup, the getter lookup or the invoke fails, so a failure
        // yields the last cached value rather than an error.
        return value;
    }

    public void setValue(Object value) {
        setValue(value, true);
    }

    public void setValue(Object value, boolean invalidate) {
        // The cached value is updated first, so getValue still returns it if the owner cannot be
        // written.
        this.value = value;
        if (fieldName != null && fieldName.length() != 0) {
            int starti = isIndexer(fieldName);
            if (starti != -1) {
                String realFieldName = fieldName.substring(0, starti);
                int index = Integer.valueOf(fieldName.substring(starti + 1, fieldName.length() - 1));
                // Indexed writes replace the element in the list returned by the getter; no setter
                // is involved, so that list must support set.
                Field field = findField(realFieldName, owner.getClass());
                if (field != null) {
                    Method method = findGetter(field, owner.getClass());
                    if (method != null) {
                        try {
                            ((List<Object>) method.invoke(owner)).set(index, this.value);
                        } catch (IllegalArgumentException e) {
                            Logger.write(Logger.Condition.ERROR, "Invalid arg type for getter: %s Message: %s", method.getName(), e.getMessage());
                        } catch (IllegalAccessException e) {
                            Logger.write(Logger.Condition.ERROR, "Unaccessable: %s Message: %s", method.getName(), e.getMessage());
                        } catch (InvocationTargetException e) {
                            Logger.write(e);
                        }
                    }
                }
            } else {
                Field field = findField(fieldName, owner.getClass());
                if (field != null) {
                    // findSetter needs a public set method whose parameter type is exactly the
                    // field's type; without one, the field is written directly after
                    // setAccessible.
                    Method method = findSetter(field, owner.getClass());
                    if (method != null) {
                        try {
                            method.invoke(owner, this.value);
                        } catch (IllegalArgumentException e) {
                            Logger.write(Logger.Condition.ERROR, "Invalid arg type for setter: %s Message: %s", method.getName(), e.getMessage());
                        } catch (IllegalAccessException e) {
                            Logger.write(Logger.Condition.ERROR, "Unaccessable: %s Message: %s", method.getName(), e.getMessage());
                        } catch (InvocationTargetException e) {
                            Logger.write(e);
                        }
                    } else {
                        try {
                            field.setAccessible(true);
                            field.set(owner, this.value);
                        } catch (IllegalArgumentException e) {
                            Logger.write(Logger.Condition.ERROR, "Invalid value for property: %s", fieldName);
                        } catch (Throwable e) {
                            Logger.write(e);
                        }
                    }
                } else {
                    // Unknown names are only logged; the cached value stays set and the repaint
                    // below still happens.
                    Logger.write(Logger.Condition.ERROR, "Field name [%s] does not match a member.", fieldName);
                }
            }
        }
        // The one-argument overload passes true; false skips the repaint of all chart screens.
        if (invalidate)
            ChartView.invalidateAllScreens();
    }

    public Field findField(String fname, Class<?> clazz) {
        Class<?> tclass = clazz;
        Field field = null;
        // Walks from clazz up through its superclasses with getDeclaredField, so private fields of
        // ancestors are found; returns null if no class below Object declares fname.
        while (tclass != Object.class) {
            try {
                field = tclass.getDeclaredField(fname);
                if (field != null)
                    break;
            } catch (NoSuchFieldException e) {
                tclass = tclass.getSuperclass();
                continue;
            }
        }
        return field;
    }

    public Method findSetter(Field field, Class<?> clazz) {
        // For a field named width, the setter name is setWidth.
        String setMethod = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
        try {
            Method theMethod = clazz.getMethod(setMethod, field.getType());
            return theMethod;
        } catch (SecurityException e) {
            // no accessible setter
        } catch (NoSuchMethodException e) {
            // no matching setter
        }
        return null;
    }

    public Method findGetter(Field field, Class<?> clazz) {
        // boolean fields use their own name as the getter name
        String prefix = "";
        // Only primitive boolean drops the prefix: a boolean field visible looks up Visible, while
        // a field width of any other type, Boolean included, looks up getWidth.
        if (field.getType() != boolean.class)
            prefix = "get";
        String setMethod = prefix + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
        try {
            // getMethod finds public methods only, inherited ones included; any other case returns
            // null.
            Method theMethod = clazz.getMethod(setMethod);
            return theMethod;
        } catch (SecurityException e) {
            // no accessible getter
        } catch (NoSuchMethodException e) {
            // no matching getter
        }
        return null;
    }

    public GraphViewProperty findByFieldName(String fname) {
        // Preorder search: this node is checked before its children, and the first match in child
        // order wins.
        if (fieldName.equals(fname))
            return this;
        else {
            for (GraphViewProperty prop : range) {
                GraphViewProperty found = prop.findByFieldName(fname);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public String findFieldName() {
        // An empty field name defers to the nearest ancestor with a non-empty one; a root without
        // one returns null.
        if (fieldName.length() > 0)
            return fieldName;
        else if (parent != null)
            return parent.findFieldName();
        else
            return null;
    }

    public GraphViewProperty findStyleProperty(int searchKey) {
        // Depth-first search by key, this node first; searching for -1 finds the first node
        // created without a key.
        if (key == searchKey) {
            return this;
        }
        for (int i = 0; i < range.size(); i++) {
            GraphViewProperty rprop = range.get(i);
            GraphViewProperty found = rprop.findStyleProperty(searchKey);
            if (found != null)
                return found;
        }
        return null;
    }

    public GraphViewProperty findPropertyAtKey(int searchKey) {
        // Checks this node, then searches each child subtree with findStyleProperty, so it returns
        // the same node that findStyleProperty would.
        if (key == searchKey) {
            return this;
        }
        for (int i = 0; i < range.size(); i++) {
            GraphViewProperty rprop = range.get(i);
            GraphViewProperty found = rprop.findStyleProperty(searchKey);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Used only by clone, which fills every field; range stays null if the source's range is null.
     */
    private GraphViewProperty() {

    }

    @Override
    protected GraphViewProperty clone() throws CloneNotSupportedException {
        GraphViewProperty clone = new GraphViewProperty();
        // owner and parent are shared references rather than cloned, so the clone writes to the
        // same owner object.
        clone.owner = owner;
        clone.parent = parent;
        clone.displayName = displayName;
        clone.fieldName = fieldName;
        // A Cloneable value is cloned by reflectively calling its public clone method; if that
        // method is missing or not public, or the call throws, the clone shares the original
        // value.
        if (value instanceof Cloneable) {
            try {
                Method meth = value.getClass().getMethod("clone");
                clone.value = meth.invoke(this.value);
            } catch (Throwable e) {
                clone.value = this.value;
            }
        } else {
            clone.value = value;
        }
        clone.propertyType = propertyType;
        clone.style = style;
        if (range != null) {
            List<GraphViewProperty> cloneRange = new ArrayList<GraphViewProperty>(range.size());
            // Children are cloned recursively, giving the clone its own child list.
            for (GraphViewProperty rprop : range)
                cloneRange.add(rprop.clone());

            clone.range = cloneRange;
        }
        clone.key = key;
        // valueRange is cloned when present, and a null stays null.
        if (valueRange != null)
            clone.valueRange = valueRange.clone();
        return clone;
    }
}
