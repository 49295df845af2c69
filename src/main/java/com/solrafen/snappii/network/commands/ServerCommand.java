package com.solrafen.snappii.network.commands;

import java.util.Map;

/**
 * One backend call: the command's name and its parameters, sent as {"command": ..., "params": {...}}.
 */
public interface ServerCommand {
    String getCommand();

    Map<String, Object> getParams();
}
