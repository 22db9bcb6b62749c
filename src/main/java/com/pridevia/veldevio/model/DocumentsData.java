/*
 * Holds document metadata: a first-level list of integer ids, a map from integer keys to
 * second-level id lists, and the Document entries. Getters wrap the stored collections in
 * unmodifiable views without copying them, so the caller's original collections stay the backing
 * store.
 */
package com.pridevia.veldevio.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DocumentsData {

    public static final String MAPPING_LEVEL_1 = "mappingLevel1";
    public static final String MAPPING_LEVEL_2 = "mappingLevel2";
    public static final String DOCUMENTS = "documents";
    public static final String ATTACHMENT_TYPE = "attachmentType";
    public static final String RESULT = "result";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String BOTH_SIDES = "bothSides";


    private final List<Integer> level1Mapping;
    private final Map<Integer, List<Integer>> level2Mapping;
    private final List<Document> documents;

    /**
     * Stores the collections as given. Each argument must be non-null, because the
     * Collections.unmodifiable wrappers in the getters reject null.
     */
    public DocumentsData(List<Integer> level1Mapping,
                         Map<Integer, List<Integer>> level2Mapping,
                         List<Document> documents) {

        this.level1Mapping = level1Mapping;
        this.level2Mapping = level2Mapping;
        this.documents = documents;
    }

    public List<Integer> getLevel1Mapping() {
        return Collections.unmodifiableList(level1Mapping);
    }

    public Map<Integer, List<Integer>> getLevel2Mapping() {
        // Only the map itself is wrapped. The List values inside it are the stored lists and can
        // still be changed through this view.
        return Collections.unmodifiableMap(level2Mapping);
    }

    public List<Document> getDocuments() {
        return Collections.unmodifiableList(documents);
    }

    /**
     * One document kind. name, desc, bothSides and confirmId are public final fields as well as
     * having getters, while type can be read only through getType.
     */
    public static class Document{

        private final int type;
        public final String name;
        public final String desc;
        public final boolean bothSides;
        public final int confirmId;

        public Document(int type,
                        String name,
                        String desc,
                        boolean bothSides,
                        int confirmId) {
            this.type = type;
            this.name = name;
            this.desc = desc;
            this.bothSides = bothSides;
            this.confirmId = confirmId;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isBothSides() {
            return bothSides;
        }

        public int getConfirmId() {
            return confirmId;
        }
    }
}
