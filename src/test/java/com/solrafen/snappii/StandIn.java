package com.solrafen.snappii;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/**
 * Runs the server stand-in on the config's port around each test.
 */
public class StandIn extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(18765);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
