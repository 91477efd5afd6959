/*
 * Holds typed references to one ringtone list item: cover and selection images, a selection
 * overlay, title and contact name texts, and a RingtonePlayView. inflate builds the item against a
 * parent and adds it only on request, and bind looks up all six children by id. If any is absent,
 * bind throws, so an adapter never holds a binding with null fields.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.RingtonePlayView;

public final class CurrentUseRingtoneRecycleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as plain View because the lookup only needs something at select_mask, whatever its
   * class.
   */
  @NonNull
  public final View selectMask;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContactName;

  /**
   * Its field name differs from its layout id, which is ringtone_play_view.
   */
  @NonNull
  public final RingtonePlayView playView;

  /**
   * The arguments follow alphabetical id order, with playView placed by its id ringtone_play_view,
   * and only bind calls this constructor.
   */
  private CurrentUseRingtoneRecycleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivSelect, @NonNull RingtonePlayView playView,
      @NonNull View selectMask, @NonNull TextView tvContactName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivCover = ivCover;
    this.selectMask = selectMask;
    this.tvTitle = tvTitle;
    this.tvContactName = tvContactName;
    this.playView = playView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentUseRingtoneRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_use_ringtone_recycle_item, parent, false);
    // A RecyclerView adapter should pass false, because the list adds item views itself. true with
    // a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentUseRingtoneRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ringtone_play_view;
      // The RingtonePlayView lookup is typed by assignment, so a view of another class under this
      // id would fail with ClassCastException.
      RingtonePlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.select_mask;
      View selectMask = rootView.findViewById(id);
      if (selectMask == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CurrentUseRingtoneRecycleItemBinding((LinearLayout) rootView, ivCover, ivSelect,
          playView, selectMask, tvContactName, tvTitle);
    }
    // The message names the failed lookup, for example com.talvenor.callshow:id/select_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
