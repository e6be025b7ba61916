/*
 * Declares two fixed sets of constants, an app group and an app category, with no fields or
 * behaviour beyond the values.
 */
package com.galsavik.mhood.services.api.model;

public class AppStoreParameters {

    public enum Group {
        JioApps, 
        JioSocial , 
        JioDrive , 
        GAME
    };

    public enum Category {
        BUSINESS, 
        EDUCATION,
        ENTERTAINMENT, 
        FINANCE, 
        LIFESTYLE, 
        AUDIO_VIDEO,
        PERSONALIZATION, 
        PRODUCTIVITY, 
        UTILITIES
    };

}
