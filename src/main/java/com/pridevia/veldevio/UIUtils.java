package com.pridevia.veldevio;

import java.util.List;

/**
 * Describes the form fields the live-account application builds at run time: which fields a
 * section may show (ComponentDescriptor) and each field that is shown (Component), which its views
 * carry as their tag.
 */
public class UIUtils {

    /**
     * How a field is entered: typed text, or a choice from a list.
     */
    public enum ViewType {
        TEXT,
        SELECTOR
    }

    /**
     * A field a section may show: its key and its title (a localization key doubling as the
     * English text).
     */
    public static class ComponentDescriptor {

        private final String key;
        private final String title;

        public ComponentDescriptor(String key, String title) {
            this.key = key;
            this.title = title;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A field that is shown: how it is entered, its key and title, whether it may stay empty, the
     * values to choose from and its place in the section.
     */
    public static class Component {

        private final ViewType type;
        private final String key;
        private final String title;
        private final boolean optional;
        private List<String> data;
        private int orderNumber;

        public Component(ViewType type, String key, String title, boolean optional) {
            this.type = type;
            this.key = key;
            this.title = title;
            this.optional = optional;
        }

        public ViewType getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public boolean isOptional() {
            return optional;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
