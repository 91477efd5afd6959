/*
 * Receives the contacts from ContactPresenter, sorted unless loading failed midway.
 */
package app.contacts;

import app.base.ContextOwner;
import app.model.ContactInfo;

import java.util.List;

public interface ContactView extends ContextOwner {
    /** Shows the given contacts. */
    void showContacts(List<ContactInfo> contactList);
}
