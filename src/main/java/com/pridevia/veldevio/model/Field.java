/*
 * Describes one field by name, optional flag, order number and list of values, and can be created
 * directly or through FieldBuilder. The constructor copies the values into its own list, and
 * getValues returns a read-only view of that copy, so later changes to the caller's list do not
 * reach the field.
 */
package com.pridevia.veldevio.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class holds data regarding a registration field.
 */
public class Field {

    public static final String FIELD_NAME = "fieldName";
    public static final String OPTIONAL = "optional";
    public static final String ORDER_NO = "orderNo";
    public static final String VALUES = "values";

    private final String name;

    private final boolean optional;

    private final int orderNumber;

    private final List<String> values;

    public Field(String name, boolean optional, int orderNumber, List<String> values) {
        this.name = name;
        this.optional = optional;
        this.orderNumber = orderNumber;
        // Copying here separates the field from the caller's list; a null list throws
        // NullPointerException at this point.
        this.values = new ArrayList<>(values);
    }

    //region Public Methods

    public String getName() {
        return name;
    }

    public boolean isOptional() {
        return optional;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public List<String> getValues() {
        return Collections.unmodifiableList(values);
    }

    //endregion

    public static class FieldBuilder{

        private String name;

        private boolean optional;

        private int orderNumber;

        /**
         * Starts null, so build throws NullPointerException unless setValues was first called with
         * a list.
         */
        private List<String> values;

        public FieldBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public FieldBuilder setOptional(boolean optional) {
            this.optional = optional;
            return this;
        }

        public FieldBuilder setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public FieldBuilder setValues(List<String> values) {
            this.values = values;
            return this;
        }

        public Field build() {
            return new Field(name, optional, orderNumber, values);
        }
    }
}
