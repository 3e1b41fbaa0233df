/*
 * Shows a ListView of Labels taken from the host ShowCompatibility activity. A tap on a row passes
 * that row's drawable id back to the activity through setImg. The host must be a
 * ShowCompatibility, because both onCreateView and onItemClick cast getActivity() to it. The
 * adapter wraps the same labelsList that onItemClick indexes, so a tapped position always matches
 * an entry in that list.
 */
package com.talnefen.compatibilityofhoroscopes.Project.Views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnefen.compatibilityofhoroscopes.Project.Objects.Labels;
import com.talnefen.compatibilityofhoroscopes.R;

import java.util.List;

/**
 * List of the signs with their birth years; a tap on a row hands its drawable to the host activity.
 */
public class LabelsOfDateFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View rootview;
    /**
     * Shared by the adapter and onItemClick; it stays null until the first onCreateView fills it
     * from the activity.
     */
    List<Labels> labelsList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the list filled once; later calls reuse the cached view.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.labels_of_date_fragment, container, false);
            labelsList = ((ShowCompatibility) getActivity()).getLabelsList();
            ListView list = rootview.findViewById(R.id.list);
            // labelsList must already be assigned on the line above, because the LabelsAdapter
            // constructor hands that field to ArrayAdapter.
            list.setAdapter(new LabelsAdapter(inflater));
            list.setOnItemClickListener(this);
        }
        return rootview;
    }

    /**
     * Position indexes labelsList directly; this holds because the adapter shows the very same
     * list in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ShowCompatibility) getActivity()).setImg(labelsList.get(position).img);
    }

    private class LabelsAdapter extends ArrayAdapter<Labels> {
        private final LayoutInflater inflater;

        LabelsAdapter(LayoutInflater inflater) {
            super(inflater.getContext(), R.layout.label_of_date_item, labelsList);
            this.inflater = inflater;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused when the ListView offers one; otherwise label_of_date_item
            // is inflated without attaching it to parent.
            View row = convertView != null ? convertView
                    : inflater.inflate(R.layout.label_of_date_item, parent, false);
            // The image and both texts are set on every call, so a recycled row never keeps the
            // values of the position it showed before.
            Labels labels = getItem(position);
            ((ImageView) row.findViewById(R.id.img)).setImageResource(labels.img);
            ((TextView) row.findViewById(R.id.label)).setText(labels.label);
            ((TextView) row.findViewById(R.id.years)).setText(labels.years);
            return row;
        }
    }
}
