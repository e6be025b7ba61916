package com.vallelia.jio.jiosdk.autobackup.event;

import java.io.Serializable;

import unnamed.BaseEvent;

/**
 * Marker event that adds no fields, so subscribers react to its type alone.
 */
public class AMABackupSettingChangeEvent extends BaseEvent implements Serializable {
}
