/*
 * Builds a full HTML page for the word held by the shared result data source, shows it in a
 * WebView and then talks to that page through JavaScript. The page holds CSS that depends on the
 * screen type, helper scripts, the word and transcription, an optional irregular-verb table and
 * the stored translations markup. The view stays invisible while a page loads. After the first
 * load a one-shot WebViewClient reveals it, and after reloadData a WebChromeClient does. Checked
 * translations are read back by running a page script, turned into Flashcard objects by
 * TranslationsXMLParser and handed to _resultDataSource.
 */
package com.bralenex.slovari.controllers.Results.Views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralenex.slovari.DataSources.Results.ResultDataSource;
import com.bralenex.slovari.Design.AppDesignDevices;
import com.bralenex.slovari.Design.AppDesignFonts;
import com.bralenex.slovari.Models.Slovo;
import com.bralenex.slovari.Trees.AllDataSources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents result word information as webview
 */
@SuppressWarnings("unused")
public class ResultsWebView extends WebView {

    /**
     * Word being displayed. It is read from the data source in the constructor and again on every
     * reloadData, and it supplies the word and transcription when checked translations are parsed.
     */
    private Slovo fullSlovo;
    /**
     * Guards reloadData so the WebChromeClient is installed only once per view.
     */
    private boolean isWebClientSetted;

    /**
     * Receives the parsed flashcards from getSelectedTranslationsItems. It must be set before that
     * method's callback runs, or the callback throws.
     */
    public ResultDataSource _resultDataSource;

