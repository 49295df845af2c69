package com.solrafen.snappii.network.commands;


public class UserLoginCommand {

    public static class Builder {
        public Builder(String a0) {}
        public UserLoginCommand.Builder setDeviceId(String a0) { return null; }
        public UserLoginCommand.Builder setEmail(String a0) { return null; }
        public UserLoginCommand.Builder setPassword(String a0) { return null; }
        public UserLoginCommand build() { return null; }
    }
}
