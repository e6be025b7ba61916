/*
 * Mutable sync settings and paging state with a default for every field; syncInterval defaults to
 * 3 × 60 × 60 × 1000 = 10,800,000 ms, which is three hours.
 */
package unnamed

data class JioSyncData(
    var id: String = "",
    var screenName: String="",
    var fetchType:String="",
    var type: String="",
    var background_schedule:Boolean=false,
    var isInitialSync:Boolean=false,
    var retryEnabled:Boolean=false,
    var firstFeedDate:String="0",
    var lastFeedDate:String="0",
    var lastSyncTime:Long=0,
    var syncInterval:Long= 3 * 60 * 60 * 1000,
    var pageNo:Int=0,
    var key:String="",
    var inProgress:Boolean=false,
    var pageLimit:Int=1000
)
