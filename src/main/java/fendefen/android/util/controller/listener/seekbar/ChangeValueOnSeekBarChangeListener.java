/*
 * Keeps a value label and a pair of step buttons in line with a SeekBar whenever its progress
 * changes. It shows progress plus minValue after an optional label prefix. Each button is enabled
 * only while a step in its direction stays inside 0..max. The text and button rules match those of
 * ChangeValueOfSeekBarOnClickListener.
 */
package fendefen.android.util.controller.listener.seekbar;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class ChangeValueOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Prefix for the shown number. It is empty for the -1 resource, and otherwise the resource
     * string followed by a space.
     */
    private String resourceText;
    private int minValue;
    private TextView valueTextView;
    private ImageButton decreaseValueImageButton;
    private ImageButton increaseValueImageButton;

    public ChangeValueOnSeekBarChangeListener(int minValue,
                                              TextView valueTextView, ImageButton decreaseValueImageButton,
                                              ImageButton increaseValueImageButton) {
        this(-1, minValue, valueTextView,
                decreaseValueImageButton, increaseValueImageButton);
    }

    public ChangeValueOnSeekBarChangeListener(int resource, int minValue,
                                              TextView valueTextView, ImageButton decreaseValueImageButton,
                                              ImageButton increaseValueImageButton) {
        // Example: with minValue 1 and no label, progress 0 shows "1" and progress 9 shows "10".
        this(resource == -1 ? "" : valueTextView.getContext().getString(resource) + " ", minValue,
                valueTextView, decreaseValueImageButton, increaseValueImageButton);
    }

    public ChangeValueOnSeekBarChangeListener(String resourceText, int minValue,
                                              TextView valueTextView, ImageButton decreaseValueImageButton,
                                              ImageButton increaseValueImageButton) {
        this.resourceText = resourceText;
        this.minValue = minValue;
        this.valueTextView = valueTextView;
        this.decreaseValueImageButton = decreaseValueImageButton;
        this.increaseValueImageButton = increaseValueImageButton;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made with setProgress update the label and buttons too.
        // Example: with max 10, progress 10 disables the increase button and progress 0 disables
        // the decrease button.
        valueTextView.setText(resourceText + String.valueOf(progress + minValue));
        decreaseValueImageButton.setEnabled(progress > 0);
        increaseValueImageButton.setEnabled(progress < seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This method is required in the OnSeekBarChangeListener
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This method is required in the OnSeekBarChangeListener
    }
}
