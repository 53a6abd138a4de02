/*
 * Holds one search result, either forward or reverse. Reverse results also carry the cache letter
 * index, full reverse text and two indexes. Translation, transcription and irrVerbs are filled in
 * later when a preview is requested.
 */
package com.bralenex.slovari.Models;

public class Slovo {
    public int id;
    public String word;
    public String transcription;
    public String translation;
    public String translationShort;
    public int answerPriority;
    public int translationId;
    public boolean isBackTranslation;

    public int cacheLetter;
    public String backTranslationFull;
    public int realTranslationIndex;
    public int qualityIndex;
    public String irrVerbs;

    public Slovo(int id, String word, String transcription, String translation, String translationShort, int answerPriority, int translationId, boolean isBackTranslation) {
        this.id = id;
        this.word = word;
        this.transcription = transcription;
        this.translation = translation;
        this.translationShort = translationShort;
        this.answerPriority = answerPriority;
        this.translationId = translationId;
        this.isBackTranslation = isBackTranslation;
    }

    /**
     * Maps the word's first character to a Caches suffix, for example "apple" gives "A" and "3D"
     * gives "EN". word must be non-empty for substring to work.
     */
    public String letter(){
        String aWord = word.substring(0, 1).toUpperCase();
        String result = aWord;
        boolean isContains = Slovar.lettersEn.contains(result);
        if (!isContains) {
            result = "EN";
        }
        return result;
    }

    /**
     * cacheLetter 0 gives "A" and 26 gives "EN". Values outside 0–26 throw
     * IndexOutOfBoundsException.
     */
    public String cacheLetterString(){
        return Slovar.lettersEn.get(cacheLetter); // FIXME: только западный диапазон букв
    }
}
