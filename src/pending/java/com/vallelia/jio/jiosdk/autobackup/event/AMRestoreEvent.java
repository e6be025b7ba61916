package com.vallelia.jio.jiosdk.autobackup.event;

import java.io.Serializable;

import unnamed.BaseEvent;

public class AMRestoreEvent extends BaseEvent implements Serializable {
    private boolean restoring;

    /**
     * Reports the restoring flag, which is false unless something assigns it.
     */
    public boolean getRestoring(){
        return restoring;
    }
}
