/*
 * Holds typed references to the upload preview screen's views: a LinearLayout root, a toolbar, a
 * thumbnail image, a description field, a tags RecyclerView and an upload text button. inflate
 * builds the view tree with no parent and hands it to bind. bind looks up each required view by id
 * under the root. It either returns a binding holding all of them or throws, naming the first id
 * it could not find. The fields are final, so a binding stays tied to the one view tree it was
 * made from.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class UploadVideoPreviewActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final TextView uploadButton;

  private UploadVideoPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText descriptionInput, @NonNull RecyclerView tagsList, @NonNull Toolbar toolbar,
      @NonNull TextView uploadButton, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.videoThumbnail = videoThumbnail;
    this.descriptionInput = descriptionInput;
    this.tagsList = tagsList;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns the layout root itself. No
    // parent builds LayoutParams for it, so layout_ attributes on that root have no effect here.
    return bind(inflater.inflate(R.layout.upload_video_preview_activity, null, false));
  }

  @NonNull
  public static UploadVideoPreviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block leaves it on the missing
    // view. Lookups run in alphabetical order: description_input, tags_list, toolbar,
    // upload_button, video_thumbnail, and the first one missing is reported. Example: if only
    // tags_list is absent, the message ends with its resource name in package:id/tags_list form.
    missingId: {
      id = R.id.description_input;
      EditText descriptionInput = rootView.findViewById(id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.tags_list;
      RecyclerView tagsList = rootView.findViewById(id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_button;
      TextView uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = rootView.findViewById(id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new UploadVideoPreviewActivityBinding((LinearLayout) rootView, descriptionInput,
          tagsList, toolbar, uploadButton, videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