    public ResultsWebView(Context context) {
        super(context);

        final WebSettings webSettings = getSettings();
        // JavaScript is needed for the helper functions embedded in the page and for every
        // evaluateJavascript call below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // The weak reference must still hold the data source here. If it has been cleared, get()
        // returns null and this line throws NullPointerException.
        fullSlovo = AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().fullSlovo;
        final ResultsWebView _this = this;

        // One-shot client: it reveals the view when the first page finishes and then removes
        // itself, so later loads depend on the WebChromeClient set in reloadData.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.setVisibility(VISIBLE);
                view.setWebViewClient(null);
            }
        });
        // Hidden until loading finishes, so a half-rendered page is not shown.
        _this.setVisibility(INVISIBLE);
        _this.loadFullWordHTML();
    }

    // HTML & CSS & JS for ResultsWebView
    public void loadFullWordHTML() {
        String webPage = "";

        // The pixel size feeds both the CSS body rule and, on older systems, the checkbox scale.
        int fontSize = AppDesignFonts.FONT_SIZE_OF_WEBVIEW(getContext());

        // checkbox offset; older WebViews also scale the checkbox with the font
        String inputMoveCSS;
        if (Build.VERSION.SDK_INT >= 19) {
            inputMoveCSS = "position:relative;top:0.5px;";
        } else {
            float scale = fontSize / AppDesignFonts.DEFAULT_FONT_SIZE;
            // The scale is clamped to at least 1, so checkboxes grow with larger fonts but never
            // shrink below their default size.
            if (scale < 1.0F) {
                scale = 1.0F;
            }
            inputMoveCSS = "position:relative;top:-1.5px;-webkit-transform: scale(" + scale + "," + scale + ");";
        }

        String allCSS = "* { -webkit-text-size-adjust:none; }@font-face { font-family: MyArialItalic; src: url('file:///android_asset/fonts/arial_italic.ttf')}body {}word {display:block; font-weight:bold;}translation {display:block;margin:0.7em 0;padding-left:4px;}usingdescr {font-style:italic;font-family:MyArialItalic;}example {display:block;color:#606060;margin:.5em 5px .5em 10px;}example, trid {font-size:0.95em; line-height:1.2em;}exwords, tridwords {}extranslation, tridtranslation {}exdel, triddel {}trid {display:block;color:#606060;margin:0 5px 0 10px;}trword {line-height:1.25em;}.tridstars {margin:4px 0 -4px 1em;color:#606060;}exdel, triddel {}descr {color:#080;font-style:italic;font-family:MyArialItalic;}brackets {font-style:italic;font-family:MyArialItalic;color:#575757;}#irrVerbs {margin-top:1em;}#irrVerbsTable {font-size:0.95em;width:100%;background-color:#f2f2f2; border-collapse:collapse;}#irrVerbsTable td {border:1px solid gray;text-align:center;}#irrVerbsTable tbody td {line-height:1.5em; padding:0.5em 0.2em;}#irrVerbsTable th {padding:0.5em 0.2em;border:1px solid gray; font-weight:normal;}#irrVerbsTable i {font-family:Arial;}#irrVerbsTable th .header {font-family:Arial;color:#606060;}#irrVerbsTable .tip {font-size:0.9em;color:#606060;}#irrVerbsTable tfoot td {font-size:0.9em;color:#606060;padding:0.5em;}h1, h2, h3 {text-align:center;}h2 {font-weight:normal;}input {" + inputMoveCSS + "}";

        int screenType = AppDesignDevices.GET_SCREEN_TYPE(getContext());
        // The three tablet screen types get extra body padding and wider example margins. The two
        // listed phone types get a slightly larger bottom padding. Every other type gets the
        // default layout, and each branch sets the body font size.
        if (screenType == AppDesignDevices.SCREEN_TYPE_PAD_10 || screenType == AppDesignDevices.SCREEN_TYPE_PAD_8_5 || screenType == AppDesignDevices.SCREEN_TYPE_PAD_7) {
            allCSS += "body {padding:19px;font-size:" + fontSize + "px;}usingdescr {}descr {}brackets {}trword {}trword descr {}trword brackets {}example, trid {margin-left:.7em; margin-right:.7em;}#alltranslations {padding-top:0.8em;}h1 {margin:1.0em 0 1.0em 0;}h2 {margin:-0.9em 0 0.1em 0;}#irrVerbsTable {font-size:1.05em;}";
        } else if (screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6_5 || screenType == AppDesignDevices.SCREEN_TYPE_PLAFON_6) {
            allCSS += "body {padding:3px 0 7px 0;font-size:" + fontSize + "px;}#alltranslations {margin-top:1.0em;}example {padding-right:0.18em;}trword {}trword descr {}trword brackets {}h1 {margin:0.9em 0 0.9em 0;font-family:\"Arial-BoldMT\";font-size:32px;}h2 {margin:-.8em 0 0.1em 0;font-weight:normal;font-size:24px;}";
        } else {
            allCSS += "body {padding:3px 0 3px 0;font-size:" + fontSize + "px;}#alltranslations {margin-top:1.0em;}trword {}trword descr {}trword brackets {}h1 {margin:.8em 0 .8em 0;font-family:\"Arial-BoldMT\";font-size:32px;}h2 {margin:-.75em 0 0 0;font-weight:normal;font-size:24px;}";
        }

        String rightJS = "";

        // getCheckedTranslations clones each checked translation or trid element and removes its
        // checkbox. translation markup is kept as is, while trid becomes
        // idiom/idiomword/idiomtranslation markup for TranslationsXMLParser; an element with no
        // checkbox counts as checked. selectTranslation takes a 1-based position, and
        // updateFontSize and updateOrientation let Java change the page without reloading it.
        String js = "function getSelectionHtml() {   var html = '';   var sel = window.getSelection();   if (sel.rangeCount) {       var container = document.createElement('div');       for (var i = 0, len = sel.rangeCount; i < len; ++i) {           if (sel.getRangeAt(i).text != '') container.appendChild(sel.getRangeAt(i).cloneContents());       }       html = container.innerHTML;   }   return html;}function getCheckedTranslations() {    var allTranslations = document.querySelectorAll(\"translation,trid\");    var result = '';    for (var i = 0, len = allTranslations.length; i <= len; i++) {        var originalTranslation = allTranslations[i];        if (originalTranslation != undefined) {            translation = originalTranslation.cloneNode(true);            var checkboxes = translation.getElementsByTagName('input');            var isChecked = checkboxes.length > 0 ? checkboxes[0].checked : true;            if(isChecked) {                if (checkboxes.length > 0) {                    translation.removeChild(checkboxes[0]);                }                if (translation.tagName == 'TRANSLATION') {                    result += translation.outerHTML;                } else {                    var trword = translation.getElementsByTagName('tridwords');                    var tridtranslation = translation.getElementsByTagName('tridtranslation');                    if (trword.length > 0 && tridtranslation.length > 0) {                        result += '<idiom><idiomword>' + trword[0].innerHTML + '</idiomword><idiomtranslation>' + tridtranslation[0].innerHTML + '</idiomtranslation></idiom>';                    }                }            }        }    }    return result;}function uncheckTranslations(skip) {    var allInputs = document.getElementsByTagName('input');    for (var i = 0, len = allInputs.length; i <= len; i++) {        var checkbox = allInputs[i];        var isChecked = checkbox.checked;        if(isChecked) {            checkbox.checked = '';            if (skip != true)             checkbox.disabled = 'disabled';        }    }}function uncheckFirstSelectedCheckbox(skip) {    var allInputs = document.getElementsByTagName('input');    for (var i = 0, len = allInputs.length; i <= len; i++) {        var checkbox = allInputs[i];        var isChecked = checkbox.checked;        if(isChecked) {            checkbox.checked = '';            if (skip != true)             checkbox.disabled = 'disabled';                break;        }    }}function updateOrientation(isLandscape) {    if(isLandscape) {        document.getElementById(\"viewport\").setAttribute(\"content\", \"width=device-height, user-scalable=no\");    } else {        document.getElementById(\"viewport\").setAttribute(\"content\", \"width=device-width, user-scalable=no\");    }}function selectTranslation(trNum) {    var allTranslations = document.getElementsByTagName('translation');    for (var i = 0, len = allTranslations.length; i <= len; i++) {        var translation = allTranslations[i];        var checkboxes = translation.getElementsByTagName('input');        if (checkboxes.length > 0) {            if (i+1 == trNum) {                var checkbox = checkboxes[0];                checkbox.checked = 'checked'            }            if (i+1 == trNum) {               translation.setAttribute('class', 'yellow');            }        }    }}function updateBodyWidth(bodyWidth) {    var bodyElements = document.getElementsByTagName('body');    for (var i = 0, len = bodyElements.length; i <= len; i++) {        var bodyElement = bodyElements[i];        if (bodyWidth == 0) {            bodyElement.setAttribute('style', '');        } else {            bodyElement.setAttribute('style', 'width:' + bodyWidth + 'px');        }    }}function updateFontSize(newFontSize) {    var bodyElements = document.getElementsByTagName('body');    for (var i = 0, len = bodyElements.length; i <= len; i++) {        var bodyElement = bodyElements[i];        bodyElement.style.fontSize = newFontSize + \"px\";    }}";

        // For a back translation the page preselects the matching translation once it has loaded.
        // Example: realTranslationIndex 2 checks the checkbox of the second translation element
        // and gives that element the class yellow.
        if (fullSlovo.isBackTranslation) {
            rightJS += "window.onload = function() {selectTranslation(" + fullSlovo.realTranslationIndex + ");};";
        }

        js += rightJS;

        String variableCurrentOrientation;
        // The initial viewport width follows the current orientation. updateOrientation in the
        // page script later swaps the same value, using the viewport id.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            variableCurrentOrientation = "device-height";
        } else {
            variableCurrentOrientation = "device-width";
        }

        webPage = "<html>" +
                "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
                "<meta id=\"viewport\" name=\"viewport\" content=\"width=" + variableCurrentOrientation + ", user-scalable=no\" />" +
                "<title></title>" +
                "<style type=\"text/css\">" + allCSS + "</style>" +
                "<script type=\"text/javascript\">" + js + "</script>" +
                "</head>" + "<body style=\"background:white;\">";

        webPage += "<h1>" + fullSlovo.word + "</h1>";
        // The transcription heading is added only when the transcription is non-empty.
        if (fullSlovo.transcription.length() > 0) {
            webPage += "<h2>" + fullSlovo.transcription + "</h2>";
        }

        // The stored translation markup goes into the page as is. The page scripts look for
        // translation and trid elements in it.
        String alltranslationsHTML = fullSlovo.translation;

        if (fullSlovo.irrVerbs != null && fullSlovo.irrVerbs.length() > 0) {
            // Irregular-verb data is a pipe-separated list, and the pipe is escaped because split
            // takes a regular expression. split drops trailing empty fields, so a record that ends
            // in empty fields yields fewer parts.
            ArrayList<String> irrVerbsParts = new ArrayList<>(Arrays.asList(fullSlovo.irrVerbs.split("\\|")));
            String form1 = "";
            // secondForm
            String form2 = "";
            // thirdForm
            String form3 = "";
            String form1Header = "";
            String locinfo = null;
            String altform2 = "";
            String altform3 = "";
            String formDescr = "";
            int index = 0;
            // The position picks the field: 0 first form, 1 and 2 second and third forms, 3
            // first-column header, 4 footer description, 5 regional note, 6 and 7 alternative
            // second and third forms. Parts past index 7 are ignored.
            for (String irrVerbPart : irrVerbsParts) {
                System.out.println("form (" + index + ") = " + irrVerbPart);
                switch (index) {
                    case 0:
                        form1 = irrVerbPart;
                        break;
                    case 1:
                        // A slash becomes a line break, and a part in parentheses moves to its own
                        // tip line. Example: "learnt (BrE)" becomes "learnt <br /><div
                        // class="tip">(BrE)</div>".
                        form2 = irrVerbPart.replace("/", "<br />").replace("(", "<br /><div class=\"tip\">(").replace(")", ")</div>");
                        break;
                    case 2:
                        form3 = irrVerbPart.replace("/", "<br />").replace("(", "<br /><div class=\"tip\">(").replace(")", ")</div>");
                        break;
                    case 3:
                        form1Header = irrVerbPart;
                        break;
                    case 4:
                        formDescr = irrVerbPart;
                        break;
                    case 5:
                        locinfo = irrVerbPart;
                        break;
                    case 6:
                        altform2 = irrVerbPart.replace("/", "<br />").replace("(", "<br /><div class=\"tip\">(").replace(")", ")</div>");
                        break;
                    case 7:
                        altform3 = irrVerbPart.replace("/", "<br />").replace("(", "<br /><div class=\"tip\">(").replace(")", ")</div>");
                        break;
                }
                index++;
            }

            String altVarTable = "";
            String altVarTableRow = "";
            String transcriptionTip = "";
            // locinfo stays null only when there are fewer than six parts, and an empty sixth part
            // still counts. If set, the first form goes into a tip row above the body, and another
            // row shows the regional note with the alternative forms. Otherwise the first form
            // appears as a tip under the word.
            if (locinfo != null) {
                altVarTable = "<tr><td colspan=\"3\"><div class=\"tip\">" + locinfo + "</div></td></tr><tr><td>" + fullSlovo.word + "</td><td>" + altform2 + "</td><td>" + altform3 + "</td></tr>";
                altVarTableRow = "<tr><td colspan=\"3\"><div class=\"tip\">" + form1 + "</div></td></tr>";
            } else {
                transcriptionTip = "<br /><div class=\"tip\">" + form1 + "</div>";
            }

            String formDescrTFOOT = "";
            // The footer row is added only when the description field is non-empty.
            if (formDescr.length() > 0) {
                formDescrTFOOT = "<tfoot><tr><td colspan=\"3\">" + formDescr + "</td></tr></tfoot>";
            }

            webPage += "<div id='irrVerbs'><table id='irrVerbsTable'>" +
                    "<thead><tr>" +
                    "<th width=\"33.3%%\">" + form1Header + "</th>" +
                    "<th width=\"33.3%%\"><div class=\"header\">2-я форма глагола<br />(прош. время):</div></th>" +
                    "<th width=\"33.3%%\"><div class=\"header\">3-я форма глагола<br />(причастие):</div></th>" +
                    "</tr></thead>" + altVarTableRow + "<tbody>" + formDescrTFOOT + "<tr><td>" +
                    fullSlovo.word + "" + transcriptionTip + "</td><td>" +
                    form2 + "</td><td>" + form3 + "</td>" + "</tr>" + altVarTable + "</tbody></table></div>";
        }

        webPage += "<div id='alltranslations'>" +
                alltranslationsHTML +
                "</div></body></html>";

        // The page is loaded straight from the built string as UTF-8, with no base or history URL.
        loadDataWithBaseURL(null, webPage, "text/html", "UTF-8", null);
    }

    public void updateWebViewFontSize() {
        int fontSize = AppDesignFonts.FONT_SIZE_OF_WEBVIEW(getContext());

        // On API 19 and later the font changes in place and checkbox states are kept.
        // evaluateJavascript does not exist earlier, so older systems rebuild the whole page,
        // which recomputes the checkbox scale and resets the checkboxes.
        if (Build.VERSION.SDK_INT >= 19) {
            this.evaluateJavascript("updateFontSize(" + fontSize + ");", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else {
            loadFullWordHTML();
        }
    }

    public void reloadData() {
        try {
            // Hidden again for the reload; the chrome client below shows the view once progress
            // reaches 100.
            this.setVisibility(INVISIBLE);

            if (!isWebClientSetted) {
                isWebClientSetted = true;
                this.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if (newProgress >= 100) {
                            if (Build.VERSION.SDK_INT >= 19) {
                                // Each finished load scrolls to the top, so a new word does not
                                // open at the previous scroll position.
                                view.evaluateJavascript("window.scrollTo(0, 0);", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            } else {
                                view.scrollTo(0, 0);
                            }
                            view.setVisibility(VISIBLE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If installing the client fails, the view is shown at once, because nothing would
            // reveal it later.
            this.setVisibility(VISIBLE);
        }

        // The current word is fetched again, so the reload shows whatever word the data source
        // holds now. The weak reference must still be set.
        fullSlovo = AllDataSources.getAllDataSources().resultDataSourceWeakReference.get().fullSlovo;

        this.loadFullWordHTML();
    }

    public void removeData() {
        // Clears the page by loading an empty document. fullSlovo and the installed clients stay
        // as they are.
        this.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
    }

    public void getSelectedTranslationsItems()
    {

        // Works only on API 19 and later. On older systems no flashcards are produced and the data
        // source is never called.
        if (Build.VERSION.SDK_INT >= 19) {
            this.evaluateJavascript("getCheckedTranslations();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // The value arrives JSON-encoded, with quotes and escape sequences, which the
                    // parser undoes. Cards for ordinary translations take the current word and
                    // transcription, and idiom cards take their word from the markup.
                    TranslationsXMLParser translationsParser = new TranslationsXMLParser();
                    List<Flashcard> _flashcards = translationsParser.parseHTML(s, fullSlovo.word, fullSlovo.transcription);
                    if (_resultDataSource != null) {
                        _resultDataSource.flashcardsOpeningEnded(_flashcards);
                    } else {
                        throw new RuntimeException("getSelectedTranslationsItems() -> _resultDataSource == null");
                    }
                }
            });
        }
    }

    public void uncheckWebViewCheckboxes(boolean skip) {
        if (Build.VERSION.SDK_INT >= 19) {
            // This calls uncheckFirstSelectedCheckbox, which clears only the first checked box.
            // skip true leaves that box enabled, and false also disables it.
            this.evaluateJavascript("uncheckFirstSelectedCheckbox(" + (skip ? "true" : "false") + ");", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }
}
