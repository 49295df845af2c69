package com.solrafen.snappii.network.commands;

/**
 * Makes a command; subclasses fill its parameters after calling super.build().
 */
public abstract class CommandBuilder<T extends ServerCommand> {

    public T build() {
        return createNewCommand();
    }

    protected abstract T createNewCommand();
}
