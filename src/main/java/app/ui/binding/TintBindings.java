/*
 * Static helpers that apply a tint colour to an image or an enabled style to a button.
 */
package app.ui.binding;

import android.graphics.PorterDuff;
import android.widget.Button;
import android.widget.ImageView;

import app.comment.ViewStyleHelper;

public class TintBindings {

    public static void setTint(ImageView imageView, int tintColor) {
        // SRC_IN keeps the image's alpha and replaces its colours with the tint.
        imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    public static void setButtonEnabled(Button button, boolean isEnabled) {
        ViewStyleHelper.setTextButtonStyle(button.getContext(), button, isEnabled);
    }
}
