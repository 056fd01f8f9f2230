/*
 * Runs a three-stage contact comparison, with each stage on its own new thread. sortAdded starts
 * the added-contact scan, which calls sortChanged, which calls createActualMetas. All stages share
 * this Gson instance and callback. Results and errors reach the callback on a worker thread, not
 * on the thread that called sortAdded.
 */
package com.pribedor.android.components.contact;

import com.google.gson.Gson;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.model.Contact;

import java.util.List;

final public class ContactSorter {
    final Gson gson;
    final ContactSorterInterface callback;

    public ContactSorter(Gson gson, ContactSorterInterface callback) {
        this.callback = callback;
        this.gson = gson;
    }

    void sortAdded(final List<Contact> allContacts, final List<ContactMetaDao> allMetas) {
        new AddedSorterThread(this, allContacts, allMetas).start();
    }

    final void sortChanged(final List<Contact> allContacts, final List<ContactMetaDao> allMetas, final List<Contact> added) {
        new ChangedSorterThread(this, allContacts, allMetas, added).start();
    }

    final void createActualMetas(final List<Contact> contacts, final List<Contact> added, final List<Contact> changed) {
        new MetaCreatorThread(this, contacts, added, changed).start();
    }

    /**
     * After a run in which every stage succeeds, onCreatedActualMetas is called. onError receives
     * any Throwable caught by a stage.
     */
    public interface ContactSorterInterface {
        void onCreatedActualMetas(final List<Contact> added, final List<Contact> changed, final List<ContactMetaDao> metas);
        void onError(Throwable e);
    }
}
