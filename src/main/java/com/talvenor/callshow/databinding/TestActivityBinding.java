/*
 * Declares the data-binding base for a test screen of buttons, text views and edit fields. The
 * constructor receives fifteen views but keeps none, passing only the component, root and local
 * field count to ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TestActivityBinding extends ViewDataBinding {
  public TestActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btn1, Button btn2, Button btn3, TextView gotovideo, Button gotoVideoContentProviderBack,
      Button gotoVideoContentProviderFront, Button gotoVideoContentProviderNone,
      Button gotoVideoContentProviderVideo, TextView navigationVideo, TextView setVideo,
      TextView setvideocontentproviderResult, EditText numberEt, EditText phoneNumberBackResultUpdate,
      EditText phoneNumberFrontResultUpdate, EditText phoneNumberNoneResultUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
