package com.vallelia.jio.jiosdk.system;

import android.os.Bundle;
import android.os.Message;

import com.vallelia.jio.jiosdk.contact.CABContact;
import com.vallelia.jio.jiosdk.exception.JioTejException;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseCallback;

@SuppressWarnings("unused")
public class AmContactCallback {
    /**
     * Used to provide callback response for asynchronous operations
     */
    public AmContactCallback() {
        // Required empty public constructor
    }

    public interface ResultCallback extends BaseCallback {
        /**
         * Called on completion of an asynchronous operation
         *
         * @param result true if operation was successful, false otherwise
         * @param jioTejException provides the reason if operation was failed
         */
        void onResult(boolean result, JioTejException jioTejException);
    }

    public interface BundleCallback extends BaseCallback {
        /**
         * Called when a bundle is prepared
         *
         * @param b is the bundle
         */
        void onBundleReady(Bundle b);
    }

    public interface RetryCallback extends BaseCallback {
        /**
         * Called when a process is timed out
         *
         */
        void onTimeout();
    }

    public interface CompletionCallback extends BaseCallback {
        /**
         * Called when a process is finished
         *
         */
        void onComplete();
    }

    public interface ContactsCallback extends BaseCallback {
        /**
         * Called with the list of contacts
         *
         * @param list contains the list of contacts
         */
        void onContactsLoaded(ArrayList<CABContact> list);

        void onSuccess();

        void onFault(JioTejException e);
    }

    public interface MessageCallback extends BaseCallback {
        /**
         * Called internally
         *
         * @param msg contains an internal message
         */
        void onSuccess(Message msg);

        void onFailure(Message msg);
    }

    public interface BackupCallback extends BaseCallback {
        void onStart();

        void onSuccess(Bundle result);

        void onRetry();

        void onCancel();

        void onFinish();
    }

    /**
     * Empty implementations of every callback, including onError from BaseCallback, so a subclass
     * overrides only the events it cares about. Events it leaves out are silently ignored.
     */
    public static class CallbackAdapter implements BackupCallback {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Bundle result) {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onError(JioTejException e) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Being Serializable, instances can go through Java serialization. Any field added here must
     * also be serializable or marked transient, or serialization fails at runtime.
     */
    public static class SimpleBackupImplementor implements MessageCallback, Serializable {
        @Override
        public void onSuccess(Message msg) {
        }

        @Override
        public void onFailure(Message msg) {
        }

        @Override
        public void onError(JioTejException ex) {

        }

        /**
         * This hook and the other Message hooks below are not part of MessageCallback. A caller
         * holding only a MessageCallback reference cannot reach them and needs this class type.
         */
        public void onStart(Message msg) {

        }

        public void onPause(Message msg) {

        }

        public void onProgress(Message msg) {

        }

        public void onCancel(Message msg) {

        }

        public void onFinish(Message msg) {

        }
    }
}
