/*
 * Builds and runs one form of the config on screen. setValue looks up the form control, resolving
 * a dynamic control first. It lays out each page as a FrameLayout of views placed by their scaled
 * frames, fills each view from the form value and wires its listeners and picker. It then passes
 * the starting values to server-filtered controls and recomputes data-source calculated fields.
 * Later edits go through the same listener into the form value and the filters. submit runs the
 * form's actions on a background thread and reports back on the main thread. getState, loadState
 * and sendActivityResults carry scroll position, list state and returned results to the lists and
 * views.
 */
package com.solrafen.snappii.ui.view.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.CardInput;
import com.solrafen.snappii.config.controls.CodeInput;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.DSCalculatedField;
import com.solrafen.snappii.config.controls.DocumentUploadInput;
import com.solrafen.snappii.config.controls.FormInput;
import com.solrafen.snappii.config.controls.FormReportList;
import com.solrafen.snappii.config.controls.Image;
import com.solrafen.snappii.config.controls.Label;
import com.solrafen.snappii.config.controls.LocationInput;
import com.solrafen.snappii.config.controls.LoginSignUpInput;
import com.solrafen.snappii.config.controls.MultipleChoiceList;
import com.solrafen.snappii.config.controls.PaymentControl;
import com.solrafen.snappii.config.controls.SearchButton;
import com.solrafen.snappii.config.controls.ShoppingCart;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.SnappiiFrame;
import com.solrafen.snappii.config.controls.TextInput;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.config.controls.dynamic.DynamicControl;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.query.DataSourceSelectResult;
import com.solrafen.snappii.interfaces.AsyncHandler;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.interfaces.ServerFilteredControl;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.submit.tasks.FormSubmitTask;
import com.solrafen.snappii.submit.tasks.SendToLoginTask;
import com.solrafen.snappii.submit.tasks.SendToPaymentTask;
import com.solrafen.snappii.ui.CustomMenuItem;
import com.solrafen.snappii.ui.view.CustomProgressDialog;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.SCalculatedFieldView;
import com.solrafen.snappii.ui.view.SCanBeCleared;
import com.solrafen.snappii.ui.view.SCardInputView;
import com.solrafen.snappii.ui.view.SCodeInputView;
import com.solrafen.snappii.ui.view.SCustomButtonView;
import com.solrafen.snappii.ui.view.SDocumentInputView;
import com.solrafen.snappii.ui.view.SDrawView;
import com.solrafen.snappii.ui.view.SImageView;
import com.solrafen.snappii.ui.view.SLabelView;
import com.solrafen.snappii.ui.view.SLocationInputView;
import com.solrafen.snappii.ui.view.SPaymentControlView;
import com.solrafen.snappii.ui.view.STextInputView;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.SearchView;
import com.solrafen.snappii.ui.view.StateBundle;
import com.solrafen.snappii.ui.view.WaitActivityResult;
import com.solrafen.snappii.ui.view.WantToAppMenu;
import com.solrafen.snappii.ui.view.advanced.list.presenter.AdvancedListPresenter;
import com.solrafen.snappii.ui.view.advanced.list.presenter.ShoppingCartPresenter;
import com.solrafen.snappii.ui.view.advanced.list.view.SAdvancedListView;
import com.solrafen.snappii.ui.view.advanced.list.view.SShoppingCartView;
import com.solrafen.snappii.ui.view.advanced.list.view.SplitScreenDetailView;
import com.solrafen.snappii.ui.view.styled.ImageIconInputView;
import com.solrafen.snappii.ui.view.styled.SButtonClickListener;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SCodeValue;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SImageValue;
import com.solrafen.snappii.values.SLocationValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one form of the config: a view for each child control of its pages, placed by its frame
 * scaled to the screen, filled from the form value, and the Submit and Clear buttons the form asks
 * for.
 */
