/*
 * Dialog fragment that shows a fixed list of three items under a custom two-line title. The
 * adapter is built in onCreate, which runs before onCreateDialog in the fragment lifecycle.
 * onCreateDialog wraps a new MenuDialogListView with that adapter and registers this fragment as
 * its click listener. It then passes the list and the title layout to an AlertDialog builder. Taps
 * on an item are only logged, and this code does not close the dialog.
 */
package com.bralenex.slovari.controllers.extensions.MyAlertDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class MenuDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreate. onCreateDialog needs it to be set already when it attaches it to the list.
     */
    private ArrayAdapter<String> mListAdapter;
    public ListView mListview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1,
                new String[] { "Red", "Green", "Blue" });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new list is created each time a dialog is built, and this public field points to the
        // latest one.
        mListview = new MenuDialogListView(getActivity());
        mListview.setOnItemClickListener(this);
        mListview.setAdapter(mListAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(getActivity());
        title.setTextColor(Color.BLACK);
        title.setText("Заголовок");
        // These padding values are raw pixels, not dp, so the spacing changes with screen density.
        title.setPadding(0, 50, 0, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20f);
        linearLayout.addView(title);

        TextView subtitle = new TextView(getActivity());
        subtitle.setTextColor(Color.BLACK);
        subtitle.setText("Подзаголовок");
        subtitle.setPadding(0, 20, 0, 50);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setTextSize(17f);
        linearLayout.addView(subtitle);


        builder.setCustomTitle(linearLayout);

        builder.setIcon(android.R.drawable.btn_star);
        builder.setView(mListview);

        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // For an ArrayAdapter the id equals the position, so both logged numbers are the same.
        Log.d("onClick", "position: " + position + "id: " + id);
    }

}
