package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

/**
 * false means the server no longer sees this device's socket.
 */
public class Online extends BaseProtocol {
    private boolean online;

    public boolean isOnline() {
        return online;
    }
}
