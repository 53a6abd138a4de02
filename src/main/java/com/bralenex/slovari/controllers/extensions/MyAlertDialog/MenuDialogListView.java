/*
 * Plain ListView subclass, used as the list inside MenuDialogFragment's dialog. It adds no
 * behaviour of its own.
 */
package com.bralenex.slovari.controllers.extensions.MyAlertDialog;

import android.content.Context;
import android.widget.ListView;

public class MenuDialogListView extends ListView {

    public MenuDialogListView(Context context){
        super(context);
    }

}
