/*
 * Assembles the parameters of the customUserLogin command through a builder. build gets a new
 * command from super.build(), which calls createNewCommand. It then writes every builder field
 * into the command's parameter map, the same map that getParams returns.
 */
package com.solrafen.snappii.network.commands;

import com.solrafen.snappii.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Server command named "customUserLogin": a login through a consumer's operation, for the app with
 * the given app DB id.
 */
public class CustomUserLoginCommand implements ServerCommand {

    private Map<String, Object> params = new HashMap<>();

    @Override
    public String getCommand() {
        return "customUserLogin";
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder extends CommandBuilder<CustomUserLoginCommand> {

        private String email;
        private String password;
        private String appDbId;
        private String deviceId;
        private String operation;
        private String consumerId;

        /**
         * The constructor takes the email and password; the other fields stay null unless their
         * setters are called.
         */
        public Builder(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public Builder setAppDbId(String appDbId) {
            this.appDbId = appDbId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setOperation(String operation) {
            this.operation = operation;
            return this;
        }

        public Builder setConsumerId(String consumerId) {
            this.consumerId = consumerId;
            return this;
        }

        @Override
        public CustomUserLoginCommand build() {
            CustomUserLoginCommand command = super.build();
            Map<String, Object> params = command.getParams();
            // Every key is put even when its field was never set, and such a key then maps to
            // null.
            params.put("email", email);
            params.put("password", password);
            params.put("appDbId", appDbId);
            params.put("operation", operation);
            params.put("consumerId", consumerId);
            params.put("deviceId", deviceId);
            // The device type comes from Utils at build time and is not stored in the builder.
            params.put("deviceType", Utils.getDeviceType());
            return command;
        }

        @Override
        protected CustomUserLoginCommand createNewCommand() {
            return new CustomUserLoginCommand();
        }
    }
}
