/*
 * Builds a new meta record for every contact from its long id and its Gson JSON. It then delivers
 * those records, together with the added and changed lists, through onCreatedActualMetas as the
 * last stage of the ContactSorter chain.
 */
package com.pribedor.android.components.contact;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.model.Contact;

import java.util.List;

class MetaCreatorThread extends Thread {
    final private ContactSorter sorter;
    final private List<Contact> contacts;
    final private List<Contact> added;
    final private List<Contact> changed;

    MetaCreatorThread(final ContactSorter sorter, final List<Contact> contacts,
                      final List<Contact> added, final List<Contact> changed) {
        this.sorter = sorter;
        this.contacts = contacts;
        this.added = added;
        this.changed = changed;
        setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void run() {
        try {
            // The list has one record per contact, in input order. It covers every contact, not
            // only the added or changed ones.
            final List<ContactMetaDao> contactMetaDaoList =
                    Stream.of(contacts).map(c -> new ContactMetaDao(c.getLongId(), sorter.gson.toJson(c)))
                            .collect(Collectors.toList());

            sorter.callback.onCreatedActualMetas(added, changed, contactMetaDaoList);

        } catch (Throwable e) {
            // A Throwable from onCreatedActualMetas is also caught here, so the callback can
            // receive onError after the success call.
            Crashlytics.logException(e);
            this.sorter.callback.onError(e);
        }
    }
}
