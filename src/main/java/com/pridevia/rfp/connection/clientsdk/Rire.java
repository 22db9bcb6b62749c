/*
 * Data object of type RIRE holding one source string. Its setter does not call assertConfigurable.
 */
package com.pridevia.rfp.connection.clientsdk;

public class Rire extends DataObject {
    private static final long serialVersionUID = 1L;

    private String source;

    public Rire() {
        super(DataObjectType.RIRE);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
