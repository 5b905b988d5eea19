/*
 * Step-up button listener. getNewValue returns the SeekBar's progress plus one, capped at getMax,
 * and the base onClick applies it and refreshes the label and buttons. The constructors mirror the
 * base class, with -1 meaning no label prefix.
 */
package fendefen.android.util.controller.listener.seekbar;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class IncreaseValueOfSeekBarOnClickListener extends ChangeValueOfSeekBarOnClickListener {
    public IncreaseValueOfSeekBarOnClickListener(int minValue,
                                                 TextView valueTextView, SeekBar seekBar,
                                                 ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        super(-1, minValue, valueTextView, seekBar,
                decreaseValueImageButton, increaseValueImageButton);
    }

    public IncreaseValueOfSeekBarOnClickListener(int resource, int minValue,
                                                 TextView valueTextView, SeekBar seekBar,
                                                 ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        // The resource string is read through the value TextView's context, so that view must not
        // be null when a resource is given.
        this(resource == -1 ? "" : valueTextView.getContext().getString(resource) + " ", minValue,
                valueTextView, seekBar, decreaseValueImageButton, increaseValueImageButton);
    }

    public IncreaseValueOfSeekBarOnClickListener(String resourceText, int minValue,
                                                 TextView valueTextView, SeekBar seekBar,
                                                 ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        super(resourceText, minValue, valueTextView, seekBar, decreaseValueImageButton, increaseValueImageButton);
    }

    @Override
    protected int getNewValue() {
        int newValue = seekBar.getProgress();
        newValue += 1;
        // At the upper edge the progress stays put. Example: with max 10, progress 9 gives 10, and
        // progress 10 gives 11, which is replaced by 10.
        if (newValue > seekBar.getMax()) {
            newValue = seekBar.getProgress();
        }
        return newValue;
    }
}