public class FormView extends FrameLayout {
    public static final String TAG = FormView.class.getSimpleName();
    /** The barcode scanner's action; the scanned text comes back in the extra "SCAN_RESULT". */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    /** The location picker's action; it answers latitude, longitude, address, file and mapType extras. */
    public static final String ACTION_PICK_LOCATION = "com.solrafen.snappii.PICK_LOCATION";
    /**
     * Key of the scroll offset in the state bundle; it shares that bundle with entries keyed by
     * list control ids.
     */
    private static final String STATE_SCROLL_Y = "scrollY";

    /** Control ids of the views waiting for a result, by request code; shared by every form of the app. */
    private static final SparseArray<String> REQUESTS = new SparseArray<>();
    /**
     * Grows by one for each picker launched and is never reset, so each request code names a
     * single control id in REQUESTS.
     */
    private static int nextRequestCode = 1;

    private final ScrollView scrollView;
    private final LinearLayout content;
    /**
     * The SView children in page order; setValue, getValue, clear, the filter updates and result
     * delivery all walk this list.
     */
    private final List<SView> views = new ArrayList<>();
    /**
     * Lists are kept apart because they are not SViews; they receive saved state by their control
     * id, and they receive activity results.
     */
    private final List<SAdvancedListView> lists = new ArrayList<>();
    private SFormValue value;
    private UniversalForm form;
    private String parentControlId = "";

    public FormView(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(SnappiiApplication.getAppTheme().getBackgroundColor());
    }

    public String getControlId() {
        // Null until setValue has run.
        return value != null ? value.getControlId() : null;
    }

    /**
     * Shows the form whose id is the value's control id, filled from the value.
     */
    public void setValue(SFormValue formValue) {
        value = formValue;
        // Every collection and the form are reset first, so setValue can be called again to show
        // another form in the same view.
        content.removeAllViews();
        views.clear();
        lists.clear();
        form = null;
        Config config = SnappiiApplication.getConfig();
        Control control = config.getControlById(formValue.getControlId());
        if (control instanceof DynamicControl) {
            // A dynamic control builds its real control from the config before it is laid out.
            control = ((DynamicControl) control).getControl(config);
        }
        // An unknown id leaves the screen blank, with no buttons and form still null.
        if (control == null) {
            Log.e(TAG, "No form " + formValue.getControlId());
            return;
        }
        if (control.getPages() != null) {
            for (List<Control> page : control.getPages()) {
                content.addView(createPage(page, formValue));
            }
        }
        // Only a UniversalForm gets the button row and sets form, which submit reads.
        if (control instanceof UniversalForm) {
            form = (UniversalForm) control;
            content.addView(createButtons(form));
        }
        // Runs after every page is built, so every filtered control is already in views when a
        // starting value is handed to it.
        for (SView view : views) {
            SValue childValue = view.getValue();
            if (childValue != null) {
                updateFilters(view, childValue);
            }
        }
        // Runs for every view, so a calculated field whose filter is already ready loads its
        // value, and one whose filter is not ready starts empty.
        for (SView view : views) {
            recalculateIfReady(view);
        }
    }

