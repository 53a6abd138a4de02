/*
 * Turns the checked-translations markup returned by the page script into Flashcard objects, using
 * a hand-written character scanner. parseHTML splits the input into text runs and tag names and
 * feeds them to start, text and end handlers. These handlers share state in fields: the current
 * element, the text gathered so far and the card being built. A translation element starts a card
 * with the given word and transcription, an idiom element starts an idiom card, and a card is kept
 * only if it closes with a non-empty translation.
 */
package com.bralenex.slovari.controllers.Results.Views;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TranslationsXMLParser {

    String _word;
    String _transcription;
    List<Flashcard> _flashcards;
    String _currentElement;
    String _currentString;
    /**
     * Text since the last tag. It is passed to foundCharacters only when the next '<' arrives.
     */
    String _notTagString;

    Flashcard _currentFlashcard;

    public List<Flashcard> parseHTML(String html, String word, String transcription) {
        _flashcards = new ArrayList<Flashcard>();
        _word = word;
        _transcription = transcription;
        _currentElement = "";
        _currentString = "";
        _notTagString = "";

        // The closing body tag makes sure the final text run is flushed. The input is a JSON
        // string, so escaped '<' and newline sequences are undone here, and tab and quote escapes
        // are undone per text run below.
        String html2 = "<body>" + html + "</body>";

        html2 = html2.replace("\\u003C", "<");
        html2 = html2.replace("\\n", " ");

        boolean isInTag = false;
        boolean isStartTag = true;

        // Inside a tag, a '/' anywhere marks the tag as closing and is dropped, and the other
        // characters form the name. Example: "</trword>" ends trword, and "<br />" is handled as a
        // closing br tag.
        for (char ch : html2.toCharArray()) {
            if (!isInTag) {
                if (ch == '<') {
                    _notTagString = _notTagString.replace("\\t", " ");
                    _notTagString = _notTagString.replace("\\\"", "\"");
                    foundCharacters(_notTagString);
                    _currentElement = "";
                    isInTag = true;
                    isStartTag = true;
                } else {
                    _notTagString += ch;
                }
            } else {
                if (ch == '>') {
                    if(isStartTag) {
                        parserDidStartElement(_currentElement.trim());
                    } else {
                        parserDidEndElement(_currentElement.trim());
                    }
                    isInTag = false;
                } else if (ch == '/') {
                    isStartTag = false;
                } else {
                    _currentElement += ch;
                }
            }
        }

        return _flashcards;
    }

    private void parserDidStartElement(String elementName) {
        String _currentElement = elementName.trim();
        // Attributes are dropped by keeping the first space-separated word, so 'translation
        // class="yellow"' becomes 'translation'.
        if (_currentElement.indexOf(" ") != -1) {
            _currentElement = new ArrayList<String>(Arrays.asList(_currentElement.split(" "))).get(0);
        }
        if (_currentElement.equals("translation")) {
            _currentFlashcard = new Flashcard();
            _currentFlashcard.word = _word;
            _currentFlashcard.transcription = _transcription;
        } else if (_currentElement.equals("idiom")) {
            _currentFlashcard = new Flashcard();
            _currentFlashcard.isIdiom = true;
        } else if (_currentElement.equals("trword") || _currentElement.equals("example") || _currentElement.equals("trid") || _currentElement.equals("idiomword") || _currentElement.equals("idiomtranslation")) {
            // Starting a text-bearing element discards text gathered so far, so stray text between
            // elements never leaks into a field.
            _currentString = "";
        }

        // Stored so that foundCharacters knows whether the text lies inside a descr element.
        this._currentElement = _currentElement;
    }

    private void foundCharacters(String string) {
        if(_currentString != null) {
            // Text inside descr is wrapped in parentheses, and text that is only whitespace is
            // dropped. Example: " noun " adds " (noun) ".
            if (_currentElement != null && _currentElement.equals("descr")) {
                if (!string.trim().equals("")) {
                    _currentString += " (" + string.trim() + ") ";
                }
            } else {
                _currentString += string;
            }
        }
        System.out.print("_currentString = " + _currentString);
        _notTagString = "";
    }

    private void parserDidEndElement(String elementName) {
        if(_currentString != null && (elementName.equals("trword") ||
                elementName.equals("example") ||
                elementName.equals("trid") || elementName.equals("idiomword") || elementName.equals("idiomtranslation"))) {
            _currentString = _currentString.replaceAll("\\s+"," ");
        }
        // A later trword overwrites an earlier one, so a card keeps the last translation text.
        if (elementName.equals("trword") || elementName.equals("idiomtranslation")) {
            _currentString = _currentString.replace("  "," ");
            _currentFlashcard.translation = _currentString.trim();
            _currentString = "";
        } else if (elementName.equals("example") || elementName.equals("trid")) {
            // Each example is added with a leading newline, and the trim when the card closes
            // removes the first one. Example: a and b give "\na\nb", which is stored as "a\nb".
            _currentFlashcard.examples += "\n" + _currentString.trim();
            _currentString = "";
        } else if (elementName.equals("idiomword")) {
            _currentFlashcard.word = _currentString.trim();
            _currentString = "";
        } else if (elementName.equals("translation") || elementName.equals("idiom")) {

            // Cards without translation text are dropped, and the current card is cleared either
            // way.
            if(!(_currentFlashcard.translation == null || _currentFlashcard.translation.equals(""))) {
                if (!_currentFlashcard.examples.equals("")) {
                    _currentFlashcard.examples = _currentFlashcard.examples.trim();
                }
                _flashcards.add(_currentFlashcard);
            }
            _currentFlashcard = null;
        }

        // reset element
        if(_currentElement.equals(elementName)) {
            _currentElement = "";
        }
    }
}
