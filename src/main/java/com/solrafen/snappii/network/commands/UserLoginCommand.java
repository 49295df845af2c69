package com.solrafen.snappii.network.commands;

import com.solrafen.snappii.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Server command named "userLogin": the standard login of a user into the app with the given app id.
 */
public class UserLoginCommand implements ServerCommand {

    private Map<String, Object> params = new HashMap<>();

    @Override
    public String getCommand() {
        return "userLogin";
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder extends CommandBuilder<UserLoginCommand> {

        private String appId;
        private String deviceId;
        private String email;
        private String password;

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        @Override
        public UserLoginCommand build() {
            UserLoginCommand command = super.build();
            Map<String, Object> params = command.getParams();
            params.put("appId", appId);
            params.put("email", email);
            params.put("password", password);
            params.put("deviceId", deviceId);
            params.put("deviceType", Utils.getDeviceType());
            return command;
        }

        @Override
        protected UserLoginCommand createNewCommand() {
            return new UserLoginCommand();
        }
    }
}
