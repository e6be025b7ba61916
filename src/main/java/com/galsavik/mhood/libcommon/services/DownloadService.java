package com.galsavik.mhood.libcommon.services;

/**
 * Started by the alarm JSSCommonService sets for the daily version download; handled like the
 * shared-data intents.
 */
public class DownloadService extends DataService {
}
