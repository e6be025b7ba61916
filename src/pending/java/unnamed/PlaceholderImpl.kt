/*
 * Implements the ApiRequest interface while declaring and overriding no members of its own.
 */
package unnamed

class PlaceholderImpl : ApiRequest
