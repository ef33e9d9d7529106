/*
 * Builds an eight-column grid, in code without a layout file, from the emoji string array
 * resource. A tap inserts the tapped string into the host activity's edit_text field.
 */
package com.team.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.team.im.R;

/** The emoji page of the chat's input panel: a tapped emoji goes in at the cursor of the chat's input field. */
public class ChatEmotionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.emoji)));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The field is looked up on each tap, so the fragment must be attached to an activity
            // whose layout holds an edit_text view.
            EditText input = requireActivity().findViewById(R.id.edit_text);
            // getSelectionStart returns -1 when there is no cursor, and clamping to 0 inserts at
            // the start instead of throwing. A selected range is kept, and the emoji goes in
            // before it.
            input.getText().insert(Math.max(0, input.getSelectionStart()), (String) parent.getItemAtPosition(position));
        });
        return grid;
    }
}
