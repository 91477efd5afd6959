/*
 * Contact picking for an action. pick registers a result callback keyed by the action and launches
 * this screen. onCreate asks ContactPresenter to load contacts for the action, and the presenter
 * answers through showContacts. showContacts fills the checkable list in the same order as
 * contacts, so in onConfirmClick each list position maps straight back to a ContactInfo. Confirm
 * writes the ticked contacts to VideoShowManager according to the action and returns RESULT_OK,
 * which makes pick run onPicked.
 */
package com.talvenor.callshow.ui1.contact;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.H5ContactActivityBinding;

import app.contacts.ContactPresenter;
import app.contacts.ContactView;
import app.model.ContactInfo;
import app.util.VideoShowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the contacts a call show ("action_callshow") or ringtone ("action_ringtone") is set for:
 * the phone's contacts, those already assigned ticked; confirm hands the ticked ones to
 * VideoShowManager and returns RESULT_OK, back sets nothing.
 */
public class ContactActivity extends BaseAppCompatActivity<ContactPresenter> implements ContactView {

    /**
     * Carries the action string given to pick; onCreate passes it to the presenter.
     */
    public static final String EXTRA_ACTION = "extra_contact_action";
    public H5ContactActivityBinding binding;
    public ListView listView;
    /**
     * Starts empty, so a confirm before the presenter delivers a list ticks nothing and hands an
     * empty list on.
     */
    public List<ContactInfo> contacts = new ArrayList<>();

    /** Opens the screen for the action; onPicked runs when the contacts were confirmed. */
    public static void pick(ComponentActivity activity, String action, Runnable onPicked) {
        // Registers directly on the registry rather than through registerForActivityResult, so it
        // works whenever it is called. Registering the same "contacts_" + action key again reuses
        // that key's slot, and the newest callback replaces the older one.
        activity.getActivityResultRegistry().register("contacts_" + action,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Leaving with back yields RESULT_CANCELED, so onPicked does not run.
                    if (result.getResultCode() == RESULT_OK) {
                        onPicked.run();
                    }
                }).launch(new Intent(activity, ContactActivity.class).putExtra(EXTRA_ACTION, action));
    }

    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.h5_contact_activity);
        listView = binding.getRoot().findViewById(R.id.contact_list);
        binding.getRoot().findViewById(R.id.contact_confirm).setOnClickListener(this::onConfirmClick);
        presenter.loadContacts(getIntent().getStringExtra(EXTRA_ACTION));
    }

    @Override
    public void showContacts(List<ContactInfo> contactList) {
        // Replaces the previous list and is kept so that checked positions can be mapped back to
        // contacts on confirm.
        contacts = contactList;
        List<String> names = new ArrayList<>();
        for (ContactInfo contact : contactList) {
            names.add(contact.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Pre-ticks the contacts already assigned. This must come after setAdapter, which clears
        // the list's checked states.
        for (int i = 0; i < contactList.size(); i++) {
            listView.setItemChecked(i, contactList.get(i).isSelected());
        }
    }

    private void onConfirmClick(View view) {
        List<ContactInfo> ticked = new ArrayList<>();
        // get returns false for positions never ticked, so untouched contacts are skipped.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                ticked.add(contacts.get(i));
            }
        }
        // The action is read from the presenter. Call show replaces the saved set outright; any
        // other action clears the pending items and then adds the ticked ones. For example,
        // ringtone with two contacts ticked leaves exactly those two pending.
        if ("action_callshow".equals(presenter.action)) {
            VideoShowManager.getInstance().setSavedItems(ticked);
        } else {
            VideoShowManager.getInstance().clearPendingItems();
            VideoShowManager.getInstance().addPendingItems(ticked);
        }
        setResult(RESULT_OK);
        finish();
    }
}
