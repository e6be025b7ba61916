/*
 * Carries a backup state change as a serializable event. backupEvent names what happened, and
 * ready and message hold extra detail. Each BackupEvents constant pairs a numeric id with a string
 * resource id, and getEventByOrdinal turns a received id back into its constant.
 */
package com.vallelia.jio.msgsdk.event;

import java.io.Serializable;

import unnamed.StringResourceIds2;

public class MsgBackupEvent implements Serializable {
    public BackupEvents backupEvent;
    public boolean ready;
    public String message;

    public String getMessage() {
        return message;
    }

    public BackupEvents getBackupEvent() {
        return backupEvent;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setBackupEvent(BackupEvents backupEvent) {
        this.backupEvent = backupEvent;
    }

    /**
     * Ids run from 0 to 11 and then 13; no constant has id 12.
     */
    public enum BackupEvents {
        ERROR(0,StringResourceIds2.there_was_error),
        PAUSE(1,StringResourceIds2.paused_string),
        RESUME(2,StringResourceIds2.resume_string),
        NETWORK_ERROR(3,StringResourceIds2.network_error),
        TIMEOUT(4,StringResourceIds2.timeout_error),
        INTERNET_ERROR(5,StringResourceIds2.internet_not_connected),
        BACKUP_COMPLETED(6,StringResourceIds2.backupCompleted),
        NOTHING_TO_BACKUP(7,StringResourceIds2.nothing_to_backup),
        BATTERY_ERROR(8,StringResourceIds2.battery_error),
        BACKUP_GOING(9,StringResourceIds2.backupIsInProgress),
        BACKUP_CANCEL(10,StringResourceIds2.backup_cancel),
        BACKUP_INITIAL(11,StringResourceIds2.initial_preparation),
        MERGE_IN_PROGRESS_ERROR(13,StringResourceIds2.merge_in_progress_error);

        /**
         * Holds a string resource id from StringResourceIds2, not the text itself.
         */
        private int message = 0;
        private int id;
        private String error;
        BackupEvents(int id,int message){
            this.id = id;
            this.message = message;
        }
        /**
         * No constant uses this constructor, so error stays null until setError is called.
         */
        BackupEvents(int id,int message,String error){
            this.id = id;
            this.message = message;
            this.error = error;
        }
        /**
         * Enum constants are shared singletons, so an error set here is seen by every holder of
         * that constant until it is replaced.
         */
        public void setError(String error){
            this.error = error;
        }
        /**
         * Matches on id, not on ordinal. Id 13 returns MERGE_IN_PROGRESS_ERROR even though its
         * ordinal is 12, while 12 or any other unmatched id returns null.
         */
        public static BackupEvents getEventByOrdinal(int id) {
            for (BackupEvents e : BackupEvents.values()) {
                if (e.getId() == id) { return e; }
            }
            return null;
        }

        public String getError() {
            return error;
        }

        public int getId() {
            return id;
        }

        public int getMessage() {
            return message;
        }
    }
}
