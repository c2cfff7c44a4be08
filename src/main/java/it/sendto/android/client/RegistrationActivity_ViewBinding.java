/*
 * Wires RegistrationActivity's annotated fields and click handlers to views found in a source
 * view, and undoes that on unbind. The constructor looks up each required view by id, failing if
 * one is absent. It keeps the two clickable views and routes their debounced clicks to
 * onRegisterClicked and onTxtTermsClicked. unbind nulls the target's fields and detaches both
 * listeners. It works once; a second call throws IllegalStateException.
 */
package it.sendto.android.client;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  public RegistrationActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  public View btnRegisterView;

  public View txtTermsView;

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", AppCompatEditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", AppCompatEditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", AppCompatEditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", AppCompatEditText.class);
    target.txtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.txtPasswordConfirm, "field 'txtPasswordConfirm'", AppCompatEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chkTerms = Utils.findRequiredViewAsType(source, R.id.chkTerms, "field 'chkTerms'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onRegisterClicked'");
    btnRegisterView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so one tap cannot
    // start two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTerms, "method 'onTxtTermsClicked'");
    txtTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtTermsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtEmail = null;
    target.txtPassword = null;
    target.txtPasswordConfirm = null;
    target.toolbar = null;
    target.chkTerms = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    txtTermsView.setOnClickListener(null);
    txtTermsView = null;
  }
}
