/*
 * Step-down button listener. getNewValue returns the SeekBar's progress minus one, and the base
 * onClick applies it and refreshes the label and buttons. The constructors mirror the base class,
 * including -1 for no label prefix.
 */
package fendefen.android.util.controller.listener.seekbar;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class DecreaseValueOfSeekBarOnClickListener extends ChangeValueOfSeekBarOnClickListener {
    public DecreaseValueOfSeekBarOnClickListener(int minValue,
                                                 TextView valueTextView, SeekBar seekBar,
                                                 ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        // Goes straight to the base int-resource constructor, which turns -1 into an empty prefix.
        super(-1, minValue, valueTextView, seekBar,
                decreaseValueImageButton, increaseValueImageButton);
    }

    public DecreaseValueOfSeekBarOnClickListener(int resource, int minValue,
                                                 TextView valueTextView, SeekBar seekBar,
                                                 ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        this(resource == -1 ? "" : valueTextView.getContext().getString(resource) + " ", minValue,
                valueTextView, seekBar, decreaseValueImageButton, increaseValueImageButton);
    }

    public DecreaseValueOfSeekBarOnClickListener(String resourceText, int minValue,
                                                 TextView valueTextView, SeekBar seekBar,
                                                 ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        super(resourceText, minValue, valueTextView, seekBar, decreaseValueImageButton, increaseValueImageButton);
    }

    @Override
    protected int getNewValue() {
        int newValue = seekBar.getProgress();
        newValue -= 1;
        // At the lower edge the progress is kept rather than going negative. Example: progress 3
        // gives 2, and progress 0 gives -1, which is replaced by 0.
        if (newValue < 0) {
            newValue = seekBar.getProgress();
        }
        return newValue;
    }
}
