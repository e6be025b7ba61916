package unnamed

/** Screen classes by width in dp; [size] is the widest screen of the class. */
enum class DeviceType(val size: Int) {
    X_MOBILE(360),
    MOBILE(600),
    TABLET(840),
}
