package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Document input. JSON: "documentType": "PDF" takes PDF files only, "ANY" (the default) any file.
 */
public class DocumentUploadInput extends FormInput {
    private static final String DOCUMENT_TYPE = "documentType";

    private DocumentType documentType = DocumentType.ANY;

    public DocumentUploadInput(Control base, JsonObject json) {
        super(base);
        if (json.has(DOCUMENT_TYPE)) {
            this.documentType = DocumentType.valueOf(json.get(DOCUMENT_TYPE).getAsString());
        }
    }

    public DocumentUploadInput.DocumentType getDocumentType() {
        return documentType;
    }

    public static enum DocumentType {
        PDF, ANY;
    }
}
