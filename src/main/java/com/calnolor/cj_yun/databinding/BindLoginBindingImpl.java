/*
 * Keeps the views of a login form in step with a ScanLoginViewModel, in both directions. Seven
 * observable fields on the view model are registered under local ids 0–6. A change to any of them
 * sets its bit in dirtyFlags, and executeBindings later takes and clears those bits and refreshes
 * only the dependent views. Bit 0x80 (new view model) and bit 0x100 (full rebind) fall inside
 * every mask, so either one refreshes everything. Text typed into the two EditTexts flows back
 * into account and password through phoneWatcher and codeWatcher.
 */
package com.calnolor.cj_yun.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.ui.binding.TintBindings;
import app.scan.login.ScanLoginViewModel;

import com.calnolor.cj_yun.R;

public class BindLoginBindingImpl extends BaseBindLoginBinding  {

    /**
     * Both are null because every view is found by its layout tag, with no included layouts and no
     * id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Visible only while the status value is 0. successLayout is its mirror and is visible for
     * every other status.
     */
    private final LinearLayout bindLayout;
    private final TextView tipText;
    private final ImageView qrCodeImage;
    private final EditText phoneEdit;
    private final View phoneDivider;
    private final EditText codeEdit;
    private final View codeDivider;
    private final Button submitButton;
    private final LinearLayout successLayout;
    private final ImageView qrCodeHintImage;
    // listeners
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of phoneEdit and copies the text into viewModel.account.
            // Nothing is written while the view model or that field is null.
            String str = TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel != null means variable viewModel is not null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ScanLoginViewModel viewModel = BindLoginBindingImpl.this.viewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.account
                final ObservableField<String> viewModelPhone = viewModel.account;
                // viewModel.account != null
                final boolean viewModelPhoneJavaLangObjectNull;
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.set(str);
                }
            }
        }
    };
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as phoneWatcher: codeEdit's text goes into viewModel.password, skipped
            // when either is null.
            String str = TextViewBindingAdapter.getTextString(codeEdit);
            // viewModel != null means variable viewModel is not null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ScanLoginViewModel viewModel = BindLoginBindingImpl.this.viewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {
                // viewModel.password
                final ObservableField<String> viewModelCode = viewModel.password;
                // viewModel.password != null
                final boolean viewModelCodeJavaLangObjectNull;
                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {
                    viewModelCode.set(str);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 loginEnabled, 0x2 buttonColor, 0x4 account, 0x8 accountColor, 0x10
     * passwordColor, 0x20 activeColor, 0x40 password, 0x80 viewModel, 0x100 full rebind. Starting
     * at -1 keeps hasPendingBindings true until the constructor resets the value. Every later
     * access holds the lock on this.
     */
    private long dirtyFlags = -1;

    public BindLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the number of tagged views; the bindings array below is indexed 0–10 by those
        // tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BindLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding can listen to, matching local ids 0–6
        // in onFieldChange and updateRegistration.
        super(bindingComponent, root, 7
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tags only served to locate each view during mapping, so they are cleared once
        // the view is captured.
        this.rootLayout.setTag(null);
        this.bindLayout = (LinearLayout) bindings[1];
        this.bindLayout.setTag(null);
        this.tipText = (TextView) bindings[10];
        this.tipText.setTag(null);
        this.qrCodeImage = (ImageView) bindings[2];
        this.qrCodeImage.setTag(null);
        this.phoneEdit = (EditText) bindings[3];
        this.phoneEdit.setTag(null);
        this.phoneDivider = (View) bindings[4];
        this.phoneDivider.setTag(null);
        this.codeEdit = (EditText) bindings[5];
        this.codeEdit.setTag(null);
        this.codeDivider = (View) bindings[6];
        this.codeDivider.setTag(null);
        this.submitButton = (Button) bindings[7];
        this.submitButton.setTag(null);
        this.successLayout = (LinearLayout) bindings[8];
        this.successLayout.setTag(null);
        this.qrCodeHintImage = (ImageView) bindings[9];
        this.qrCodeHintImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // invalidate all
        requestRebindAll();
    }

    public void requestRebindAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x100 lies inside every mask executeBindings tests, so any
            // finer bits are covered, and this bit alone also attaches the inverse watchers.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local id 3, which executeBindings registers on viewModel.accountColor, by marking
     * bit 0x8. Only fieldId 0 (the whole value changed) counts; other ids return false.
     */
    private boolean onChangeViewModelCountdown(ObservableField<Integer> viewModelCountdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 4, registered on viewModel.passwordColor, and marks bit 0x10.
     */
    private boolean onChangeViewModelCodeState(ObservableField<Integer> viewModelCodeState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableField<Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 1, registered on viewModel.buttonColor (the status value), and marks bit
     * 0x2.
     */
    private boolean onChangeViewModelStatus(ObservableField<Integer> viewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCode(ObservableField<String> viewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 5, registered on viewModel.activeColor, and marks bit 0x20.
     */
    private boolean onChangeViewModelBindState(ObservableField<Integer> viewModelBindState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhone(ObservableField<String> viewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id that updateRegistration assigned. Each cast holds because
        // each id is registered only with its matching field. Returning true asks the framework to
        // schedule a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelStatus((ObservableField<Integer>) object, fieldId);
            case 2:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelCountdown((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeViewModelCodeState((ObservableField<Integer>) object, fieldId);
            case 5:
                return onChangeViewModelBindState((ObservableField<Integer>) object, fieldId);
            case 6:
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ScanLoginViewModel Variable) {
        // Bit 0x80 falls inside every first-stage mask, so all fields are re-read and their
        // registrations move to the new view model. notifyPropertyChanged(1) tells the binding's
        // own observers that the variable with id 1 changed.
        this.viewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive while views update
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScanLoginViewModel viewModel = this.viewModel;
        TextWatcher viewModelPhoneTextWatcher = null;
        View.OnFocusChangeListener viewModelPhoneFocusListener = null;
        TextWatcher viewModelCodeTextWatcher = null;
        View.OnFocusChangeListener viewModelCodeFocusListener = null;
        View.OnClickListener viewModelLoginClickListener = null;
        boolean viewModelLoginEnabledGet = false;
        int viewModelStatusGet = 0;
        boolean viewModelStatusInt1 = false;
        int viewModelStatusInt0ViewVISIBLEViewGONE = 0;
        int viewModelStatusInt0ViewGONEViewVISIBLE = 0;
        String viewModelPhoneGet = null;
        int viewModelPhoneLineColorGet = 0;
        int viewModelCodeLineColorGet = 0;
        int viewModelTintColorGet = 0;
        String viewModelCodeGet = null;

        // 0x1ff covers all nine source bits.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Listener objects are plain fields, read only for a new view model or a full rebind.
            // With a null view model they stay null.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelCodeTextWatcher = viewModel.passwordWatcher;
                viewModelCodeFocusListener = viewModel.passwordFocusListener;
                viewModelPhoneFocusListener = viewModel.accountFocusListener;
                viewModelLoginClickListener = viewModel.loginClickListener;
                viewModelPhoneTextWatcher = viewModel.accountWatcher;
            }
            if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.loginEnabled
                ObservableField<Boolean> viewModelLoginEnabled = viewModel != null ? viewModel.loginEnabled : null;
                // Moves local id 0 onto the current loginEnabled field, or drops it when the field
                // is null, so later changes come back through onFieldChange.
                this.updateRegistration(0, viewModelLoginEnabled);
                viewModelLoginEnabledGet = ViewDataBinding.safeUnbox(viewModelLoginEnabled != null ? viewModelLoginEnabled.get() : null);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.buttonColor
                ObservableField<Integer> viewModelStatus = viewModel != null ? viewModel.buttonColor : null;
                this.updateRegistration(1, viewModelStatus);
                // safeUnbox makes a missing field or value count as status 0.
                viewModelStatusGet = ViewDataBinding.safeUnbox(viewModelStatus != null ? viewModelStatus.get() : null);
                // status == 1
                viewModelStatusInt1 = viewModelStatusGet == 1;
                // status == 0
                boolean viewModelStatusInt0 = viewModelStatusGet == 0;
                // Bits from 0x200 upward exist only in this local copy and steer the second stage
                // below. 0x200 is set for every status other than 1.
                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModelStatusInt1) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModelStatusInt0) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Example: status 0 shows bindLayout and hides successLayout; status 2 hides
                // bindLayout and shows successLayout.
                viewModelStatusInt0ViewVISIBLEViewGONE = viewModelStatusInt0 ? View.VISIBLE : View.GONE;
                viewModelStatusInt0ViewGONEViewVISIBLE = viewModelStatusInt0 ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.account
                ObservableField<String> viewModelPhone = viewModel != null ? viewModel.account : null;
                this.updateRegistration(2, viewModelPhone);
                viewModelPhoneGet = viewModelPhone != null ? viewModelPhone.get() : null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read viewModel.accountColor
                ObservableField<Integer> viewModelPhoneLineColor = viewModel != null ? viewModel.accountColor : null;
                this.updateRegistration(3, viewModelPhoneLineColor);
                Integer phoneLineColor = viewModelPhoneLineColor != null ? viewModelPhoneLineColor.get() : null;
                // A null colour becomes 0, which the divider then receives as its background
                // colour.
                viewModelPhoneLineColorGet = phoneLineColor != null ? phoneLineColor : 0;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read viewModel.passwordColor
                ObservableField<Integer> viewModelCodeLineColor = viewModel != null ? viewModel.passwordColor : null;
                this.updateRegistration(4, viewModelCodeLineColor);
                Integer codeLineColor = viewModelCodeLineColor != null ? viewModelCodeLineColor.get() : null;
                viewModelCodeLineColorGet = codeLineColor != null ? codeLineColor : 0;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read viewModel.activeColor
                ObservableField<Integer> viewModelTintColor = viewModel != null ? viewModel.activeColor : null;
                this.updateRegistration(5, viewModelTintColor);
                // A missing tint colour unboxes to 0.
                viewModelTintColorGet = ViewDataBinding.safeUnbox(viewModelTintColor != null ? viewModelTintColor.get() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read viewModel.password
                ObservableField<String> viewModelCode = viewModel != null ? viewModel.password : null;
                this.updateRegistration(6, viewModelCode);
                viewModelCodeGet = viewModelCode != null ? viewModelCode.get() : null;
            }
        }
        // batch finished
        String tipTextStringToString = null;
        // status other than 1: 2 means bound, anything else means binding failed
        if ((dirtyFlags & 0x200L) != 0) {
            // Example: status 2 picks bind_success, while status 0 or 3 picks bind_fail. The
            // string is looked up through tipText's own resources.
            boolean viewModelStatusInt2 = viewModelStatusGet == 2;
            if ((dirtyFlags & 0x200L) != 0) {
                dirtyFlags |= viewModelStatusInt2 ? 0x4000L : 0x2000L;
            }
            tipTextStringToString = tipText.getResources().getString(viewModelStatusInt2 ? R.string.bind_success : R.string.bind_fail);
        }
        // For status 1, bit 0x200 was never set, so login_success is the only text chosen.
        if ((dirtyFlags & 0x182L) != 0) {
            // status 1 means login succeeded
            if (viewModelStatusInt1) {
                tipTextStringToString = tipText.getResources().getString(R.string.login_success);
            }
        }
        else {
            tipTextStringToString = null;
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The two layouts always receive opposite visibilities, both computed from the same
            // status value.
            this.bindLayout.setVisibility(viewModelStatusInt0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tipText, tipTextStringToString);
            this.successLayout.setVisibility(viewModelStatusInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Both images take the same activeColor tint.
            TintBindings.setTint(this.qrCodeImage, viewModelTintColorGet);
            TintBindings.setTint(this.qrCodeHintImage, viewModelTintColorGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Runs for a new view model or a full rebind. With a null view model, the focus and
            // click listeners set here are null and so are cleared.
            this.phoneEdit.addTextChangedListener(viewModelPhoneTextWatcher);
            this.phoneEdit.setOnFocusChangeListener(viewModelPhoneFocusListener);
            this.codeEdit.addTextChangedListener(viewModelCodeTextWatcher);
            this.codeEdit.setOnFocusChangeListener(viewModelCodeFocusListener);
            this.submitButton.setOnClickListener(viewModelLoginClickListener);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Writes account into phoneEdit; phoneWatcher carries edits the other way.
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The inverse watchers read this.viewModel each time they fire, so they are attached
            // only on a full rebind and need no re-attaching when the view model changes.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeWatcher);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The accountColor value (0 when missing) becomes a colour drawable for the divider
            // under phoneEdit.
            ViewBindingAdapter.setBackground(this.phoneDivider, Converters.convertColorToDrawable(viewModelPhoneLineColorGet));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Writes password into codeEdit; codeWatcher carries edits back.
            TextViewBindingAdapter.setText(this.codeEdit, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            ViewBindingAdapter.setBackground(this.codeDivider, Converters.convertColorToDrawable(viewModelCodeLineColorGet));
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // loginEnabled, false when missing, drives the submit button through TintBindings.
            TintBindings.setButtonEnabled(this.submitButton, viewModelLoginEnabledGet);
        }
    }

}
