/*
 * Picks out contacts that already have a stored meta but whose current JSON matches no stored meta
 * data. It then passes all contacts, the added list and these changed ones to createActualMetas.
 * The first filter drops contacts without a meta, so with the same lists no contact is in both
 * added and changed.
 */
package com.pribedor.android.components.contact;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.model.Contact;

import java.util.List;

class ChangedSorterThread extends Thread {
    final private ContactSorter sorter;
    final private List<Contact> contacts;
    final private List<ContactMetaDao> metas;
    final private List<Contact> added;

    ChangedSorterThread(final ContactSorter sorter, final List<Contact> allContacts, final List<ContactMetaDao> allMetas, final List<Contact> addedContacts) {
        this.sorter = sorter;
        this.contacts = allContacts;
        this.metas = allMetas;
        this.added = addedContacts;
        setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void run() {
        try {
            // known contacts whose serialized form matches no stored meta have changed
            final List<Contact> changed =
                    Stream.of(contacts)
                            .filter(c -> Stream.of(metas)
                                    .anyMatch(m -> m.getId() == c.getLongId()))
                            .filter(c -> {
                                // This uses the sorter's shared Gson, which MetaCreatorThread also
                                // uses to build meta data, so both sides of the comparison are
                                // serialized the same way.
                                final String data = sorter.gson.toJson(c);
                                // The JSON is compared against every meta's data, not only the
                                // meta with the same id. For example, contact 2 with metas 1 and 2
                                // counts as changed only if its JSON equals neither stored string.
                                return Stream.of(metas)
                                        .noneMatch(m -> m.getData().equals(data));
                            })
                            .collect(Collectors.toList());

            sorter.createActualMetas(contacts, added, changed);

        } catch (Throwable e) {
            // Errors here, including any thrown while starting the last stage, go to onError from
            // this thread.
            Crashlytics.logException(e);
            this.sorter.callback.onError(e);
        }
    }
}
