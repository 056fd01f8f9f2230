/*
 * Converts each ContactResponse into a fresh ContactsItem built from it. create() hands out one
 * shared instance, which works because the class keeps no state between calls.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.api.response.ContactResponse;
import com.pribedor.android.model.ContactsItem;

final class ContactResponseToContactsItemFunction implements Function<ContactResponse, ContactsItem> {

  /**
   * Built once when the class loads, and every create() call returns this same object.
   */
  private static final ContactResponseToContactsItemFunction instance =
      new ContactResponseToContactsItemFunction();

  private ContactResponseToContactsItemFunction() {
  }

  public static Function<ContactResponse, ContactsItem> create() {
    return instance;
  }

  @Override
  public ContactsItem apply(ContactResponse contactResponse) {
    return new ContactsItem(contactResponse);
  }
}
