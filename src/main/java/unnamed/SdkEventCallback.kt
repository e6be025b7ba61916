package unnamed

/** Marks the SDK's listener types that the controller hands results to. */
interface SdkEventCallback
