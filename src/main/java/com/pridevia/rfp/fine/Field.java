/*
 * Describes one message field: its value type, operator, initial value, context name, nullable and
 * optional flags, and an optional explicit binder. Every setter goes through assertConfigurable,
 * so configuration fails once finishConfig has run. finishConfig requires a name and gives
 * CONSTANT fields a ConstBinder when none is set. Subclasses shape parsing, length limit, absent
 * value and presence-bit count through the overridable hooks.
 */
package com.pridevia.rfp.fine;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.fine.binder.BinderFactory;
import com.pridevia.rfp.fine.binder.ConstBinder;

/**
 * Describes a message field type. Extra customization is done by specifying
 * field operators, bindings, names, initial values and so on; once
 * {@link #finishConfig()} is called the field can no longer be configured.
 */
public abstract class Field<V> extends Item {

    private final FieldType type;
    private FieldOperator operator;
    private V initialValue;
    private String contextName;
    private boolean nullable, optional;
    private FieldBinder binder;

    protected Field(FieldType type) {
        this.type = type;
        operator = FieldOperator.NO_OPERATOR;
    }

    public FieldType getType() {
        return this.type;
    }

    @Override
    public void finishConfig() {
        if (getName() == null) {
            throw new NullPointerException("name == null");
        }
        // The ConstBinder has to be installed before super.finishConfig, because setBinder throws
        // once the field is locked.
        if (getOperator() == FieldOperator.CONSTANT) {
            if (binder == null) {
                setBinder(new ConstBinder());
            }
        }
        super.finishConfig();
    }

    public void setBinder(FieldBinder binder) {
        assertConfigurable();
        // Binders that implement FieldSupport receive a back-reference to this field.
        if (binder instanceof FieldSupport) {
            ((FieldSupport) binder).setField(this);
        }
        this.binder = binder;
    }

    public FieldBinder getBinder(Class fieldClass) {
        // An explicit binder wins. Otherwise BinderFactory is asked on every call, using the class
        // of the bound member.
        return binder != null ? binder : BinderFactory.getInstance(this, fieldClass);
    }

    public boolean isValid(V value) {
        // Null passes only for nullable fields, and at this level every non-null value passes.
        if (value == null) {
            return isNullable();
        }
        return true;
    }

    public FieldOperator getOperator() {
        return this.operator;
    }

    public void setOperator(FieldOperator operator) {
        assertConfigurable();
        this.operator = operator;
    }

    public V getInitialValue() {
        return this.initialValue;
    }

    public void setInitialValue(V value) {
        assertConfigurable();
        // String inputs are offered to parseValue. The base parseValue returns null, so unless a
        // subclass parses it, the raw String is stored.
        if (value instanceof String) {
            V parsed = parseValue(value.toString());
            if (parsed != null) {
                value = parsed;
            }
        }
        this.initialValue = value;
    }


    public String getContextName() {
        return this.contextName;
    }

    public void setContextName(String name) {
        assertConfigurable();

        this.contextName = name;
    }

    public boolean isNullable() {
        return this.nullable;
    }

    public void setNullable(boolean nullable) {
        assertConfigurable();
        this.nullable = nullable;
    }

    public boolean isOptional() {
        return this.optional;
    }

    public void setOptional(boolean optional) {
        assertConfigurable();
        this.optional = optional;
    }

    public boolean isAbsent(V value) {
        // Compares by identity with getNotPresentValue. With the base null, only null counts as
        // absent.
        return value == getNotPresentValue();
    }

    @Override
    public String toString() {
        return Localizer.formatInvariant("%s [name=%s], [type=%s]", getClass().getSimpleName(), getName(), getType());
    }

    protected  V parseValue(String valueStr) {
         return null;
    }

    public int getMaxLength() {
        return Integer.MAX_VALUE;
    }

    public V getNotPresentValue() {
        return null;

    }

    /**
     * FieldOperator reads this to size a field's presence-map bits.
     */
    public int getPresenceBitsCount() {
        return 1;
    }
}
