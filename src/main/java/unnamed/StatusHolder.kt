/*
 * Holds a mutable integer code and ApiResult status, starting at 0 and SUCCESS.
 */
package unnamed

internal class StatusHolder {
    var code : Int = 0
    var status : ApiResult = ApiResult.SUCCESS
}
