/*
 * Views implementing this report their measured text width, the width of any given text, and their
 * line height.
 */
package com.bralenex.slovari.controllers.extensions.Elements;

public interface DynamicInterfaceView {

    //возвращение "точных" значений
    int getRealWidth();

    int getRealWidthOfText(String someText);

    int getRealHeight();

}
