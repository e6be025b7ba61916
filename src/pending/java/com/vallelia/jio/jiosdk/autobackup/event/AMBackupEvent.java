/*
 * Serializable backup event carrying a BackupEvents kind, an error message and an enabled flag.
 * Each BackupEvents constant pairs a numeric id with an int taken from StringResourceIds2, and
 * getEventByOrdinal maps an id back to its constant.
 */
package com.vallelia.jio.jiosdk.autobackup.event;

import java.io.Serializable;

import unnamed.BackupEventBase;
import unnamed.StringResourceIds2;

/**
 * <p> Class to hold the events of backup
 * </>
 */
public class AMBackupEvent extends BackupEventBase implements Serializable {

    /**
     * No setter exists for errorMessage here; it is read through getErrorMessage and, being
     * public, written directly.
     */
    public String errorMessage;
    public BackupEvents backupEvent;
    public boolean enabled;

    public AMBackupEvent() {
    }

    public enum BackupEvents {

        ERROR(0, StringResourceIds2.there_was_error),
        PAUSE(1, StringResourceIds2.paused_string),
        RESUME(2, StringResourceIds2.resume_string),
        NETWORK_ERROR(3, StringResourceIds2.network_error),
        TIMEOUT(4, StringResourceIds2.timeout_error),
        INTERNET_ERROR(5, StringResourceIds2.internet_not_connected),
        BACKUP_COMPLETED(6, StringResourceIds2.backupCompleted),
        NOTHING_TO_BACKUP(7, StringResourceIds2.nothing_to_backup),
        BATTERY_ERROR(8, StringResourceIds2.battery_error),
        BACKUP_GOING(9, StringResourceIds2.backupIsInProgress),
        BACKUP_CANCEL(10, StringResourceIds2.backup_cancel),
        BACKUP_INITIAL(11, StringResourceIds2.initial_preparation),
        MERGE_IN_PROGRESS_ERROR(13,StringResourceIds2.merge_in_progress_error);

        /**
         * <p> Finds the event with the given id, or null if there is none
         * </>
         */

        public static BackupEvents getEventByOrdinal(int ordinal) {
            // Matches the id field rather than ordinal(): ids skip 12, so 13 yields
            // MERGE_IN_PROGRESS_ERROR although that constant's ordinal is 12, and 12 returns null.
            // Every call scans all values.
            for (BackupEvents e : BackupEvents.values()) {
                if (e.getId() == ordinal)
                    return e;
            }
            return null;
        }

        private int id;
        private int message;
        /**
         * Set only by the three-argument constructor or setError, so it starts null for every
         * listed constant.
         */
        private String error;

        BackupEvents(int id, int message) {
            this.id = id;
            this.message = message;
        }

        BackupEvents(int id, int message, String error) {
            this.id = id;
            this.message = message;
            this.error = error;
        }

        public String getError() {
            return error;
        }

        /**
         * Enum constants are single shared objects, so an error set here is seen by every later
         * user of that constant until it is replaced.
         */
        public void setError(String error) {
            this.error = error;
        }

        public int getId() {
            return id;
        }

        public int getMessage() {
            return message;
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public BackupEvents getBackupEvent() {
        return backupEvent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBackupEvent(BackupEvents backupEvent) {
        this.backupEvent = backupEvent;
    }
}
