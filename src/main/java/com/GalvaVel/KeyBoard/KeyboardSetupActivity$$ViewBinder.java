/*
 * Copies three required views (two buttons and a back image) from the source into the matching
 * KeyboardSetupActivity fields, casting each to the field's type; a view missing from the source
 * stops binding there.
 */
package com.GalvaVel.KeyBoard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class KeyboardSetupActivity$$ViewBinder<T extends KeyboardSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnEnableKeyBoard, "field 'btnEnableKeyBoard'");
    target.btnEnableKeyBoard = finder.castView(view, R.id.btnEnableKeyBoard, "field 'btnEnableKeyBoard'");
    view = finder.findRequiredView(source, R.id.btnSelectKeyBoard, "field 'btnSelectKeyBoard'");
    target.btnSelectKeyBoard = finder.castView(view, R.id.btnSelectKeyBoard, "field 'btnSelectKeyBoard'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
  }

  /**
   * Clears the same three fields that bind fills, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.btnEnableKeyBoard = null;
    target.btnSelectKeyBoard = null;
    target.ivBack = null;
  }
}
