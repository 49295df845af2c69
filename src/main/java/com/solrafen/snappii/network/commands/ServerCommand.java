package com.solrafen.snappii.network.commands;

import java.util.Map;

public interface ServerCommand {
    String getCommand();
    Map<String,Object> getParams();
}
