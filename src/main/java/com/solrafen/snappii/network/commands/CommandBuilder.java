package com.solrafen.snappii.network.commands;


public abstract class CommandBuilder<T extends ServerCommand> {
    public CommandBuilder() {}
    public T build() { return null; }
    protected abstract T createNewCommand();
}
