/*
 * Predicate over ContactsItem whose answer comes entirely from DataSource._lambda$null$104.
 * create() returns one shared instance, since the class holds no state.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.ContactsItem;

final class ContactsItemPredicate implements Predicate<ContactsItem> {

  private static final ContactsItemPredicate instance = new ContactsItemPredicate();

  private ContactsItemPredicate() {
  }

  public static Predicate<ContactsItem> create() {
    return instance;
  }

  @Override
  public boolean test(ContactsItem item) {
    // The item is forwarded unchanged, and a null item reaches DataSource as is.
    return DataSource._lambda$null$104(item);
  }
}
