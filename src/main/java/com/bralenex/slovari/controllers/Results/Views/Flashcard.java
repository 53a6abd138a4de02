/*
 * Mutable record of one flashcard: word, transcription, translation, examples and idiom flag.
 */
package com.bralenex.slovari.controllers.Results.Views;

public class Flashcard {
    public String word = "";
    public String transcription = "";
    public String translation = "";
    public String examples = "";
    public boolean isIdiom;
}
