package com.pridevia.veldevio.model;

import java.util.List;

/**
 * An uploaded document as the upload confirmation describes it: the name it was stored under, its
 * size, MIME type, the document type it stands for and the file types it covers.
 */
public class FileData {

    private String name;
    private long length;
    private String mimeType;
    private int docType;
    private List<String> fileTypes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public List<String> getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(List<String> fileTypes) {
        this.fileTypes = fileTypes;
    }
}
