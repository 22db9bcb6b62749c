/*
 * Immutable holder for one migration state string, set in the constructor and returned unchanged.
 */
package com.pridevia.veldevio.model;

public class MigrationStateResult {

    private final String status;

    public MigrationStateResult(String status) {
        this.status = status;
    }

    //region Public Methods

    public String getStatus() {
        return status;
    }

    //endregion
}
