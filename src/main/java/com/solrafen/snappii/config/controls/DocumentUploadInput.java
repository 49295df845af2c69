package com.solrafen.snappii.config.controls;


public class DocumentUploadInput extends FormInput {
    public DocumentUploadInput(Control a0) { super(a0); }
    public DocumentUploadInput.DocumentType getDocumentType() { return null; }

    public static enum DocumentType {
        PDF;
    }
}
