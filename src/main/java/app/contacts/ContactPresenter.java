package app.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.talvenor.callshow.data.VideoShowData;

import com.github.promeg.pinyinhelper.Pinyin;
import app.base.ViewHolder;
import app.model.ContactInfo;
import app.util.SchedulerUtils;
import app.util.VideoShowManager;
import lib.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the contact list.
 * Reads the phone contacts, flags those already assigned in {@code VideoShowManager} for the
 * current action, attaches each contact's call-show name ({@code action_callshow}) or ringtone
 * path ({@code action_ringtone}), sorts the contacts and pushes them to the {@link ContactView}.
 */
public class ContactPresenter extends ViewHolder<ContactView> {

    // ========== Members ==========

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * loadContacts empties and refills this list; applySelection sorts this same instance in
     * place and hands it to the view.
     */
    public final List<ContactInfo> contacts = new ArrayList<>();
    /** "action_callshow" or "action_ringtone" */
    public String action;
    /** Contacts already assigned in {@code VideoShowManager} for the current action */
    public List<ContactInfo> selectedContacts;

    // ========== Lifecycle ==========

    @Override
    public void clearView() {
        // Disposing stops the video-show load added in loadContacts. Without it, its result could
        // still be delivered after the view is cleared.
        super.clearView();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public List<ContactInfo> getContacts() {
        return contacts;
    }

    public List<ContactInfo> getSelectedContacts() {
        return selectedContacts;
    }

    public void setSelectedContacts(final List<ContactInfo> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    // ========== Public API ==========

    /** Loads the contacts for the given action:
     * <ol>
     *   <li>Record {@code action} and empty {@link #contacts};</li>
     *   <li>Query {@code has_phone_number} + {@code display_name} sorted by name and keep every
     *       contact with a phone number and a non-empty name, together with its pinyin and initial;</li>
     *   <li>Based on {@code action}, flag the contacts found in the saved (callshow) or pending (ringtone)
     *       items of {@code VideoShowManager} as selected;</li>
     *   <li>Load all video shows within the {@link #disposables} lifecycle; on success run
     *       {@link #applySelection(List)}, on error only log.</li>
     * </ol>
     */
    @SuppressLint("CheckResult")
    public void loadContacts(final String action) {
        // Without a view there is no Context for the ContentResolver, and action keeps its
        // previous value.
        if (!hasView()) {
            return;
        }

        this.action = action;
        contacts.clear();

        Cursor cursor = null;
        try {
            final ContentResolver cr = getView().getContext().getContentResolver();
            final String[] projection = {
                    Phone.HAS_PHONE_NUMBER, Phone.DISPLAY_NAME
            };
            //主要用来排序
            final String sortOrder = Phone.DISPLAY_NAME;
            // Sorting by display name only orders the cursor; applySelection re-sorts with
            // Collections.sort, so the final order comes from ContactInfo's natural ordering.
            // The contacts table has one row per contact; the phone table would repeat a contact
            // once for each of its numbers.
            cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, sortOrder);
            // A null cursor skips reading, and the selection step then runs on an empty list.
            while (cursor != null && cursor.moveToNext()) {
                final String hasPhone = cursor.getString(0);
                final String name = cursor.getString(1);
                // HAS_PHONE_NUMBER arrives as a string: empty or "0" excludes the contact. A
                // non-numeric value throws, which ends the read and skips the selection and
                // video-show steps.
                if (!TextUtils.isEmpty(hasPhone) && Integer.parseInt(hasPhone) > 0
                        && !TextUtils.isEmpty(name)) {
                    // The result of Pinyin.toPinyin is stored as pinyin, and its first character becomes the
                    // initial, so it must be non-empty for getInitial.
                    final String pinyin = Pinyin.toPinyin(name, "");
                    final ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setName(name);
                    contactInfo.setPinyin(pinyin);
                    contactInfo.setInitial(getInitial(pinyin));
                    contacts.add(contactInfo);
                }
            }

            // Matching here is exact and case-sensitive, unlike the equalsIgnoreCase lookups in
            // applySelection. Every contact sharing a saved name is flagged, and null entries or
            // empty names are skipped.
            if (TextUtils.equals(this.action, "action_callshow")) {
                final List<ContactInfo> savedItems = VideoShowManager.getInstance()
                        .getSavedItems();
                if (savedItems != null && savedItems.size() > 0) {
                    for (ContactInfo savedItem : savedItems) {
                        for (ContactInfo contact : contacts) {
                            if (savedItem == null || contact == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(savedItem.getName())) {
                                continue;
                            }
                            if (savedItem.getName().equals(contact.getName())) {
                                contact.setSelected(true);
                            }
                        }
                    }
                }
                // Stored as returned, even when null or empty, so getSelectedContacts can return
                // null. For any other action the previous value is kept.
                setSelectedContacts(savedItems);
            } else if (TextUtils.equals(this.action, "action_ringtone")) {
                // Same matching as for call shows, against the pending items instead.
                final List<ContactInfo> pendingItems = VideoShowManager.getInstance()
                        .getPendingItems();
                if (pendingItems != null && pendingItems.size() > 0) {
                    for (ContactInfo pendingItem : pendingItems) {
                        for (ContactInfo contact : contacts) {
                            if (pendingItem == null || contact == null) {
                                continue;
                            }
                            if (TextUtils.isEmpty(pendingItem.getName())) {
                                continue;
                            }
                            if (pendingItem.getName().equals(contact.getName())) {
                                contact.setSelected(true);
                            }
                        }
                    }
                }
                setSelectedContacts(pendingItems);
            }
            // Started only after contacts and their selected flags are built, because
            // applySelection reads them when the result arrives. On error only a log line is
            // written and the view receives nothing.
            disposables.add(VideoShowManager.getInstance().loadAllVideoShows()
                    .compose(SchedulerUtils.ioToMainTransformer())
                    .subscribe(this::onVideoShowsLoaded, err -> Logger.error("ContactPresenter", "getAllVideoShowInfo error: " + err))
            );
        } catch (final Exception e) {
            // The contacts read so far are shown unsorted; the cursor is closed below.
            Logger.error("ContactPresenter", "loadContacts error: " + e);
            getView().showContacts(contacts);
        } finally {
            // Closing in finally releases the cursor also when parsing throws part-way.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ========== Data flow ==========

    private void onVideoShowsLoaded(final List<VideoShowData> videoShowDataList) throws Exception {
        applySelection(videoShowDataList);
    }

    /** Sorts the contacts, marks the first contact of each initial and attaches the action-specific data:
     * the call-show name for {@code action_callshow}, the ringtone path for {@code action_ringtone}.
     * Names are matched with {@code equalsIgnoreCase}.
     * The result is pushed to {@link ContactView#showContacts(List)} when a view is attached.
     */
    public final void applySelection(final List<VideoShowData> videoShowDataList) {
        // A result arriving after the view detached is dropped.
        if (!hasView()) {
            return;
        }
        if (this.contacts != null && !this.contacts.isEmpty()) {
            // Sorting must come first: showInitial marks only the first contact of each run of
            // equal initials, which needs equal initials to be adjacent. Example: initials A, a, B
            // give true, false, true.
            Collections.sort(this.contacts);
            String lastInitial = "";
            for (ContactInfo contact : contacts) {
                // lastInitial starts empty, so the first contact always shows its initial.
                final boolean isNewInitial = TextUtils.isEmpty(lastInitial)
                        || (!lastInitial.equalsIgnoreCase(contact.getInitial()));
                contact.setShowInitial(isNewInitial);
                if (TextUtils.equals(this.action, "action_callshow")) {
                    contact.setCallShowName(findCallShowName(contact.getName(), videoShowDataList));
                } else if (TextUtils.equals(this.action, "action_ringtone")) {
                    contact.setRingtonePath(findRingtonePath(contact.getName(), videoShowDataList));
                }
                lastInitial = contact.getInitial();
            }
        }

        // Also reached when contacts is empty, so the view then receives an empty list.
        getView().showContacts(contacts);
    }

    // ========== Helpers ==========

    /** Searches {@code videoShowDataList} for the entry matching {@code contactName}
     * and returns its {@code callShowName}; returns an empty string if no entry matches. */
    public final String findCallShowName(final String contactName, List<VideoShowData> videoShowDataList) {
        // The first entry whose contact name matches, ignoring case, wins. Null entries and
        // entries without a contact name are skipped.
        if (videoShowDataList != null && videoShowDataList.size() > 0) {
            for (VideoShowData videoShowData : videoShowDataList) {
                if (videoShowData == null) {
                    continue;
                }

                if (TextUtils.isEmpty(videoShowData.getContactName())) {
                    continue;
                }

                if (videoShowData.getContactName().equalsIgnoreCase(contactName)) {
                    return videoShowData.getCallShowName();
                }
            }
        }
        return "";
    }

    /** Returns the audio path of the entry matching {@code contactName} that has a ringtone set,
     * or an empty string if there is none. */
    public final String findRingtonePath(final String contactName, List<VideoShowData> videoShowDataList) {
        if (videoShowDataList != null && videoShowDataList.size() > 0) {
            for (VideoShowData videoShowData : videoShowDataList) {
                if (videoShowData == null) {
                    continue;
                }

                if (TextUtils.isEmpty(videoShowData.getContactName())) {
                    continue;
                }

                // An entry for the name without a ringtone is skipped, so a later entry for the
                // same name can still supply the path.
                if (videoShowData.getContactName().equalsIgnoreCase(contactName) && videoShowData.isRingToneSet()) {
                    return videoShowData.getCallShowAudioPath();
                }
            }
        }
        return "";
    }

    /** Returns the first letter of {@code pinyin}, or "#" when it is not a Latin letter. */
    public final String getInitial(final String pinyin) {
        // pinyin must be non-empty, since substring(0, 1) throws on "". Only ASCII letters are
        // kept, with their case: "z" stays "z", while "1" or "é" becomes "#".
        final String initial = pinyin.substring(0, 1);
        if (initial.matches("[a-zA-Z]")) {
            return initial;
        } else {
            return "#";
        }
    }
}
