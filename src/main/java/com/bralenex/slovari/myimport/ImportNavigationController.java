/*
 * Holds the import screen's view tree: the constructor creates the single fragment container,
 * builds its toolbar and only then adds it as a child, so the container is ready before its first
 * layout.
 */
package com.bralenex.slovari.myimport;

import android.content.Context;

import com.bralenex.slovari.controllers.extensions.viewcontrollers.NavigationController;
import com.bralenex.slovari.myimport.Controllers.ImportFragmentContainer;

public class ImportNavigationController extends NavigationController {

    //Объекты
    public ImportFragmentContainer importFragmentContainer;

    public ImportNavigationController(Context context) {
        super(context);

        //Создаем контейнер
        this.importFragmentContainer = new ImportFragmentContainer(context);
        this.importFragmentContainer.createSubviews(context);
        addView(this.importFragmentContainer);

    }

}
