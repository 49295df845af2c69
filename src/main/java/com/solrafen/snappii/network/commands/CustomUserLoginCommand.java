package com.solrafen.snappii.network.commands;


public class CustomUserLoginCommand {

    public static class Builder {
        public Builder(String a0, String a1) {}
        public CustomUserLoginCommand.Builder setAppDbId(String a0) { return null; }
        public CustomUserLoginCommand.Builder setDeviceId(String a0) { return null; }
        public CustomUserLoginCommand.Builder setOperation(String a0) { return null; }
        public CustomUserLoginCommand.Builder setConsumerId(String a0) { return null; }
        public CustomUserLoginCommand build() { return null; }
    }
}
