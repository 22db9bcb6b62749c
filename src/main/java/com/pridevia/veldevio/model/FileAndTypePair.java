/*
 * Holds a name, an integer type and a list of file types. The constructor copies the list, but
 * getFileTypes returns that copy directly, so callers can change it.
 */
package com.pridevia.veldevio.model;

import java.util.ArrayList;
import java.util.List;

public class FileAndTypePair {

    private final String name;

    private final int type;

    private final List<String> fileTypes;

    public FileAndTypePair(String name, int type, List<String> fileTypes) {
        this.name = name;
        this.type = type;
        this.fileTypes = new ArrayList<>(fileTypes);
    }

    //region Public Methods

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<String> getFileTypes() {
        return fileTypes;
    }

    //endregion
}
