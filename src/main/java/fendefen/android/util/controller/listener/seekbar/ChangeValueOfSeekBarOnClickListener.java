/*
 * Base for buttons that step a SeekBar. A subclass chooses the next progress in getNewValue, and
 * onClick applies it, shows it after the label prefix, and enables the decrease and increase
 * buttons for where the bar now sits. The shown value is progress plus minValue, so a bar that
 * starts at zero can present a range that starts elsewhere.
 */
package fendefen.android.util.controller.listener.seekbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class ChangeValueOfSeekBarOnClickListener implements View.OnClickListener {
    /**
     * Prefix placed before the number. It is empty when no label resource was given, and otherwise
     * the string plus one space.
     */
    protected String resourceText;
    protected int minValue;
    protected SeekBar seekBar;
    protected TextView valueTextView;
    protected ImageButton decreaseValueImageButton;
    protected ImageButton increaseValueImageButton;

    public ChangeValueOfSeekBarOnClickListener(int minValue,
                                               TextView valueTextView, SeekBar seekBar,
                                               ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        this(-1, minValue, valueTextView, seekBar,
                decreaseValueImageButton, increaseValueImageButton);
    }

    public ChangeValueOfSeekBarOnClickListener(int resource, int minValue,
                                               TextView valueTextView, SeekBar seekBar,
                                               ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        // -1 marks "no label". Example: a resource reading "Size" with minValue 5 and progress 0
        // gives "Size 5"; with -1 the text is "5".
        this(resource == -1 ? "" : valueTextView.getContext().getString(resource) + " ", minValue,
                valueTextView, seekBar, decreaseValueImageButton, increaseValueImageButton);
    }

    public ChangeValueOfSeekBarOnClickListener(String resourceText, int minValue,
                                               TextView valueTextView, SeekBar seekBar,
                                               ImageButton decreaseValueImageButton, ImageButton increaseValueImageButton) {
        this.resourceText = resourceText;
        this.minValue = minValue;
        this.valueTextView = valueTextView;
        this.seekBar = seekBar;
        this.decreaseValueImageButton = decreaseValueImageButton;
        this.increaseValueImageButton = increaseValueImageButton;
    }

    /**
     * Must return a progress in 0..max, because onClick sets it with no further check.
     */
    protected abstract int getNewValue();

    @Override
    public void onClick(View v) {
        int newProgress = getNewValue();
        seekBar.setProgress(newProgress);
        valueTextView.setText(resourceText + String.valueOf(newProgress + minValue));
        // Reads getProgress back instead of newProgress, so the enabled states follow the value
        // the bar actually holds. At 0 decrease is disabled, and at max increase is disabled.
        decreaseValueImageButton.setEnabled(seekBar.getProgress() > 0);
        increaseValueImageButton.setEnabled(seekBar.getProgress() < seekBar.getMax());
    }
}
