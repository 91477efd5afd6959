/*
 * Holds typed references to the feedback_activity layout: a toolbar, an option button, two text
 * inputs for content and contact, and a submit button. inflate builds the tree with no parent, and
 * bind finds each child by id and passes them to the private constructor. A missing id makes bind
 * throw a NullPointerException naming the view, so the activity can use every field without null
 * checks.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView optionButton;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final TextView submitButton;

  /**
   * The arguments after rootView are in alphabetical id order, with contactInput first, and only
   * bind calls this constructor.
   */
  private FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText contactInput,
      @NonNull EditText contentInput, @NonNull TextView optionButton,
      @NonNull TextView submitButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.optionButton = optionButton;
    this.contentInput = contentInput;
    this.contactInput = contactInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached with unresolved layout attributes until the caller
    // sets it as content.
    return bind(inflater.inflate(R.layout.feedback_activity, null, false));
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id order and stop at the first null. Only that one missing view is reported,
    // even if later ones are missing too.
    missingId: {
      id = R.id.contact_input;
      EditText contactInput = rootView.findViewById(id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = rootView.findViewById(id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.option_button;
      TextView optionButton = rootView.findViewById(id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException here.
      return new FeedbackActivityBinding((LinearLayout) rootView, contactInput, contentInput,
          optionButton, submitButton, toolbar);
    }
    // id still holds the failed lookup, for example com.talvenor.callshow:id/submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
