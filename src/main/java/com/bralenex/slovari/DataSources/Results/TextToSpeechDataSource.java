/*
 * Speaks one word through Android's TextToSpeech. The first call creates the engine, and later
 * calls speak directly. Creation is asynchronous, so playTTS stores the word, locale and context,
 * and onInit speaks them once the engine reports success. On Lollipop and later, the first call
 * also lists installed engines in engineNames, and speakWord checks the running engine for an
 * English voice. If that engine has none, it is dropped from the list and the next one is created,
 * and that engine's onInit repeats the check. When the list runs out, the word is spoken anyway.
 */
package com.bralenex.slovari.DataSources.Results;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TextToSpeechDataSource implements TextToSpeech.OnInitListener {

    public String word;

    private TextToSpeech tts;
    WeakReference<Context> weakContext;
    /**
     * Fallback order of engines, filled once on Lollipop and later; speakWord removes each engine
     * it gives up on.
     */
    ArrayList<String> engineNames = new ArrayList<>();
    String currentEngine = "";
    String googleTTSEngineName = "com.google.android.tts";
    boolean hasGoogleTTS = false;
    String paramSelectedLocale;
    /**
     * Applied to the Google engine when it is created; 1.0 is the normal rate, so 0.6 speaks
     * slower.
     */
    float speechRate = 0.6f;
    boolean isTTSReady = false;
    boolean isSettedDifferentSpeechRate = false;

    public void playAudio(final Boolean wifiConnected, final Context context, String word, String language) {

        // Stored before any engine exists, so onInit, which can run later, speaks the most recent
        // word.
        this.word = word;

            this.playTTS(context, language);

    }

    private void playTTS(Context context, String selectedLocale) {

        weakContext = new WeakReference<>(context);

        this.paramSelectedLocale = selectedLocale;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            //  for lower sdk versions

            if (tts == null) {

                if (tts!=null) {
                    tts.shutdown();
                } 

                // Before Lollipop no engine list is built, and the word is spoken from onInit once
                // this engine is ready.
                tts = new TextToSpeech(context, this, googleTTSEngineName);
                tts.setSpeechRate(speechRate);
                tts.setLanguage(new Locale(selectedLocale));

            } else {

                this.speakWord(context, selectedLocale);
            }

        } else {

            if (tts == null) {

                if (tts!=null) {
                    tts.shutdown();
                }

                tts = new TextToSpeech(context, this, googleTTSEngineName);
                tts.setSpeechRate(speechRate);
                tts.setLanguage(new Locale(selectedLocale));

                // Recorded so the fallback in speakWord removes this engine from the list first.
                currentEngine = googleTTSEngineName;

                for (TextToSpeech.EngineInfo engine : tts.getEngines()) {

                    // Example: engines X (default), Google, Y give [X], then Google in front
                    // [Google, X], then [Google, X, Y]; in the order Google, X (default), Y the
                    // default lands in front, giving [X, Google, Y].
                    if (googleTTSEngineName.equalsIgnoreCase(engine.name)) {

                        hasGoogleTTS = true;

                    } else if (tts.getDefaultEngine().equalsIgnoreCase(engine.name)) {

                        engineNames.add(0,engine.name);

                    } else {

                        engineNames.add(engine.name);

                    }

                    if (hasGoogleTTS && !engineNames.contains(googleTTSEngineName)) {

                        engineNames.add(0,googleTTSEngineName);
                    }
                }


            } else {

                speakWord(context, selectedLocale);
            }
        }
    }

    @Override
    public void onInit(int initStatus) {

        if (initStatus == TextToSpeech.SUCCESS) {

            isTTSReady = true;

            // Errors while speaking are logged instead of being thrown out of the engine's
            // callback.
            try {
                if (this.weakContext != null && this.weakContext.get() != null) {
                    speakWord(this.weakContext.get(), paramSelectedLocale);
                }
            } catch (Throwable ex) {
                Log.e("onInit this.speakWord", Log.getStackTraceString(ex));
            }
        } else{
            System.out.print("initStatus == FFFFAAAAIIIILLLLLLL");
        }
    }

    private void speakWord(Context context, String selectedLocale) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            tts.setLanguage(new Locale(selectedLocale));
            // The four-argument speak with an utterance id needs Lollipop, so older versions use
            // this form and skip the English check.
            tts.speak(this.word, TextToSpeech.QUEUE_FLUSH, null);

        } else {

            // Calls that arrive before onInit do nothing here, but onInit speaks the word they
            // stored.
            if (isTTSReady) {

                boolean hasEnglish = false;

                Set<Locale> languages = new HashSet<>();

                try {
                    // If this throws, the empty set stays, and the word is spoken without the
                    // English check; a null result is handled the same way.
                    languages =  tts.getAvailableLanguages();
                } catch (Exception ex) {
                }

                if (languages != null && languages.size()>0) {

                    for (Locale language : languages) {

                        if (language.getISO3Language().equalsIgnoreCase(Locale.US.getISO3Language())) {

                            if (!language.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country())) {
                                language.getISO3Country().equalsIgnoreCase(Locale.UK.getISO3Country());
                            }

                            // any English voice counts, whatever its country
                            hasEnglish = true;

                        }

                    }

                    if (hasEnglish) {

                        tts.setLanguage(new Locale(selectedLocale));

                        if (currentEngine.equalsIgnoreCase(googleTTSEngineName)) {

                            isSettedDifferentSpeechRate = true;

                        } else {

                            if (isSettedDifferentSpeechRate) {

                                isSettedDifferentSpeechRate = false;
                            }

                        }


                        // The utterance id is "playAudio" plus the word, e.g. "playAudiohello";
                        // QUEUE_FLUSH drops anything still being spoken.
                        tts.speak(this.word, TextToSpeech.QUEUE_FLUSH, null, "playAudio"+this.word);

                    } else {

                        // Cleared so calls made while the next engine starts do not speak; that
                        // engine's onInit sets it again and reruns this check.
                        isTTSReady = false;

                        engineNames.remove(currentEngine);

                        if (engineNames.size()>0) {

                            // The front of the list is tried next; e.g. with [Google, X, Y] and
                            // Google removed, X is created.
                            currentEngine = engineNames.get(0);

                            if (tts!=null) {
                                tts.shutdown();
                            }

                            tts = new TextToSpeech(context, this, currentEngine);

                            if (currentEngine == googleTTSEngineName) {

                                tts.setSpeechRate(speechRate);
                            }

                            tts.setLanguage(new Locale(selectedLocale));

                        } else {

                            // No engine is left to try, so the word is spoken with the current
                            // engine even without an English voice.
                            isSettedDifferentSpeechRate = true;

                            tts.setLanguage(new Locale(selectedLocale));
                            tts.speak(this.word, TextToSpeech.QUEUE_FLUSH, null, "playAudio"+this.word);

                        }

                    }

                } else {

                    isSettedDifferentSpeechRate = true;

                    tts.setLanguage(new Locale(selectedLocale));
                    tts.speak(this.word, TextToSpeech.QUEUE_FLUSH, null, "playAudio"+this.word);

                }

            }
        }
    }
}
