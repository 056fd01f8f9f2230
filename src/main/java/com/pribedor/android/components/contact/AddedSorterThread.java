/*
 * Finds contacts that have no stored meta and passes them to the next sorting stage, on a
 * background thread at minimum priority. The full contact and meta lists from
 * ContactSorter.sortAdded go on unchanged to sortChanged, together with the new list, and that
 * call starts the next thread.
 */
package com.pribedor.android.components.contact;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.model.Contact;

import java.util.List;

class AddedSorterThread extends Thread {
    final private ContactSorter sorter;
    final private List<Contact> contacts;
    final private List<ContactMetaDao> metas;

    AddedSorterThread (final ContactSorter sorter, final List<Contact> allContacts, final List<ContactMetaDao> allMetas) {
        this.sorter = sorter;
        this.contacts = allContacts;
        this.metas = allMetas;
        setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void run() {
        try {
            // contacts without a stored meta are new
            final List<Contact> added =
                    Stream.of(contacts)
                            .filter(c -> Stream.of(metas)
                                    .noneMatch(m -> m.getId() == c.getLongId())).collect(Collectors.toList());

            sorter.sortChanged(contacts, metas, added);

        } catch (Throwable e) {
            // The failure is logged and reported through onError on this worker thread, and no
            // later stage starts.
            Crashlytics.logException(e);
            this.sorter.callback.onError(e);
        }
    }
}
