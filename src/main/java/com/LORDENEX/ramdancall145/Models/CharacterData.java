/*
 * Holds one characters-list row as set by the constructor. The fields have no access modifier, so
 * other classes in this package can still change them, while other packages read them only through
 * the getters. isAd and isLocked are independent flags.
 */
package com.LORDENEX.ramdancall145.Models;

/**
 * One row of the characters list: an ad row opens a store page, a locked row needs a rewarded ad.
 */
public class CharacterData {
    String characterName;
    String imagePath;
    boolean isAd;
    boolean isLocked;

    public CharacterData(String characterName, String imagePath, boolean isAd, boolean isLocked) {
        this.characterName = characterName;
        this.imagePath = imagePath;
        this.isAd = isAd;
        this.isLocked = isLocked;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
