package unnamed

/**
 * What a request object sent to the sdk is (sign-in credentials, an upload item's request);
 * the type only groups them.
 */
interface ApiRequest
