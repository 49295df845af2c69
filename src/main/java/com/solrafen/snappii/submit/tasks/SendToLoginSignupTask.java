/*
 * Handles form actions that log a user in or sign them up. run sends nothing while offline;
 * otherwise sendAction asks the subclass's makeParams for the credentials and keeps them in a
 * field. It then calls the subclass's sendToServer and passes the server result through
 * LoginResponseHandler to build a LoginSignupActionResult. Subclasses read the stored credentials
 * back through getParams, so makeParams has to run before sendToServer, and sendAction keeps that
 * order. An exception thrown while building, sending or parsing becomes a failed result with the
 * text "Internal error".
 */
package com.solrafen.snappii.submit.tasks;

import android.content.Context;
import android.util.Log;

import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.interfaces.LoginListener;
import com.solrafen.snappii.network.SyncCallResult;
import com.solrafen.snappii.ui.LoginResponseHandler;
import com.solrafen.snappii.ui.activities.ActionResult;
import com.solrafen.snappii.ui.activities.LoginSignupActionResult;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

abstract class SendToLoginSignupTask extends FormSubmitTask {

    public final static String TAG = SendToLoginSignupTask.class.getSimpleName();

    private LoginParams params;
    private Context context;

    public SendToLoginSignupTask(final FormAction action, SFormValue formValue,
                                 Context context) {
        super(action, formValue);

        this.context = context;
    }

    @Override
    public void run() {
        // When offline, this method sets neither the finished flag nor the action result, so both
        // keep whatever FormSubmitTask gave them.
        if (Utils.isConnected()) {
            ActionResult result = sendAction(getAction(),
                    getFormValue());
            setSuccessfullyFinished(result.isSuccess());
            setActionResult(result);
        }
    }

    private ActionResult sendAction(FormAction action, SFormValue formValue) {
        ActionResult response;
        try {

            // The params must be stored before sendToServer, because subclasses read them back
            // through getParams().
            params = makeParams(formValue);
            SyncCallResult result = sendToServer(action);
            response = parseLoginResponse(result);

        } catch (Exception e) {
            Log.e(TAG, "sendToLoginSignup", e);
            response = new ActionResult();
            response.setSuccess(false);
            response.setResult("Internal error");
        }
        return response;
    }

    public abstract LoginParams makeParams(SFormValue formValue);

    public abstract SyncCallResult sendToServer(FormAction action) throws Exception;

    public LoginParams getParams() {
        return params;
    }

    private ActionResult parseLoginResponse(SyncCallResult result) {
        // Copies the credentials into the result so it carries them whatever the login outcome is.
        final LoginSignupActionResult response = new LoginSignupActionResult(result);
        response.setEmail(params.getEmail());
        response.setPassword(params.getPassword());
        // The handler gets the same email and password that were sent. The final false arguments
        // are passed through unchanged to the handler.
        LoginResponseHandler loginHandler = new LoginResponseHandler(context,
                params.getEmail(),
                params.getPassword(),
                new LoginListener() {
                    @Override
                    public void onLogin(UserLoginInfo userLoginInfo) {
                        // This runs only if the handler reports a login through the listener. It
                        // then replaces the result message with the success message from the
                        // params object that sendAction stored.
                        response.setResult(params.getSuccessMessage());
                    }
                }, false);
        loginHandler.handleSyncLogin(result, false);
        return response;
    }

    /**
     * Holds the values that makeParams collects from the form. Each field stays null until a
     * subclass sets it.
     */
    protected static class LoginParams{
        private String email;
        private String password;
        private String successMessage;

        public LoginParams() {
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getSuccessMessage() {
            return successMessage;
        }

        public void setSuccessMessage(String successMessage) {
            this.successMessage = successMessage;
        }
    }

    /**
     * Looks up the submitted value by the control's id. It returns null when the form holds no
     * value for that control, and otherwise returns the value's text.
     */
    protected String getTextValue(Control c, SFormValue formValue) {
        String controlId = c.getControlId();
        SValue value = formValue.getValueByControlId(controlId);
        return value == null ? null : value.getTextValue();
    }
}
