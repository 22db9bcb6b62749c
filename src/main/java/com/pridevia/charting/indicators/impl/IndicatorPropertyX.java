/*
 * Models one editable indicator setting as a node in a tree: groups and choice lists hold their
 * children in range, and each child points back through parent. A node can carry an integer key,
 * which the recursive finders use to locate it, and optional bounds in a ValueHolder. setValue
 * stores the new value; when the node names a field, it also writes the value into the owning
 * indicator by reflection, recalculates the indicator if it holds data, and asks the pane's view
 * to redraw. The owner is transient, so it is null after deserialization until setOwner is called.
 */
package com.pridevia.charting.indicators.impl;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class IndicatorPropertyX implements Serializable {

  private static final long serialVersionUID = 14977411867990705L;

  private String fieldName;
  private String displayName;
  private IndicatorPropertyStyle style;
  private Object value;
  private IndicatorPropertyType type;
  private IndicatorPropertyX parent;
  /**
   * Children in insertion order. getInnerProperties returns this same list, so edits made through
   * it change the tree without setting parent.
   */
  private List<IndicatorPropertyX> range = new ArrayList<IndicatorPropertyX>();
  private transient AbstractIndicator owner;
  /**
   * Lookup key. The six-argument constructor sets it to -1.
   */
  private int key;
  private ValueHolder<?> valueHolder;
  private boolean block;
  private boolean doRedraw;
  private Object tag;

  public Object getTag() {
    return tag;
  }

  public void setTag(final Object tag) {
    this.tag = tag;
  }

  public boolean isBlock() {
    return block;
  }

  public void setBlock(final boolean block) {
    this.block = block;
  }

  public boolean isDoRedraw() {
    return doRedraw;
  }

  public void setDoRedraw(final boolean doRedraw) {
    this.doRedraw = doRedraw;
  }

  public IndicatorPropertyX(final AbstractIndicator aOwner, final String dname, final String fName, final Object value,
      final IndicatorPropertyType type, final ValueHolder<?> what) {
    this(aOwner, dname, fName, value, type, -1, what);
  }

  public IndicatorPropertyX(final AbstractIndicator aOwner, final String dname, final String fName, final Object value,
      final IndicatorPropertyType type, final int key, final ValueHolder<?> what) {
    owner = aOwner;
    displayName = dname;
    fieldName = fName;
    this.value = value;
    this.type = type;
    style = IndicatorPropertyStyle.None;
    this.key = key;
    valueHolder = what;
  }

  public ValueHolder<?> getValueHolder() {
    return valueHolder;
  }

  public int getKey() {
    return key;
  }

  public void setKey(final int key) {
    this.key = key;
  }

  /**
   * Sets the child's parent before adding it. A node added under two parents stays in both lists
   * but keeps only the last one as its parent.
   */
  public void addPropety(final IndicatorPropertyX indProp) {
    indProp.parent = this;
    range.add(indProp);
  }

  /**
   * Inserts at index i and shifts later children. i must lie in 0..size, or List.add throws
   * IndexOutOfBoundsException.
   */
  public void addPropety(final IndicatorPropertyX indProp, final int i) {
    indProp.parent = this;
    range.add(i, indProp);
  }

  public IndicatorPropertyX getParent() {
    return parent;
  }

  public void setParent(final IndicatorPropertyX parent) {
    this.parent = parent;
  }

  public List<IndicatorPropertyX> getInnerProperties() {
    return range;
  }

  public AbstractIndicator getOwner() {
    return owner;
  }

  public void setOwner(final AbstractIndicator owner) {
    this.owner = owner;
  }

  public String getFiledName() {
    return fieldName;
  }

  public void setFiledName(final String name) {
    fieldName = name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(final String name) {
    displayName = name;
  }

  public IndicatorPropertyStyle getStyle() {
    return style;
  }

  public void setStyle(final IndicatorPropertyStyle style) {
    this.style = style;
  }

  public IndicatorPropertyType getType() {
    return type;
  }

  public void setType(final IndicatorPropertyType type) {
    this.type = type;
  }

  public Object getValue() {
    return value;
  }

  /**
   * Requires a non-null owner, because getPane is called on it even when fieldName is empty. In
   * that case only the stored value changes before the redraw.
   */
  public void setValue(final Object value) {
    this.value = value;

    if ((fieldName != null) && (fieldName.length() != 0)) {
      Field field = null;
      field = findField(fieldName, owner.getClass());

      if (field != null) {
        Method setter = null;
        // A public setter, matched by name and exact field type, is preferred so that any logic
        // inside it runs. Otherwise the field is forced accessible and set directly.
        setter = findSetter(field, owner.getClass());
        if (setter != null) {
          try {
            // Reflection errors are logged, not rethrown, so after a failure the stored value can
            // differ from the indicator's field.
            setter.invoke(owner, this.value);
          }
          catch (final IllegalArgumentException e) {
            Logger.write(Logger.Condition.ERROR, "Invalid arg type for setter: %s Message: %s", setter.getName(),
                e.getMessage());
          }
          catch (final IllegalAccessException e) {
            Logger.write(Logger.Condition.ERROR, "IndicatorProperty", "Unaccessable: %s Message: %s", setter.getName(),
                e.getMessage());
          }
          catch (final InvocationTargetException e) {
            Logger.write(e);
          }
        }
        else {
          try {
            field.setAccessible(true);
            field.set(owner, this.value);
          }
          catch (final IllegalArgumentException e) {
            Logger.write(Logger.Condition.ERROR, "Invalid value for property: %s", fieldName);
          }
          catch (final Throwable e) {
            Logger.write(e);
          }
        }
        // Recalculates only when the owner has at least one result series and the first series
        // holds data. An indicator whose series are still empty is not recalculated.
        if ((owner.getResult() != null) && (owner.getResult().length > 0)) {
          if (owner.getResult()[0].size() > 0) {
            owner.calcOnInit();
          }
        }
      }
      else {
        Logger.write(Logger.Condition.ERROR, "Invalid property name [%s]", fieldName);
      }
    }

    if (owner.getPane() != null) {
      owner.getPane().getGraphView().postInvalidate();
    }
  }

  /**
   * Walks from current up the superclass chain, checking each class's declared fields, private
   * ones included. It returns null once it reaches Object without a match.
   */
  public Field findField(final String fname, Class<?> current) {
    Field target = null;
    while (current != Object.class) {
      try {
        target = current.getDeclaredField(fieldName);
        break;
      }
      catch (final NoSuchFieldException e) {
        current = current.getSuperclass();
      }
    }
    return target;
  }

  public Method findSetter(final Field field, final Class<?> owner) {
    // Builds the setter name by upper-casing the first letter of the field name; for example,
    // field calcSource gives setCalcSource. getMethod finds only public methods, inherited ones
    // included, whose single parameter type equals the field type.
    final String name = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
    Method result = null;
    try {
      result = owner.getMethod(name, field.getType());
    }
    catch (final SecurityException e) {
    }
    catch (final NoSuchMethodException e) {
    }
    // A missing or denied lookup leaves result null, which makes setValue fall back to setting the
    // field directly.
    return result;
  }

  /**
   * Searches depth-first, parent before children, and returns the first node whose fieldName
   * equals fname. Options built by PropertyHelper have empty field names, so a search for an empty
   * string returns the first such node.
   */
  public IndicatorPropertyX findByFieldName(final String fname) {
    if (fieldName.equals(fname)) {
      return this;
    }
    else {
      for (final IndicatorPropertyX prop : range) {
        final IndicatorPropertyX t = prop.findByFieldName(fname);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  /**
   * Climbs toward the root until it finds a non-empty field name; for example, an option under the
   * apply-to list returns calcSource. Returns null if no ancestor has one.
   */
  public String findFieldName() {
    if (fieldName.length() > 0) {
      return fieldName;
    }
    else if (parent != null) {
      return parent.findFieldName();
    }
    return null;
  }

  public IndicatorPropertyX findStyleProperty(final int val) {
    if (key == val) {
      return this;
    }
    else {
      for (int i = 0; i < range.size(); i++) {
        final IndicatorPropertyX ip = range.get(i);
        final IndicatorPropertyX result = ip.findStyleProperty(val);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Checks this node first, then each child subtree in order. On a default style group,
   * findPropertyAtKey(102) returns the size property, unless the group's own key is also 102.
   */
  public IndicatorPropertyX findPropertyAtKey(final int propKey) {
    if (this.key == propKey) {
      return this;
    }
    else {
      for (int j = 0; j < range.size(); j++) {
        final IndicatorPropertyX result = range.get(j).findPropertyAtKey(propKey);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  /**
   * Holds the minimum, maximum and step for numeric editors, such as 1, 10 and 1 for line size.
   * Nothing here enforces these bounds in setValue.
   */
  public static class ValueHolder<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    private T minVal;
    private T maxVal;
    private T increment;

    public ValueHolder(final T min, final T max, final T inc) {
      minVal = min;
      maxVal = max;
      increment = inc;
    }

    public T getMinVal() {
      return minVal;
    }

    public void setMinVal(final T minVal) {
      this.minVal = minVal;
    }

    public T getMaxVal() {
      return maxVal;
    }

    public void setMaxVal(final T maxVal) {
      this.maxVal = maxVal;
    }

    public T getIncrement() {
      return increment;
    }

    public void setIncrement(final T increment) {
      this.increment = increment;
    }
  }


}
