package com.pridevia.tradeinterceptormobile.economiccalendar.parser;

/**
 * One row of the economic calendar: a regular event (time, currency, importance, name and the
 * actual, forecast and previous figures) or a special row such as a holiday (time, type, name).
 */
public class EconomicCalendarItem {

    /**
     * Bit flags, so a filter can hold any mix of them: LOW | HIGH is 5.
     */
    public enum Importance {
        LOW(1),
        MEDIUM(2),
        HIGH(4);

        private final int intValue;

        Importance(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    /**
     * Colour of the actual figure against the forecast.
     */
    public enum EventColor {
        DEFAULT,
        RED,
        GREEN
    }

    private String time;
    private String currency;
    // Rows whose importance the provider does not mark (holidays among them) count as LOW.
    private Importance importance = Importance.LOW;
    private String name;
    private String actual;
    private String forecast;
    private String previous;
    private String type;
    private boolean special;
    private EventColor color = EventColor.DEFAULT;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Importance getImportance() {
        return importance;
    }

    public void setImportance(Importance importance) {
        this.importance = importance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getForecast() {
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public EventColor getColor() {
        return color;
    }

    public void setColor(EventColor color) {
        this.color = color;
    }
}
