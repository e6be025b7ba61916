/*
 * Keeps in-memory inbound and outbound message lists behind one shared instance. Callers add
 * batches, read the observable lists, clear both lists at once, and sort either list with the date
 * comparator, which puts newer messages first.
 */
package com.vallelia.jio.msgsdk.expose;

import androidx.annotation.NonNull;

import com.vallelia.jio.jiosdk.rx.ObservableRxList;
import com.vallelia.jio.msgsdk.system.JioLocalMessage;

import java.util.ArrayList;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

import unnamed.LocalMessageStore;

public class MessageCacheImp extends LocalMessageStore {
    /**
     * The volatile field and the double-checked lock in getInstance together ensure at most one
     * instance is created, and other threads see it fully built.
     */
    public static volatile MessageCacheImp instance;
    /**
     * Both lists are final and are returned directly by the getters, so every caller observes and
     * changes the same objects.
     */
    public final ObservableRxList<String, JioLocalMessage> inboundMessages = new ObservableRxList<>();
    public final ObservableRxList<String, JioLocalMessage> outboundMessages = new ObservableRxList<>();

    public static MessageCacheImp getInstance() {
        if (instance == null)
            synchronized (MessageCacheImp.class) {
                if (instance == null)
                    instance = new MessageCacheImp();
            }
        return instance;
    }

    @Override
    public void addInboundMessages(@NotNull ArrayList<JioLocalMessage> messageList) {
        inboundMessages.addAll(messageList);

    }

    @Override
    public void addOutboundMessages(@NotNull ArrayList<JioLocalMessage> messageList) {
        outboundMessages.addAll(messageList);
   }

    @Override
    public void clearMessages() {
        // A single call empties both lists.
        inboundMessages.clear();
        outboundMessages.clear();

    }

    @NotNull
    @Override
    public ObservableRxList<String, JioLocalMessage> getInboundMessages() {
        {
            return inboundMessages;
        }
    }

    @NotNull
    @Override
    public ObservableRxList<String, JioLocalMessage> getOutboundMessages() {
     return outboundMessages;

    }

    @Override
    public void sortInboundMessages() {
        if (inboundMessages.size() >= 0) {
            inboundMessages.sortUsingComparator(createDateComparator());
        }

    }

    @Override
    public void sortOutboundMessages() {
        if (outboundMessages.size() >= 0) {
            outboundMessages.sortUsingComparator(createDateComparator());
        }

    }

    // Newest messages first.
    public final Comparator<JioLocalMessage> createDateComparator() {

        return new Comparator<JioLocalMessage>() {
            @Override
            public int compare(@NonNull JioLocalMessage thisMessage, @NonNull JioLocalMessage thatMessage) {
                // The arguments are swapped to reverse the natural order. If thisMessage is older,
                // thatMessage's date compared to thisMessage's date is positive, so thisMessage
                // sorts after the newer one. A null created date on thatMessage throws.
                return thatMessage.getCreatedDate().compareTo(thisMessage.getCreatedDate());
            }
        };

    }

}
