/*
 * Logs a user in from a submitted form. makeParams looks up the configured control that matches
 * the form's control id and walks all of its pages. It reads the text of each input tagged "email"
 * or "password" from the submitted values. sendToServer then sends those credentials as a custom
 * login command when the form is a LoginControl in "Custom" mode, and as a standard user login
 * keyed by the app id otherwise. The base class calls makeParams first and sendToServer second, so
 * getParams is already filled here.
 */
package com.solrafen.snappii.submit.tasks;

import android.content.Context;
import android.util.Log;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.LoginControl;
import com.solrafen.snappii.config.controls.LoginSignUpInput;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.SyncCallResult;
import com.solrafen.snappii.network.commands.CustomUserLoginCommand;
import com.solrafen.snappii.network.commands.UserLoginCommand;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;

import java.util.List;

public class SendToLoginTask extends SendToLoginSignupTask {

    private UniversalForm formControl;

    public SendToLoginTask(final FormAction action,
                           SFormValue formValue,
                           Context context,
                           UniversalForm formControl) {
        super(action, formValue, context);

        this.formControl = formControl;
    }

    @Override
    public SyncCallResult sendToServer(FormAction action) throws Exception {
        SyncCallResult result;
        LoginParams params = getParams();
        // Logs the params object's toString output at debug level.
        Log.d(TAG, "Send to login: " + params.toString());
        String deviceId = Utils.getDeviceId();
        NewSnappiiRequestor requestor = getRequestor();
        // The custom path needs the control to be a LoginControl whose login mode is exactly
        // "Custom". Any other control, including null, takes the standard path.
        if (formControl instanceof LoginControl && "Custom".equals(((LoginControl)formControl).getLoginMode())) {
            LoginControl loginControl = (LoginControl)formControl;
            String consumerId = loginControl.getConsumerId();
            String operationName = loginControl.getOperationName();
            // The database id comes from the application config. If it is null, the toString call
            // below throws, and the base class turns that into an "Internal error" result.
            Integer appDbId = SnappiiApplication.getConfig().getAppDbId();
            CustomUserLoginCommand command = new CustomUserLoginCommand.Builder(params.getEmail(), params.getPassword())
                    .setAppDbId(appDbId.toString())
                    .setDeviceId(deviceId)
                    .setOperation(operationName)
                    .setConsumerId(consumerId)
                    .build();

            result = requestor.customUserLogin(command, null);
        } else {
            // The standard login is built around the app id, with the device id and credentials
            // added as optional builder fields.
            String appId = SnappiiApplication.getConfig().getAppId();
            UserLoginCommand command = new UserLoginCommand.Builder(appId)
                    .setDeviceId(deviceId)
                    .setEmail(params.getEmail())
                    .setPassword(params.getPassword())
                    .build();

            result = requestor.userLogin(command, null);
        }
        return result;
    }

    @Override
    public LoginParams makeParams(SFormValue formValue) {
        // A params object is returned even when the config or the control is missing. In that case
        // email, password and success message all stay null.
        LoginParams params = new LoginParams();

        Config config = SnappiiApplication.getConfig();
        if(config!=null){
            String controlId = formValue.getControlId();
            Control c = config.getControlById(controlId);

            if(c != null) {
                if (c.getPages() != null) {
                    // Every input is visited and later matches overwrite earlier ones. If two
                    // inputs are tagged "email", the value of the last one on the last page is
                    // kept.
                    for (List<Control> items : c.getPages()) {
                        for (Control item : items) {
                            if (item instanceof LoginSignUpInput) {
                                LoginSignUpInput loginItem = (LoginSignUpInput) item;
                                if ("email".equals(loginItem.getLoginField())) {
                                    String email = getTextValue(item, formValue);
                                    params.setEmail(email);
                                } else if ("password".equals(loginItem.getLoginField())) {
                                    String password = getTextValue(item, formValue);
                                    params.setPassword(password);
                                }
                            }
                        }
                    }
                    // This is set whenever the control has pages, even if no email or password
                    // input was found. The quoted sentence is the default passed along with the
                    // lookup key.
                    params.setSuccessMessage(Utils.getLocalString("loginSuccessMessage",
                            "Your login is successful."));
                }
            }
        }
        return params;
    }
}
