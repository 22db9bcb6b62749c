/*
 * Thrown by FileManipulator.init when a data file path is unusable.
 */
package com.pridevia.util.datapersister;

import java.io.IOException;

public class DataPersisterInitException extends IOException {
    public DataPersisterInitException(String string) {
        super(string);
    }
}
