/*
 * Hosts a popup screen for adding flashcards one at a time. onCreate builds an AddWordContainer
 * and an AddWordDataSource, links them to each other through weak references, and then asks the
 * data source to show the first card. Calling closeFlashcardsPopup ends the screen.
 */
package com.bralenex.slovari.learning.controllers.words.edit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bralenex.slovari.learning.DataSources.Words.Edit.AddWordDataSource;
import com.bralenex.slovari.learning.DataSources.Words.Edit.AddWordDataSourceControllerTarget;
import com.bralenex.slovari.learning.DataSources.Words.Edit.EditWordInterface;

import java.lang.ref.WeakReference;

public class AddWordActivity extends AppCompatActivity implements AddWordDataSourceControllerTarget {

    private AddWordDataSource _addWordDataSource;

    public AddWordContainer groupsFragmentContainer;

    //static
    private static WeakReference<EditWordInterface> editWordInterface;
    /**
     * Must run before the activity is created, because onCreate copies this static reference into
     * the new data source.
     */
    public static void setStaticParams(WeakReference<EditWordInterface> editWordInterface_p){
        editWordInterface = editWordInterface_p;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        groupsFragmentContainer = new AddWordContainer(this);
        _addWordDataSource = new AddWordDataSource(this);
        _addWordDataSource.editWordInterface = editWordInterface;
        _addWordDataSource.controllerTarget = new WeakReference<>(this);
        groupsFragmentContainer.createSubviews(this, _addWordDataSource);

        setContentView(groupsFragmentContainer);
        // Assigned after the container's subviews exist and before showFirstFlashcard, so the data
        // source already has its edit target when that call runs.
        _addWordDataSource.editTarget = new WeakReference<>(groupsFragmentContainer);
        _addWordDataSource.showFirstFlashcard();
    }

////////////// ACTIONS ///////////////////

    public void closeFlashcardsPopup() {
        System.out.println("AddWordActivity -> closeFlashcardsPopup");
        finish();
    }
}
