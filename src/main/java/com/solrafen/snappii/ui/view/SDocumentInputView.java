/*
 * Shows a document-upload input as an icon and, during init, picks either a PDF strategy or an
 * any-file strategy from the control's document type. Clicks go to the button listener. When an
 * activity result for this control id comes back OK, ResolveFileContentTask turns the returned URI
 * into a path and hands the file to the chosen Implementation. setFile checks the size limit and
 * builds a value from the strategy's empty value; setValue then stores it, swaps the icon and
 * notifies the view listener. Only createView sets input before init, and clear, setValue and
 * onActivityResult all depend on the impl that init builds.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.snappii.medical_services_transportation.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.database.orm.SaveFormValueHelper;
import com.solrafen.snappii.database.orm.SaveFormValueRecord;
import com.solrafen.snappii.ui.view.styled.ImageIconInputView;
import com.solrafen.snappii.utils.IOUtils;
import com.solrafen.snappii.utils.ResolveFileContentTask;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SDocumentValue;
import com.solrafen.snappii.values.SPdfFormValue;

import java.io.File;
import java.sql.SQLException;

public class SDocumentInputView extends ImageIconInputView<SDocumentValue> implements SCanBeChanged, SCanBeCleared, SView<SDocumentValue>, WaitActivityResult {

    private DocumentUploadInput input;
    /**
     * Strategy chosen once in init and null before it runs, so a view built with the bare
     * constructor fails in setValue, clear or a matching activity result.
     */
    private Implementation impl;

    /**
     * Non-static inner strategy, so subclasses can call the enclosing view's setFile, getContext
     * and control id. The base setResultFile stores the file and then notifies user-input
     * listeners. The base clear does nothing unless a subclass overrides it.
     */
    public abstract class Implementation {

        private final DocumentUploadInput control;

        public Implementation(DocumentUploadInput control){
            this.control = control;
        }

        public abstract String getFileMask();

        public abstract String getMimeType();

        public abstract SDocumentValue createEmptyValue();

        public abstract int getIconRes();

        public void clear() {
        }

        public void setResultFile(File file) {
            setFile(file);
            notifyUserInputListener();
        }

    }

    public class PdfImplementation extends Implementation {

        public PdfImplementation(DocumentUploadInput control) {
            super(control);
        }

        @Override
        public String getFileMask() {
            return "*.pdf";
        }

        @Override
        public String getMimeType() {
            return "application/pdf";
        }

        /**
         * On a PDF control, a file whose detected MIME type differs from application/pdf only
         * raises a toast and is not stored. A file over the size limit skips the reset below but
         * still reaches setFile, which rejects it with its own size toast.
         */
        @Override
        public void setResultFile(File file) {
            final String mimeType = IOUtils.getMimeType(getContext(), file);
            boolean isPdfType = input.getDocumentType() == DocumentUploadInput.DocumentType.PDF;
            if (isPdfType && !getMimeType().equals(mimeType)) {
                Toast.makeText(getContext(), Utils.getLocalString("errorDocumentFormat", "Wrong document format"), Toast.LENGTH_LONG).show();
            } else {
                // Any saved record for the PDF form editor control is deleted before a new file
                // within the size limit is stored, so it is not kept alongside the new file.
                if (checkMaxFileSize(file)) {
                    resetSavedPdfFormValue(getPdfEditorControlId());
                }
                super.setResultFile(file);
            }
        }

        @Override
        public void clear() {
            resetSavedPdfFormValue(getPdfEditorControlId());
        }

        @Override
        public SDocumentValue createEmptyValue() {
            return SPdfFormValue.createEmpty();
        }

        @Override
        public int getIconRes() {
            return R.drawable.ic_document_pdf;
        }

        /**
         * Built by appending a suffix to this control's id, e.g. control "doc1" gives
         * "doc1pdfFormEditor-container".
         */
        public String getPdfEditorWrapperId() {
            return getControlId() + "pdfFormEditor-container";
        }

        /**
         * Same scheme without the container suffix, e.g. "doc1" gives "doc1pdfFormEditor";
         * resetSavedPdfFormValue looks up the saved record under this id.
         */
        public String getPdfEditorControlId() {
            return getControlId() + "pdfFormEditor";
        }

        /**
         * Acts only when the app config defines a control with this id; it then deletes the
         * matching saved-form record if one exists. The helper is closed in finally on every path,
         * including after an SQLException.
         */
        private void resetSavedPdfFormValue(String pdfFormControlId) {
            if (SnappiiApplication.getConfig().getControlById(pdfFormControlId) != null) {
                SaveFormValueHelper saveFormValueHelper = SaveFormValueHelper.getHelper(getContext());
                try {
                    String datasourceItemPrimaryKey = "";
                    SaveFormValueRecord record = saveFormValueHelper.selectOne(pdfFormControlId, datasourceItemPrimaryKey);
                    if (record != null) {
                        saveFormValueHelper.delete(record);
                    }
                } catch (SQLException e) {
                } finally {
                    saveFormValueHelper.close();
                }
            }
        }

    }

    /**
     * Accepts any file type with no format check, and keeps the base setResultFile and the no-op
     * clear.
     */
    public class AnyDocumentImplementation extends Implementation {

        public AnyDocumentImplementation(DocumentUploadInput control) {
            super(control);
        }

        @Override
        public String getFileMask() {
            return "*.*";
        }

        @Override
        public String getMimeType() {
            return "*/*";
        }

        @Override
        public SDocumentValue createEmptyValue() {
            return SDocumentValue.createEmpty();
        }

        @Override
        public int getIconRes() {
            return R.drawable.ic_document_file;
        }

    }

    /**
     * The input must be assigned before init, because init reads its document type to choose the
     * strategy.
     */
    public static SDocumentInputView createView(Context context, DocumentUploadInput input) {
        SDocumentInputView view = new SDocumentInputView(context);
        view.setFrame(input.getFrame());
        view.setControlId(input.getControlId());
        view.setRequired(input.isRequired());
        view.input = input;
        view.init();
        return view;
    }

    private SDocumentValue value;

    public SDocumentInputView(Context context) {
        super(context);
    }

    /**
     * Reacts only to results for this control id with RESULT_OK. The URI is resolved off the
     * caller's flow, and the file reaches the strategy later in onPostExecute. The method returns
     * false in every case.
     */
    @Override
    public boolean onActivityResult(SBundle result) {
        if (result.getControlId().equals(getControlId()) && result.getResultCode() == Activity.RESULT_OK) {
            new ResolveFileContentTask(getContext()) {
                @Override
                protected void onPostExecute(String path) {
                    impl.setResultFile(new File(path));
                }
            }.execute(result.getData().getData());
        }
        return false;
    }

    private void init() {
        impl = input.getDocumentType() == DocumentUploadInput.DocumentType.PDF ? new PdfImplementation(input) : new AnyDocumentImplementation(input);
        setIconResourceId(getEmptyDrawableRes());
        setOnClickListener(this);
    }

    private int getEmptyDrawableRes() {
        return R.drawable.ic_input_attachment;
    }

    @Override
    public SDocumentValue getValue() {
        return value;
    }

    @Override
    public void setValue(SDocumentValue value) {
        // Stores a clone tagged with this control id rather than the caller's object. A non-empty
        // value shows the strategy's document icon, and an empty one shows the attachment
        // placeholder. The listener is told only when wantReceive is true.
        this.value = value.clone(getControlId());
        if (!this.value.isEmpty()) {
            setIconResourceId(impl.getIconRes());
        } else {
            setIconResourceId(getEmptyDrawableRes());
        }
        refreshIcon();
        super.setValue(this.value);
        if(getSViewListener().wantReceive()) {
            getSViewListener().onValueChanged(this);
        }
    }

    @Override
    protected void onClickInternal(View v) {
        if (sButtonClickListener != null) {
            sButtonClickListener.onSButtonClick(this);
        }
    }

    @Override
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.CENTER_INSIDE;
    }

    /**
     * The strategy clears first, so a PDF control deletes its saved form-editor record before the
     * empty value is set. That empty value comes from the strategy, so the value type matches the
     * control.
     */
    public void clear() {
        impl.clear();
        setValue(impl.createEmptyValue());
    }

    /**
     * The value starts from the strategy's empty value, so PDF controls get an SPdfFormValue.
     * Marking it non-empty makes setValue show the document icon instead of the placeholder.
     */
    private void setFile(File file) {
        if (checkMaxFileSize(file)) {
            SDocumentValue v = impl.createEmptyValue();
            v.setControlId(getControlId());
            v.setPath(file.getAbsolutePath());
            v.setEmpty(false);
            setValue(v);
        } else {
            Toast.makeText(getContext(), "The file is too large. Maximum 130 MB available", Toast.LENGTH_LONG).show();
        }
    }

    // 130 MB
    private boolean checkMaxFileSize(final File file) {
        // The comparison is inclusive, so a file exactly at the limit passes. File.length returns
        // 0 for a missing file, so a missing file also passes.
        return file.length() <= 136314880L;
    }

    public Implementation getImpl() {
        return impl;
    }

}
