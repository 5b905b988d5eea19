/*
 * Shows one card per process for a deadlock-avoidance view. Each card has a coloured header with
 * pid, application and status, then a table with one row per resource giving its maximum,
 * allocated and need counts. The adapter wraps the caller's list, or an empty one when given null,
 * and reads it on every bind. onCreateViewHolder inflates the card and onBindViewHolder picks the
 * colours and texts. The first bind of each holder calls addResourceRows to add the table rows in
 * code, and later binds of that holder only rewrite the cells recorded in its resourceRows.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ProcessResources;
import app.model.ProcessStatus;
import app.model.ProcessWithResources;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.id.ViewIdGeneratorUtil;
import fendefen.android.util.view.util.textview.TextViewShortener;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.RIGHT;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

public class DlAvoidanceProcessAdapter extends RecyclerView.Adapter<DlAvoidanceProcessAdapter.DlAvoidanceProcessViewHolder> {
    private Context context;
    /**
     * The list is kept by reference, so changes the caller makes to it show up at the next bind;
     * nothing in this adapter notifies the RecyclerView of such changes.
     */
    private List<ProcessWithResources> entries;

    public DlAvoidanceProcessAdapter(Context context, List<ProcessWithResources> entries) {
        this.context = context;

        // A null list is swapped for an empty one so that getItemCount and entries.get never meet
        // null.
        if (entries == null) {
            this.entries = new ArrayList<>();
        }
        else {
            this.entries = entries;
        }
    }

    @Override
    public void onBindViewHolder(DlAvoidanceProcessViewHolder dlAvoidanceProcessViewHolder, int i) {
        ProcessWithResources content = entries.get(i);

        int backgroundColor;
        // Dead processes get a white card; the enum constant comes first in equals, so a null
        // status falls through to the else branch here instead of failing.
        if (ProcessStatus.DEAD.equals(content.getStatus())) {
            backgroundColor = ContextCompat.getColor(this.context, R.color.White);
        }
        else {
            // The first colour of the list is skipped
            int[] colors = ColorUtil.reorderedColorList;
            // Index 0 is never picked: with a 5-colour list, positions 0, 1, 2 and 3 map to
            // indices 1, 2, 3 and 4, and position 4 wraps back to 1, so the colour depends only on
            // the adapter position, not on the process.
            backgroundColor = ContextCompat.getColor(this.context, colors[1 + (i % (colors.length - 1))]);
        }
        BackgroundSetterUtil.setBackgroundColor(dlAvoidanceProcessViewHolder.itemView, backgroundColor);

        // Black text is the default, and isTooDark switches it to white so text stays readable on
        // dark backgrounds; the same textColor is later handed to the resource cells.
        int textColor = ContextCompat.getColor(this.context, R.color.Black);
        if (ColorUtil.isTooDark(backgroundColor)) {
            textColor = ContextCompat.getColor(this.context, R.color.White);
        }

        dlAvoidanceProcessViewHolder.pidValue.setTextColor(textColor);
        // Label views are looked up on every bind instead of being held by the view holder, and
        // each lookup is null-checked so a layout lacking one of these ids is skipped.
        TextView labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceProcessPidExplanationTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        dlAvoidanceProcessViewHolder.applicationValue.setTextColor(textColor);
        labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceProcessApplicationExplanationTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        dlAvoidanceProcessViewHolder.statusValue.setTextColor(textColor);
        labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceProcessStatusExplanationTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        // The four table header labels (resource name, maximum, allocated, need) take the same
        // text colour as the process labels.
        labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceResourceNameTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceMaximumTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceAllocatedTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        labelView = dlAvoidanceProcessViewHolder.itemView.findViewById(R.id.dlAvoidanceNeedTextView);
        if (labelView != null) {
            labelView.setTextColor(textColor);
        }

        dlAvoidanceProcessViewHolder.pidValue.setText(String.valueOf(content.getPid()));
        // The application name goes through TextViewShortener with a limit of 8, the same limit
        // used for resource ids in the table.
        TextViewShortener.displayShortText(dlAvoidanceProcessViewHolder.applicationValue, content.getApplication(), true, 8);

        // Each known status maps to a localised string from the context; any other value shows
        // "-".
        switch(content.getStatus()) {
            case DEAD:
                dlAvoidanceProcessViewHolder.statusValue.setText(this.context.getText(R.string.process_status_dead));
                break;
            case EXECUTING:
                dlAvoidanceProcessViewHolder.statusValue.setText(this.context.getText(R.string.process_status_executing));
                break;
            case READY:
                dlAvoidanceProcessViewHolder.statusValue.setText(this.context.getText(R.string.process_status_ready));
                break;
            case WAITING:
                dlAvoidanceProcessViewHolder.statusValue.setText(this.context.getText(R.string.process_status_wait));
                break;
            default:
                dlAvoidanceProcessViewHolder.statusValue.setText("-");
                break;
        }

        // Rows are built once per view holder and only refreshed afterwards
        if (!dlAvoidanceProcessViewHolder.rowsBuilt) {
            // rowsBuilt is set only after addResourceRows returns, and nothing in this adapter
            // resets it, so the rows added now remain the holder's table on every later bind.
            this.addResourceRows(dlAvoidanceProcessViewHolder, content, backgroundColor, textColor);
            dlAvoidanceProcessViewHolder.rowsBuilt = true;
        }
        else {
            // A holder whose rows are already built reuses them. The process must have no more
            // resources than the holder has rows, otherwise resourceRows.get(j) throws. The texts
            // and their colour change here, since the row may now have another background.
            for (int j = 0; j < content.getProcessResources().size(); j++) {
                // Cells are addressed by position, which relies on addResourceRows storing them as
                // resource id, maximum, allocated, need in that order.
                ProcessResources pr = content.getProcessResources().get(j);
                for (TextView cell : dlAvoidanceProcessViewHolder.resourceRows.get(j)) {
                    cell.setTextColor(textColor);
                }
                // Ids up to 8 characters are shown whole; a longer id such as "printer01" (9
                // characters) becomes "printer" plus "…", 8 characters in all.
                if (pr.getResourceId().length() <= 8) {
                    dlAvoidanceProcessViewHolder.resourceRows.get(j).get(0).setText(pr.getResourceId());
                }
                else {
                    dlAvoidanceProcessViewHolder.resourceRows.get(j).get(0).setText(pr.getResourceId().substring(0, 7) + "…");
                }
                dlAvoidanceProcessViewHolder.resourceRows.get(j).get(1).setText(String.valueOf(pr.getMaximum()));
                dlAvoidanceProcessViewHolder.resourceRows.get(j).get(2).setText(String.valueOf(pr.getAllocated()));
                dlAvoidanceProcessViewHolder.resourceRows.get(j).get(3).setText(String.valueOf(pr.getNeed()));
            }
        }
    }

    @Override
    public DlAvoidanceProcessViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the attaching to it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dl_avoidance_process_info_layout, viewGroup, false);
        return new DlAvoidanceProcessViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count follows the wrapped list's size at the moment of the call.
        return entries.size();
    }

    // Adds one table row per resource, each one chained below the previous one
    private void addResourceRows(DlAvoidanceProcessViewHolder processViewHolder, ProcessWithResources process, int rowsColor, int textColor) {
        // The first new row hangs below the static resource header layout; at the end of each pass
        // previous moves to the row just added, so rows stack in list order.
        ConstraintLayout previous = processViewHolder.rootLayout.findViewById(R.id.dlAvoidanceResourceInfoConstraintLayout);

        for (ProcessResources pr : process.getProcessResources()) {
            List<TextView> rowCells = new ArrayList<>();

            int standardMargin = Math.round(context.getResources().getDimension(R.dimen.standard_margin));

            ConstraintLayout resourceInfo = new ConstraintLayout(this.context);
            // Generated ids are needed because ConstraintSet refers to views only by id.
            resourceInfo.setId(ViewIdGeneratorUtil.generateViewId());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            resourceInfo.setLayoutParams(params);
            // The row is added to rootLayout before the set is applied, since applyTo only acts on
            // views that are children of the layout.
            processViewHolder.rootLayout.addView(resourceInfo);

            ConstraintSet constraintSet = new ConstraintSet();
            // clone copies the constraints of every current child, so applying the set back keeps
            // the rows already placed while adding the new row's links.
            constraintSet.clone(processViewHolder.rootLayout);
            constraintSet.connect(resourceInfo.getId(), TOP, previous.getId(), BOTTOM);
            // PARENT_ID pins the row to the parent's left and start edges.
            constraintSet.connect(resourceInfo.getId(), LEFT, PARENT_ID, LEFT);
            constraintSet.connect(resourceInfo.getId(), START, PARENT_ID, START);
            constraintSet.applyTo(processViewHolder.rootLayout);

            ConstraintSet previousSet = new ConstraintSet();
            previousSet.clone(processViewHolder.rootLayout);
            // Linking the previous view's bottom to the new row's top as well makes the two views
            // constrain each other in both directions, overriding the bottom anchor the previous
            // view had.
            previousSet.connect(previous.getId(), BOTTOM, resourceInfo.getId(), TOP);
            previousSet.applyTo(processViewHolder.rootLayout);

            TextView resourceIdValueTV = new TextView(this.context);
            resourceIdValueTV.setId(ViewIdGeneratorUtil.generateViewId());
            // Shortened as on a rebind: ids longer than 8 characters keep 7 plus "…".
            TextViewShortener.displayShortText(resourceIdValueTV, pr.getResourceId(), 8);
            resourceIdValueTV.setTextColor(textColor);
            resourceIdValueTV.setGravity(Gravity.CENTER);
            BackgroundSetterUtil.setBackground(resourceIdValueTV, R.drawable.table_border);
            // Width 0 with both horizontal sides constrained means match constraints, so the four
            // cells split the row width between them instead of sizing to their text.
            resourceIdValueTV.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            resourceInfo.addView(resourceIdValueTV);

            TextView maximumValueTV = new TextView(this.context);
            maximumValueTV.setId(ViewIdGeneratorUtil.generateViewId());
            maximumValueTV.setText(String.valueOf(pr.getMaximum()));
            maximumValueTV.setTextColor(textColor);
            maximumValueTV.setGravity(Gravity.CENTER);
            BackgroundSetterUtil.setBackground(maximumValueTV, R.drawable.table_border);
            maximumValueTV.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            resourceInfo.addView(maximumValueTV);

            TextView allocatedValueTV = new TextView(this.context);
            allocatedValueTV.setId(ViewIdGeneratorUtil.generateViewId());
            allocatedValueTV.setText(String.valueOf(pr.getAllocated()));
            allocatedValueTV.setTextColor(textColor);
            allocatedValueTV.setGravity(Gravity.CENTER);
            BackgroundSetterUtil.setBackground(allocatedValueTV, R.drawable.table_border);
            allocatedValueTV.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            resourceInfo.addView(allocatedValueTV);

            TextView needValueTV = new TextView(this.context);
            needValueTV.setId(ViewIdGeneratorUtil.generateViewId());
            needValueTV.setText(String.valueOf(pr.getNeed()));
            needValueTV.setTextColor(textColor);
            needValueTV.setGravity(Gravity.CENTER);
            BackgroundSetterUtil.setBackground(needValueTV, R.drawable.table_border);
            needValueTV.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            resourceInfo.addView(needValueTV);

            ConstraintSet cSet = new ConstraintSet();
            cSet.clone(resourceInfo);
            // The cells are linked to each other on both sides: parent left to the id cell, id
            // cell to maximum, and so on up to parent right, which ConstraintLayout treats as a
            // horizontal chain across the row.
            cSet.connect(resourceIdValueTV.getId(), TOP, PARENT_ID, TOP);
            cSet.connect(resourceIdValueTV.getId(), LEFT, PARENT_ID, LEFT);
            cSet.connect(resourceIdValueTV.getId(), START, PARENT_ID, START);
            cSet.connect(resourceIdValueTV.getId(), RIGHT, maximumValueTV.getId(), LEFT);
            cSet.connect(resourceIdValueTV.getId(), END, maximumValueTV.getId(), START);
            // All four cells are already children of resourceInfo, so each clone, connect and
            // apply pass can link to cells whose own constraints are set in a later pass.
            cSet.applyTo(resourceInfo);
            // The order of these adds fixes cell indices 0 to 3, which onBindViewHolder uses when
            // it refreshes a built row.
            rowCells.add(resourceIdValueTV);

            cSet = new ConstraintSet();
            cSet.clone(resourceInfo);
            cSet.connect(maximumValueTV.getId(), TOP, PARENT_ID, TOP);
            cSet.connect(maximumValueTV.getId(), LEFT, resourceIdValueTV.getId(), RIGHT);
            cSet.connect(maximumValueTV.getId(), START, resourceIdValueTV.getId(), END);
            cSet.connect(maximumValueTV.getId(), RIGHT, allocatedValueTV.getId(), LEFT);
            cSet.connect(maximumValueTV.getId(), END, allocatedValueTV.getId(), START);
            cSet.applyTo(resourceInfo);
            rowCells.add(maximumValueTV);

            cSet = new ConstraintSet();
            cSet.clone(resourceInfo);
            cSet.connect(allocatedValueTV.getId(), TOP, PARENT_ID, TOP);
            cSet.connect(allocatedValueTV.getId(), LEFT, maximumValueTV.getId(), RIGHT);
            cSet.connect(allocatedValueTV.getId(), START, maximumValueTV.getId(), END);
            cSet.connect(allocatedValueTV.getId(), RIGHT, needValueTV.getId(), LEFT);
            cSet.connect(allocatedValueTV.getId(), END, needValueTV.getId(), START);
            cSet.applyTo(resourceInfo);
            rowCells.add(allocatedValueTV);

            cSet = new ConstraintSet();
            cSet.clone(resourceInfo);
            cSet.connect(needValueTV.getId(), TOP, PARENT_ID, TOP);
            cSet.connect(needValueTV.getId(), LEFT, allocatedValueTV.getId(), RIGHT);
            cSet.connect(needValueTV.getId(), START, allocatedValueTV.getId(), END);
            cSet.connect(needValueTV.getId(), RIGHT, PARENT_ID, RIGHT);
            cSet.connect(needValueTV.getId(), END, PARENT_ID, END);
            cSet.applyTo(resourceInfo);
            rowCells.add(needValueTV);

            // Only the cell lists are recorded; the row layouts themselves are reached only
            // through rootLayout.
            processViewHolder.resourceRows.add(rowCells);
            previous = resourceInfo;
        }
    }

    /**
     * Holds the view lookups done once per inflated card, plus the table state that
     * addResourceRows builds on the first bind.
     */
    public static class DlAvoidanceProcessViewHolder extends RecyclerView.ViewHolder {
        protected ConstraintLayout rootLayout;

        protected TextView pidValue;
        protected TextView applicationValue;
        protected TextView statusValue;

        /**
         * Tells onBindViewHolder whether addResourceRows has already run for this holder.
         */
        protected boolean rowsBuilt;
        /**
         * One inner list per table row, each holding the id, maximum, allocated and need cells in
         * that order; rows are appended in the order of the first bound process's resources.
         */
        protected List<List<TextView>> resourceRows;

        DlAvoidanceProcessViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.dlAvoidanceRootViewConstraintLayout);

            pidValue = itemView.findViewById(R.id.dlAvoidanceProcessPidTextView);
            applicationValue = itemView.findViewById(R.id.dlAvoidanceProcessApplicationTextView);
            statusValue = itemView.findViewById(R.id.dlAvoidanceProcessStatusTextView);

            rowsBuilt = false;
            resourceRows = new ArrayList<>();
        }
    }
}
