/*
 * Backup network choices, each carrying an integer code from 0 to 2.
 */
package unnamed

enum class BackupNetworkPreference constructor(val networkPreference: Int){
    WIFI_AND_CELLULAR(0),
    WIFI_ONLY(1),
    WIFI_AND_FREE_CELLULAR(2),
    ;
}
