/*
 * Declares a contract that adds no members beyond BaseContract.
 */
package unnamed

interface ExtendedContract : BaseContract {

}