    private View createPage(List<Control> page, SFormValue formValue) {
        FrameLayout pageLayout = new FrameLayout(getContext());
        // The horizontal scale is applied to both axes to keep proportions; with scale 1.5, a
        // frame at left 10 and top 20 with width 100 and height 40 gets margins 15 and 30, width
        // 150 and height 60.
        double scale = SnappiiApplication.getConfig().getScaleX();
        for (Control control : page) {
            View view = createView(control);
            if (view == null) {
                continue;
            }
            SnappiiFrame frame = control.getFrame();
            LayoutParams params;
            if (frame != null) {
                params = new LayoutParams((int) (frame.getWidth() * scale),
                        frame.getHeight() < 0 ? LayoutParams.WRAP_CONTENT : (int) (frame.getHeight() * scale));
                params.leftMargin = (int) (frame.getLeft() * scale);
                params.topMargin = (int) (frame.getTop() * scale);
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            pageLayout.addView(view, params);
            if (view instanceof SView) {
                views.add((SView) view);
                // Filled before hookUp attaches the form's listener, so the starting value set
                // here is not written back through that listener.
                fill((SView) view, formValue);
            } else if (view instanceof SAdvancedListView) {
                // Lists are neither filled nor given a listener; hookUp returns at once for them.
                lists.add((SAdvancedListView) view);
            }
            hookUp(view, control);
        }
        return pageLayout;
    }

    /**
     * The view of the control, made by the factory of its class; null for a control that shows
     * nothing.
     */
    private View createView(Control control) {
        Context context = getContext();
        // The first matching branch wins, so order matters; a LoginSignUpInput that is also a
        // MultipleChoiceList is not made a text input.
        if (control instanceof PaymentControl) {
            return SPaymentControlView.createView(context, control);
        } else if (control instanceof UniversalForm) {
            // A form placed inside another form shows as a text button; hookUp makes a tap push
            // that form.
            SCustomButtonView button = new SCustomButtonView(context, SCustomButtonView.ButtonType.TEXT_BUTTON,
                    control.getTheme(), control.getCustomFontName());
            button.setControlId(control.getControlId());
            return button;
        } else if (control instanceof CalculatedField) {
            return (View) SCalculatedFieldView.createView(context, (CalculatedField) control);
        } else if (control instanceof CardInput) {
            return SCardInputView.createView(context, (CardInput) control);
        } else if (control instanceof CodeInput) {
            return SCodeInputView.createView(context, (CodeInput) control);
        } else if (control instanceof LocationInput) {
            return SLocationInputView.createView(context, (LocationInput) control);
        } else if (control instanceof DocumentUploadInput) {
            return SDocumentInputView.createView(context, (DocumentUploadInput) control);
        } else if (control instanceof TextInput
                || (control instanceof LoginSignUpInput && !(control instanceof MultipleChoiceList))) {
            return STextInputView.createView(context, (FormInput) control);
        } else if (control instanceof Image) {
            return SImageView.createView(context, (Image) control);
        } else if (control instanceof SearchButton) {
            return (View) SearchView.createView(context, (SearchButton) control, new NewSnappiiRequestor());
        } else if (control instanceof Label) {
            return SLabelView.createView(context, (Label) control);
        } else if (control instanceof ShoppingCart) {
            ShoppingCart cart = (ShoppingCart) control;
            // A cart gets no detail pane, so tapping one of its rows does nothing.
            return SShoppingCartView.createView(context, cart, new ShoppingCartPresenter(cart), null);
        } else if (control instanceof FormReportList) {
            FormReportList reports = (FormReportList) control;
            // The detail pane is a whole nested FormView of the report's form, built now from an
            // empty value of that form.
            FormView details = new FormView(context);
            details.setValue(new SFormValue(reports.getFormId()));
            return SAdvancedListView.createView(context, reports, new AdvancedListPresenter(reports),
                    new SplitScreenDetailView(details, reports.getControlId()));
        } else if (control instanceof SnappiiButton && "draw".equals(((SnappiiButton) control).getKind())) {
            // Only buttons whose kind is "draw" get a view here; other buttons fall through to
            // null and are skipped by createPage.
            return SDrawView.createView(context, control);
        }
        return null;
    }

    /**
     * Sets the view's value from the form value by control id, or a text input's from the form's
     * data item by field id (the control id); a search tab gets an empty value of its own.
     */
    @SuppressWarnings("unchecked")
    private void fill(SView view, SFormValue formValue) {
        SValue childValue = formValue.getValueByControlId(view.getControlId(), true);
        if (childValue == null && (view instanceof SCalculatedFieldView || view instanceof SearchView)) {
            // A calculated field needs a value before its first getValue, and the search tab keeps
            // its query in a value of its own (a forced match searches now); both start empty.
            childValue = new SValue(view.getControlId());
        }
        // A stored value always takes precedence over the defaults below.
        if (childValue != null) {
            view.setValue(childValue);
            return;
        }
        if (view instanceof SCardInputView) {
            // The card input opens its dialog on its value, so it starts with an empty card.
            ((SCardInputView) view).clear();
            return;
        }
        // A text input is filled from the data item only when the item holds a value under the
        // control's id; other views without a stored value keep their defaults.
        DatasourceItem item = formValue.getDatasourceItem();
        if (view instanceof STextInputView && item != null && item.getValue(view.getControlId()) != null) {
            SValue itemValue = new SValue(view.getControlId());
            itemValue.setTextValue(item.getValue(view.getControlId()));
            view.setValue(itemValue);
        } else if (view instanceof SImageView) {
            // Shows the control's own image, and gives Clear a value to empty.
            view.setValue(SImageValue.createEmpty());
        } else if (view instanceof SCodeInputView) {
            // Names the control to the code encoder on the first scan.
            view.setValue(SCodeValue.createEmpty());
        } else if (view instanceof SLocationInputView && SnappiiApplication.getInstance().getLocation() != null
                && ((LocationInput) SnappiiApplication.getConfig().getControlById(view.getControlId())).isDefaultValue()) {
            // A default location input starts at the device's location, when one is known.
            SLocationValue start = SLocationValue.createEmpty();
            start.setDefault(true);
            view.setValue(start);
        }
    }

    private void hookUp(final View view, final Control control) {
        // Lists handle their own row taps and get no listener here.
        if (view instanceof SAdvancedListView) {
            return;
        }
        // Any view that is not an SView pushes, on tap, the form whose id is its control's id.
        if (!(view instanceof SView)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SnappiiApplication.getFormManager().pushForm(new SFormValue(control.getControlId()));
                }
            });
            return;
        }
        ((SView) view).setSViewListener(new SViewListener() {
            @Override
            public boolean wantReceive() {
                // Always true, so every edit reaches the form value.
                return true;
            }

            @Override
            public void onValueChanged(SView<?> changed) {
                SValue changedValue = changed.getValue();
                if (changedValue != null) {
                    // Each change is written straight into the form value, then passed on to the
                    // controls that filter on it.
                    value.addControlValue(changedValue);
                    updateFilters(changed, changedValue);
                }
            }
        });
        // Only image-icon inputs get a picker button; each click starts the program pickerIntent
        // chooses for the view.
        if (view instanceof ImageIconInputView) {
            ((ImageIconInputView) view).setSButtonClickListener(new SButtonClickListener() {
                @Override
                public void onSButtonClick(SView<?> clicked) {
                    startForResult(clicked, pickerIntent(clicked));
                }
            });
        }
    }

    /**
     * Code inputs open the barcode scanner, document inputs a content picker limited to the
     * input's MIME type, and any other view the location picker.
     */
    private Intent pickerIntent(SView<?> view) {
        if (view instanceof SCodeInputView) {
            return new Intent(ACTION_SCAN);
        } else if (view instanceof SDocumentInputView) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(((SDocumentInputView) view).getImpl().getMimeType());
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            return intent;
        }
        return new Intent(ACTION_PICK_LOCATION);
    }

    private void startForResult(SView<?> view, Intent intent) {
        int requestCode;
        synchronized (REQUESTS) {
            // The lock makes taking a code and recording its control id one step for every form
            // sharing the static map.
            requestCode = nextRequestCode++;
            REQUESTS.put(requestCode, view.getControlId());
        }
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    /**
     * The control id of the view that started the program answering with this request code.
     */
    public static String getRequestControlId(int requestCode) {
        // Null for a code that no form here has issued.
        synchronized (REQUESTS) {
            return REQUESTS.get(requestCode);
        }
    }

    /**
     * Hands the changed value to the server-filtered controls of the form that use it as a
     * variable, and recomputes the calculated fields whose filter is then ready (empties the rest).
     */
    private void updateFilters(SView<?> changed, SValue changedValue) {
        Config config = SnappiiApplication.getConfig();
        for (SView view : views) {
            Control control = config.getControlById(view.getControlId());
            // The changed view is skipped, so a control never receives its own value as a filter
            // value.
            if (view == changed || !(control instanceof ServerFilteredControl)) {
                continue;
            }
            ServerFilteredControl filtered = (ServerFilteredControl) control;
            // Only controls that list the changed control's id among their filter variables are
            // updated.
            if (filtered.getFilterVariables() != null && filtered.getFilterVariables().contains(changed.getControlId())) {
                // The control's existing map is updated in place, so values of its other variables
                // remain; with variables a and b, changing a and then b leaves both in the map.
                HashMap<String, SValue> filterValues = filtered.getFilterValues() != null
                        ? filtered.getFilterValues() : new HashMap<String, SValue>();
                filterValues.put(changed.getControlId(), changedValue);
                filtered.setFilterValues(filterValues);
                // The recompute runs right away; a filtered control that is not a calculated field
                // just keeps its new filter values.
                recalculateIfReady(view);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void recalculateIfReady(final SView view) {
        Control control = SnappiiApplication.getConfig().getControlById(view.getControlId());
        if (!(control instanceof DSCalculatedField)) {
            return;
        }
        final DSCalculatedField field = (DSCalculatedField) control;
        if (!field.isFilterReady()) {
            // A filter that is no longer ready leaves the field empty, as it starts.
            view.setValue(new SValue(view.getControlId()));
            return;
        }
        // The query runs asynchronously and its result is set on the view when it arrives; on
        // error the failure is logged and the view keeps its current value.
        DataSourceManager.getInstance().select(field.getSelectQuery(), new AsyncHandler<DataSourceSelectResult>() {
            @Override
            public void onSuccess(DataSourceSelectResult result) {
                view.setValue(field.toValue(result));
            }

            @Override
            public void onError(Exception error) {
                Log.e(TAG, "Calculating " + field.getControlId(), error);
            }
        });
    }

    private View createButtons(UniversalForm form) {
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Each button gets width 0 and weight 1, so when both are shown they split the row
        // equally, with Clear on the left.
        if (form.isShowClearButton()) {
            Button clear = new Button(getContext());
            clear.setText(Utils.getLocalString("clearButton", "Clear"));
            clear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clear();
                }
            });
            buttons.addView(clear, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (form.isShowSubmitButton()) {
            Button submit = new Button(getContext());
            submit.setText(form.getSubmitButtonLabel());
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            buttons.addView(submit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return buttons;
    }

    /**
     * Empties every view that can be cleared.
     */
    public void clear() {
        // Only views that implement SCanBeCleared are emptied. A text input's clear fires its
        // watcher, so the emptied value also reaches the form value and the filters.
        for (SView view : views) {
            if (view instanceof SCanBeCleared) {
                ((SCanBeCleared) view).clear();
            }
        }
    }

    /**
     * Runs the form's actions one after another off the main thread, with a progress dialog, then
     * shows the outcome and does what the form asks after a submit.
     */
    public void submit() {
        // Captured before the thread starts, so a later setValue cannot change which form this
        // submit runs.
        final UniversalForm submittedForm = form;
        // getValue first copies every view's current value into the form value.
        final SFormValue formValue = getValue();
        final Activity activity = (Activity) getContext();
        final CustomProgressDialog progress = CustomProgressDialog.show(activity, submittedForm.getSubmitStartedMessage(), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FormSubmitTask lastTask = null;
                // Actions run in config order. An action with no task is skipped, and the first
                // task that does not finish successfully stops the rest.
                for (FormAction action : submittedForm.getActions()) {
                    FormSubmitTask task = createTask(action, formValue, submittedForm);
                    if (task == null) {
                        continue;
                    }
                    task.run();
                    lastTask = task;
                    if (!task.isSuccessfullyFinished()) {
                        break;
                    }
                }
                final FormSubmitTask finishedTask = lastTask;
                // post brings the outcome back to the view's main thread, since dismissing the
                // dialog and showing results touch the UI.
                post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismissAllowingStateLoss();
                        onSubmitFinished(submittedForm, finishedTask);
                    }
                });
            }
        }).start();
    }

    private FormSubmitTask createTask(FormAction action, SFormValue formValue, UniversalForm submittedForm) {
        if ("submitPayment".equals(action.getName())) {
            return new SendToPaymentTask(SnappiiApplication.getConfig(), action, formValue);
        } else if ("login".equals(action.getName())) {
            return new SendToLoginTask(action, formValue, getContext(), submittedForm);
        }
        Log.w(TAG, "No task for the action " + action.getName());
        return null;
    }

    private void onSubmitFinished(UniversalForm submittedForm, FormSubmitTask task) {
        // If no task ran at all, the submit counts as a success.
        boolean success = task == null || task.isSuccessfullyFinished();
        // The activity closes only after a success, and only when the form's action after submit
        // is CLOSE.
        final boolean close = success && submittedForm.getActionAfterSubmit() == UniversalForm.ActionAfterSubmit.CLOSE;
        // The message starts as the last task's result text. On success the form's own success
        // message replaces it when set; on a failure with no text it becomes the localized
        // "Error".
        String message = task != null && task.getActionResult() != null ? task.getActionResult().getResult() : null;
        if (success && StringUtils.isNotEmpty(submittedForm.getSuccessfulSubmitMessage())) {
            message = submittedForm.getSuccessfulSubmitMessage();
        }
        if (!success && StringUtils.isEmpty(message)) {
            message = Utils.getLocalString("Error", "Error");
        }
        // When messages are shown, closing waits until the dialog is dismissed; otherwise the
        // activity finishes at once, or stays open if close is false.
        if (submittedForm.isShowMessages() && StringUtils.isNotEmpty(message)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(Utils.getLocalString("okButton", "OK"), null)
                    .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(android.content.DialogInterface dialog) {
                            if (close) {
                                ((Activity) getContext()).finish();
                            }
                        }
                    })
                    .show();
        } else if (close) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * The form value with the current value of every view.
     */
    public SFormValue getValue() {
        // A view that returns null keeps whatever entry the form value already held for it.
        for (SView view : views) {
            SValue childValue = view.getValue();
            if (childValue != null) {
                value.addControlValue(childValue);
            }
        }
        return value;
    }

    /**
     * The scroll position and the state of each list, by its control id.
     */
    public Serializable getState() {
        StateBundle state = new StateBundle();
        // Stored as an Integer, which loadState casts back.
        state.put(STATE_SCROLL_Y, scrollView.getScrollY());
        for (SAdvancedListView list : lists) {
            // A list whose pane shows no row stores null under its id, and loadState skips that
            // entry.
            state.put(list.getAdvancedControl().getControlId(), list.getState());
        }
        return state;
    }

    public void loadState(Serializable state) {
        // Anything other than a StateBundle, including null, is ignored.
        if (!(state instanceof StateBundle)) {
            return;
        }
        StateBundle bundle = (StateBundle) state;
        if (bundle.get(STATE_SCROLL_Y) != null) {
            scrollView.scrollTo(0, (Integer) bundle.get(STATE_SCROLL_Y));
        }
        for (SAdvancedListView list : lists) {
            if (bundle.get(list.getAdvancedControl().getControlId()) != null) {
                list.loadState(bundle.get(list.getAdvancedControl().getControlId()));
            }
        }
    }

    /**
     * Hands each result to the views waiting for one, until one takes it.
     */
    public void sendActivityResults(Collection<SBundle> results) {
        // Every list gets the whole collection, so detail panes see the results too.
        for (SAdvancedListView list : lists) {
            list.sendActivityResults(results);
        }
        for (SBundle result : results) {
            for (SView view : views) {
                // For each result, views are asked in page order, and the first one that accepts
                // it ends the search for that result.
                if (view instanceof WaitActivityResult && ((WaitActivityResult) view).onActivityResult(result)) {
                    break;
                }
            }
        }
    }

    public void setParentControlId(String parentControlId) {
        this.parentControlId = parentControlId;
    }

    /**
     * The app menu items of the views that add some.
     */
    public List<CustomMenuItem> getCustomMenuItems() {
        List<CustomMenuItem> items = new ArrayList<>();
        for (SView view : views) {
            if (view instanceof WantToAppMenu) {
                // The items come in the page order of the views that add them.
                items.addAll(((WantToAppMenu) view).getCustomMenuItem());
            }
        }
        return items;
    }
}
